package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.SelectionSet;

/**
 * GraphicsLayer organizes the Elements that GraphicsLayer displays. It is the repository
 * for managing in-memory Elements.
 * 
 * @see com.esri.mo.map.dpy.Layer
 *
 */
public interface GraphicsLayer extends SearchableLayer, SelectableLayer
{

  /**
   * Invalidates areas containing the specified Element.
   * 
   * @param element
   */
  void invalidate(Element element);

  /**
   * Returns the Z-order position of the specified element in this GraphicsLayer.
   * 
   * @param element 
   * @return
   */
  int findZOrder(Element element);

  /**
   * Sends the specified Element backwards in a Z-order, so that it is drawn first 
   * in this GraphicsLayer.
   * 
   * @param element
   */
  void sendToBack(Element element);

  /**
   * Sends the specified Element backwards in a Z-order, so that it is drawn 
   * sooner in this GraphicsLayer.
   * 
   * @param element
   */
  void sendBackward(Element element);

  /**
   * Brings the specified Element forward in the Z-order, so that this GraphicsLayer will draw it 
   * the last.
   * 
   * @param element
   */
  void bringToFront(Element element);

  /**
   * Brings the specified Element forward in the Z-order so that it will be drawn later in this GraphicsLayer.
   * 
   * @param element
   */
  void bringForward(Element element);

  /**
   * Returns the number of elements this GraphicsLayer contains.
   * 
   * @return
   */
  int size();

  /**
   * This method removes all Elements from the GraphicsLayer.
   *
   */
  void removeAllElements();

  /**
   * Removes elements from the GraphicsLayer within the specified Envelope.
   * 
   * @param envelope
   */
  void removeEnvelopeElements(Envelope envelope);
  

  /**
   * Removes the elements from the specified SelectionSet associated with this Layer.
   * 
   * @param sourceSelectionSet
   */
  void removeSelectionSetElements(SelectionSet sourceSelectionSet);

  /**
   * Removes all selected Elements.
   *
   */
  void removeSelectedElements();

  /**
   * Removes 1 Element.
   * 
   * @param element
   */
  void removeElement(Element element);

  /**
   * Searches for elements within the specified Envelope in this GraphicsLayer.
   * 
   * @param searchEnvelope
   * @return
   */
  Cursor search(Envelope searchEnvelope);

  /**
   * Adds the element to the specified index location in this GraphicsLayer.
   * 
   * @param element
   * @param id
   * @see com.esri.mo.map.dpy.GraphicsLayer#addElement(com.esri.mo.map.dpy.Element) 
   */
  SelectionSet addElement(Element element, int id);
  
  /**
   * Adds the specified Element to this GraphicsLayer.
   * 
   * @param element
   */
  SelectionSet addElement(Element element);

}
