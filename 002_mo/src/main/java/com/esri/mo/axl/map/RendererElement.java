/*
 * Builds the display renderers of a feature layer from a tree of ArcXML renderer elements. load
 * walks the same element twice through createRenderer, once for symbol rendering and once for
 * labels. createRenderer dispatches on the element's subclass: group and scale-dependent elements
 * recurse into their children with the same flag, while simple and value-map elements yield a
 * renderer only when they match the kind being built. Field names in the element are looked up in
 * the layer's feature class, and an unknown name ends the load with an IOException. Each created
 * renderer is given its layer, plus any fields or nested renderer, before fromAXL reads the
 * element.
 */
package com.esri.mo.axl.map;

import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.BaseClassBreaksRenderer;
import com.esri.mo.map.draw.BaseGroupRenderer;
import com.esri.mo.map.draw.BaseScaleDependentRenderer;
import com.esri.mo.map.draw.BaseSimpleLabelRenderer;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.BaseUniqueValueRenderer;
import com.esri.mo.map.draw.BaseValueMapLabelRenderer;
import com.esri.mo.map.draw.BaseValueMapRenderer;
import com.esri.mo.map.draw.Renderer;
import com.sun.xml.tree.ElementNode;

import java.io.IOException;
import java.util.StringTokenizer;

/**
An element for representing ArcXML renderers.
*/
public class RendererElement extends ElementNode {
    public static final String TagName = "RENDERER";

    /**
    Loads the ArcXML renderer definition this element represents into the specified feature layer.
    @param layer the layer where the renderer will be loaded into.
    @param scale the map scale where the renderer must be loaded.
    @param forceRendering whether or not to override the symbol or label
    renderer if no valid specification was found.
    @see com.esri.mo.map.draw.Renderer
    */
    public void load(FeatureLayer layer, int scale, boolean forceRendering) throws IOException {
        // A null layer is rejected before any element is read.
        if (layer == null) {
            throw new IllegalArgumentException();
        }
        // symbol renderer
        Renderer symRenderer = createRenderer(this, layer, scale, true);
        // With forceRendering true, a null result is still passed to setRenderer; otherwise an
        // element with no symbol part leaves the layer's current renderer in place.
        if ((symRenderer != null) || forceRendering) {
            layer.setRenderer(symRenderer);
        }
        // label renderer
        Renderer labRenderer = createRenderer(this, layer, scale, false);
        if (labRenderer != null || forceRendering) {
            layer.setLabelRenderer(labRenderer);
        }
    }

    /*
    Create and configure a renderer.
    This method constructs a BaseSimpleRenderer, BaseValueMapRenderer, BaseSimpleLabelRenderer,
    BaseValueMapLabelRenderer, BaseScaleDependentRenderer or BaseGroupRenderer
    */
    private Renderer createRenderer(RendererElement rendererNode, FeatureLayer layer, int mapScale, boolean forSymbolRendering) throws IOException {
        // Group and scale-dependent checks come before the flag test because they can hold both
        // kinds of children. A leaf of the other kind falls through to the final null.
        if (rendererNode instanceof GroupRendererElement) {
            // An empty group comes back as null, and a one-child group is replaced by its only
            // child.
            return simplifyGroup(createGroupRenderer(rendererNode, layer, mapScale, forSymbolRendering));
        } else if (rendererNode instanceof ScaleDependentRendererElement) {
            return createScaleDependentRenderer(rendererNode, layer, mapScale, forSymbolRendering);
        } else if (forSymbolRendering) { // symbol renderers
            if (rendererNode instanceof SimpleRendererElement) {
                return createSimpleRenderer(rendererNode, layer);
            } else if (rendererNode instanceof ValueMapRendererElement) {
                return createValueMapRenderer(rendererNode, layer);
            }
        } else { // label renderers
            if (rendererNode instanceof SimpleLabelRendererElement) {
                return createSimpleLabelRenderer(rendererNode, layer);
            } else if (rendererNode instanceof ValueMapLabelRendererElement) {
                return createValueMapLabelRenderer(rendererNode, layer);
            }
        }
        // nothing to do
        return null;
    }

