package com.esri.mo.map.draw;

/**
 * Interface definition for the GroupRenderer. GroupRenderers collect one or
 * more Renderer objects and run them in parallel, drawing into the same Map
 * graphics context like the "paper" metaphor. GroupRenderers extend the
 * Renderer interface so they can be nested within other GroupRenderers. They
 * also maintain a list of Renderer objects in their group, and the order in
 * which they are played. The renderers are played first to last, and so are
 * drawn on the graphics context in order from first to last. The
 * GroupRenderer has a flag {@link #isMultiPass} that specifies whether the
 * FeatureLayer requests a multi pass when it displays. If it is false,
 * GroupRenderers request the same pass as they receive and Renderers in the
 * group are always run with same request. However, if multi-pass is true, the
 * GroupRenderer requests two passes: pass 0 draws any vector symbology such as
 * lines, which should lie "under" any text labels, and pass 1 then draws any
 * text labels on top of the vector symbology. It also requests onlyLabels only
 * true or false in the two respective pass phases. In this way, a
 * GroupRenderer can be used to order vector and label drawing.
 */
public interface GroupRenderer extends Renderer {

  /**
   * Returns a flag indicating whether multi-pass drawing is desired when using
   * this GroupRenderer. If false, GroupRenderers request the same pass as they
   * receive and Renderers in the group are always run with same request.
   * However, if multi-pass is true, the GroupRenderer requests two passes: pass
   * 0 draws any vector symbology such as lines, which should lie "under" any
   * text labels, and pass 1 then draws any text labels on top of the vector
   * symbology. It should only be true when the GroupRenderer contains
   * Renderers that draw both within the vector symbology layer and the text.
   * It also requests onlyLabels only true or false in the two respective pass
   * phases.
   */
  public boolean isMultiPass();

  /**
   * Sets the flag that controls whether this GroupRenderer requests multi-pass
   * and onlyLabels in FeatureLayer.display. If false, GroupRenderers request
   * the same pass as they receive and Renderers in the group are always run
   * with same request. However, if multi-pass is true, the GroupRenderer
   * requests two passes: pass 0 draws any vector symbology such as lines, which
   * should lie "under" any text labels, and pass 1 then draws any text labels
   * on top of the vector symbology. It should only be true when the
   * GroupRenderer contains Renderers that draw both within the vector
   * symbology layer and the text. It also requests onlyLabels only true or
   * false in the two respective pass phases.
   */
  public void setMultiPass(boolean flag);

  /**
   * Returns the renderer at the specified position in the group. Renderers are
   * played first to last, and drawn in the same graphics context output in the
   * same order.
   */
  public Renderer rendererAt(int index) throws ArrayIndexOutOfBoundsException;

  /**
   * Returns the position of the specified renderer as per the get method. An
   * exception is thrown if the renderer is not in the group. Renderers are
   * played first to last, and drawn in the same graphics context output in the
   * same order.
   */
  public int indexOf(Renderer renderer) throws RendererNotFoundException;

  /**
   * Returns the number of Renderers that have been added to the group
   * renderer.
   */
  public int getSize();

  /**
   * moves the renderer at the specified index to the target index. Renderers
   * are played first to last, and drawn in the same graphics context output in
   * the same order.
   */
  public void moveRenderer(int from, int to)
      throws ArrayIndexOutOfBoundsException;

  /**
   * removes all renderers from the group, but does not destroy them.
   */
  public void clearRenderers();

  /**
   * Removes the object at the specified position in the group. Position
   * starting at 0, is the order in which renderers are played first to last,
   * and drawn in the same graphics context output in the same order.
   */
  public void removeRendererAt(int index)
      throws ArrayIndexOutOfBoundsException;

  /**
   * Removes the specified renderer from the group.
   */
  public void removeRenderer(Renderer renderer)
      throws RendererNotFoundException;

  /**
   * Add a renderer to the end of the group. The return type is the position at
   * which the new Renderer was added to the group. Renderers are played first
   * to last, and drawn in the same graphics context output in the same order.
   */
  public int addRenderer(Renderer renderer);
}
