package com.esri.mo.ui.bean;

import com.esri.mo.data.feat.Feature;
import com.esri.mo.map.dpy.BaseFeatureElement;
import com.esri.mo.map.draw.Renderer;

/**
 * A feature element that records its markup edit state.
 */
public class MarkupFeatureElement extends BaseFeatureElement {

   public static final int USER_ADDED = 1;
   public static final int MODIFIED = 2;
   public static final int CLEAN = 3;

   /**
    * New elements start CLEAN.
    */
   private int state = CLEAN;

   /**
    * Instantiates a new markup feature element.
    */
   public MarkupFeatureElement(Feature feature, Renderer renderer, Renderer selectionRenderer) {
      super(feature, renderer, selectionRenderer);
   }

   /**
    * Sets the state; a modified element is invalidated.
    */
   public void setState(int state) {
      this.state = state;
      // Only MODIFIED invalidates the element.
      if (state == MODIFIED) {
         this.invalidate();
      }
   }

   /**
    * Sets the state without invalidating the element.
    */
   void restoreState(int state) {
      // Used by clone so the copy keeps the state without being invalidated.
      this.state = state;      
   }   

   /**
    * Gets the current state.
    *
    * @return The current state.
    */
   public int getState() {
      return state;
   }


   /**
    * @see com.esri.mo.map.dpy.BaseFeatureElement#clone()
    **/
   public Object clone() {
   
      // The feature is cloned; the same renderer objects are shared.
      MarkupFeatureElement mfeElem = new MarkupFeatureElement((Feature)getFeature().clone(), getRenderer(), getSelectionRenderer());
      
      // copy the Settings from the base class
      cloneData(mfeElem);
      
      // Copy MarkupFeatureElement Specific Data
      mfeElem.restoreState(getState());
      
      return mfeElem;
   } 
   

}
