/*
 * Simple renderer bound to an image layer source that always reports zero legend classes.
 */
package com.esri.mo.map.img;

import com.esri.mo.map.draw.BaseSimpleRenderer;

/*
    Renderer that reports no legend classes.
*/
final class ImageLayerRenderer extends BaseSimpleRenderer
{
    private final BaseImageLayerSource source;

    /**
     * Requiring the package-private FactoryTag limits callers to this package; the tag itself is
     * not used.
     */
    ImageLayerRenderer(BaseImageLayerSource source, FactoryTag tag)
    {
        this(source);
    }

    public int getLegendClassCount()
    {
        return 0;
    }

    private ImageLayerRenderer(BaseImageLayerSource source)
    {
        this.source = source;
    }
}
