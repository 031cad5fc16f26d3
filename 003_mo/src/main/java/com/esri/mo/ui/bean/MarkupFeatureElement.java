/*
 * A markup feature element that carries an edit state: clean, modified or user added. New elements
 * start clean. Setting the state to modified also invalidates the element. A clone copies the
 * feature and keeps the state without invalidating.
 */
package com.esri.mo.ui.bean;

public class MarkupFeatureElement extends com.esri.mo.map.dpy.BaseFeatureElement
{

    private int state;
    public static final int CLEAN = 3;
    public static final int MODIFIED = 2;
    public static final int USER_ADDED = 1;

    public java.lang.Object clone()
    {
        // The feature is cloned, while the renderers are handed over as references.
        MarkupFeatureElement markupfeatureelement = new MarkupFeatureElement((com.esri.mo.data.feat.Feature)getFeature().clone(), getRenderer(), getSelectionRenderer());
        cloneData(markupfeatureelement);
        markupfeatureelement.storeState(getState());
        return markupfeatureelement;
    }

    public int getState()
    {
        return state;
    }

    /**
     * Sets the state without the invalidation that setState does.
     */
    void storeState(int i)
    {
        state = i;
    }

    public void setState(int i)
    {
        state = i;
        if (state != MODIFIED)
        {
            return;
        }
        invalidate();
    }

    public MarkupFeatureElement(com.esri.mo.data.feat.Feature feature, com.esri.mo.map.draw.Renderer renderer, com.esri.mo.map.draw.Renderer renderer1)
    {
        super(feature, renderer, renderer1);
        state = 3;
    }
}