    /*
    Simplify group renderers.
    If a group renderer has only one item, this method will return that item instead.
    Otherwise, the group itself is returned.
    */
    private Renderer simplifyGroup(BaseGroupRenderer groupRenderer) {
        if (groupRenderer == null) {
            return null;
        } else if (groupRenderer.getSize() == 1) {
            // A one-item group is unwrapped, so the layer holds the nested renderer directly
            // instead of a wrapper around it.
            return groupRenderer.rendererAt(0);
        }
        return groupRenderer;
    }

    /*
    Finds a named member field within the FeatureClass instance associated with the specified layer
    */
    private Field resolveField(FeatureLayer layer, String fieldName) throws IOException {
        Fields fields = layer.getFeatureClass().getFields();
        int pos = fields.findField(fieldName);
        // A negative position from findField means the name is not in the feature class; the field
        // name becomes the exception message.
        if (pos < 0) {
            throw new IOException(fieldName);
        }
        return fields.getField(pos);
    }

    /*
    Builds a list of Field instances from a string list of label field names.
    */
    private Fields buildFields(FeatureLayer layer, String labelFieldsStr) throws IOException {
        BaseFields fields = new BaseFields();
        // Both comma and space are delimiters and runs of them are skipped. "NAME, CITY" gives the
        // two tokens NAME and CITY, and an empty string gives an empty field list.
        StringTokenizer tokenizer = new StringTokenizer(labelFieldsStr, ", ");
        while (tokenizer.hasMoreTokens()) {
            fields.addField(resolveField(layer, tokenizer.nextToken()));
        }
        return fields;
    }

    /*
    Instantiates a BaseGroupRenderer
    */
    private BaseGroupRenderer createGroupRenderer(RendererElement groupRendererNode, FeatureLayer layer, int mapScale, boolean forSymbolRendering) throws IOException {
        // create target
        GroupRendererElement groupNode = (GroupRendererElement) groupRendererNode;
        BaseGroupRenderer renderer = new BaseGroupRenderer();
        renderer.setLayer(layer);
        // The group's own element is read before any nested renderers are added.
        renderer.fromAXL(groupNode);
        // build renderers
        RendererElement[] rendererNodes = groupNode.getRenderers();
        for (int i = 0; i < rendererNodes.length; i++) {
            Renderer nest = createRenderer(rendererNodes[i], layer, mapScale, forSymbolRendering);
            // Children that are not of the kind being built give null and are skipped. A group
            // with one simple renderer and one simple label renderer holds one child in each pass,
            // and simplifyGroup then unwraps it.
            if (nest != null) {
                renderer.addRenderer(nest);
            }
        }
        // A group with no matching children returns null, so the caller can treat it as absent.
        if (renderer.getSize() == 0) {
            return null;
        }
        return renderer;
    }

    /*
    Instantiates a BaseScaleDependentRenderer
    */
    private BaseScaleDependentRenderer createScaleDependentRenderer(RendererElement scaleRendererNode, FeatureLayer layer, int mapScale, boolean forSymbolRendering) throws IOException {
        // create target
        ScaleDependentRendererElement scaleNode = (ScaleDependentRendererElement) scaleRendererNode;
        Renderer renderer = createRenderer(scaleNode.getRenderer(), layer, mapScale, forSymbolRendering);
        // When the nested element yields nothing for this pass, no scale-dependent wrapper is
        // made.
        if (renderer == null) {
            return null;
        }
        BaseScaleDependentRenderer scaleRenderer = new BaseScaleDependentRenderer();
        scaleRenderer.setLayer(layer);
        scaleRenderer.setRenderer(renderer);
        // The current map scale is handed to fromAXL together with the element, after the nested
        // renderer is set.
        scaleRenderer.fromAXL(scaleNode, mapScale);
        return scaleRenderer;
    }

    /*
    Instantiates a BaseSimpleRenderer
    */
    private BaseSimpleRenderer createSimpleRenderer(RendererElement node, FeatureLayer layer) throws IOException {
        BaseSimpleRenderer renderer = new BaseSimpleRenderer();
        renderer.setLayer(layer);
        renderer.fromAXL(node);
        return renderer;
    }

    /*
    Instantiates a BaseSimpleLabelRenderer
    */
    private BaseSimpleLabelRenderer createSimpleLabelRenderer(RendererElement sLabelNode, FeatureLayer layer) throws IOException {
        SimpleLabelRendererElement labelNode = (SimpleLabelRendererElement) sLabelNode;
        String labelFieldsStr = labelNode.getLabelFields();
        Fields fields = buildFields(layer, labelFieldsStr);
        // A label renderer needs at least one label field; an empty list ends the load with an
        // IOException.
        if (fields == null || fields.getNumFields() == 0) {
            throw new IOException();
        }
        BaseSimpleLabelRenderer renderer = new BaseSimpleLabelRenderer();
        renderer.setLayer(layer);
        renderer.setLabelFields(fields);
        renderer.fromAXL(sLabelNode);
        return renderer;
    }

    /*
    Instantiates a BaseValueMapRenderer, a BaseClassBreaksRenderer or a BaseUniqueValueRenderer.
    */
    private Renderer createValueMapRenderer(RendererElement vMapNode, FeatureLayer layer) throws IOException {
        ValueMapRendererElement labelNode = (ValueMapRendererElement) vMapNode;
        String lookUpFieldStr = labelNode.getLookUpField();
        Field field = resolveField(layer, lookUpFieldStr);
        if (field == null) {
            throw new IOException();
        }
        RangeElement[] ranges = labelNode.getRanges();
        ExactElement[] exacts = labelNode.getExacts();
        BaseValueMapRenderer renderer = null;
        // Ranges only give a class-breaks renderer, exacts only give a unique-value renderer, and
        // anything else uses the general value-map renderer. For example, 3 ranges and 0 exacts
        // pick BaseClassBreaksRenderer, and 0 of each falls to BaseValueMapRenderer.
        if (ranges.length > 0 && exacts.length == 0) {
            renderer = new BaseClassBreaksRenderer();
        } else if (exacts.length > 0 && ranges.length == 0) {
            renderer = new BaseUniqueValueRenderer();
        } else { // mixed ranges...
            renderer = new BaseValueMapRenderer();
        }
        renderer.setLayer(layer);
        // The lookup field is set before fromAXL reads the element.
        renderer.setField(field);
        renderer.fromAXL(labelNode);
        return renderer;
    }

    /*
    Instantiates a BaseValueMapLabelRenderer
    */
    private Renderer createValueMapLabelRenderer(RendererElement vMapNode, FeatureLayer layer) throws IOException {
        ValueMapLabelRendererElement vLabelNode = (ValueMapLabelRendererElement) vMapNode;
        String lookUpFieldStr = vLabelNode.getLookUpField();
        Field field = resolveField(layer, lookUpFieldStr);
        if (field == null) {
            throw new IOException();
        }
        String labelFieldsStr = vLabelNode.getLabelFields();
        Fields fields = buildFields(layer, labelFieldsStr);
        // A value-map label renderer needs both a lookup field and at least one label field.
        if (fields == null || fields.getNumFields() == 0) {
            throw new IOException();
        }
        BaseValueMapLabelRenderer renderer = null;
        renderer = new BaseValueMapLabelRenderer();
        renderer.setLayer(layer);
        renderer.setField(field);
        // Layer, lookup field and label fields are all set before fromAXL reads the element.
        renderer.setLabelFields(fields);
        renderer.fromAXL(vLabelNode);
        return renderer;
    }

}
