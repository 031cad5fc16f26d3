/*
 * Builds layers from the datasets of a workspace. refresh empties the layer info list and refills
 * it with one BaseLayerInfo per workspace dataset, then recalculates the full extent from what was
 * added. createLayer turns one info record into a BaseFeatureLayer whose default renderer comes
 * from the color scheme held here. The scheme is read only when a layer is created, so replacing
 * it affects only layers created after the call.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.Dataset;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.data.feat.Workspace;
import com.esri.mo.map.draw.BaseSimpleRenderer;
import com.esri.mo.map.draw.ColorScheme;
import com.esri.mo.map.draw.SampleColorSchemes;

import java.io.IOException;

public abstract class BaseWorkspaceLayerSource extends BaseLayerSource implements WorkspaceLayerSource {
    /**
     * Defaults to the sample schemes; a null set here is passed as is to the default-renderer
     * factory.
     */
    private ColorScheme colorScheme = new SampleColorSchemes();

    public BaseWorkspaceLayerSource() {
    }

    public void setColorScheme(ColorScheme colorScheme) {
        this.colorScheme = colorScheme;
    }

    public ColorScheme getColorScheme() {
        return this.colorScheme;
    }

    /**
     * Synchronized so two refreshes cannot interleave the clearing and refilling of the info list;
     * with no workspace the list stays empty and only the extent is recalculated.
     */
    public synchronized void refresh() throws IOException {
        Workspace workspace = getWorkspace();
        clearLayerInfo();
        if (workspace != null) {
            Dataset[] datasets = workspace.getDatasets();
            int j = 0;
            boolean checkBound = !BaseLayer.enableBranches;
            // With BaseLayer.enableBranches false, the loop alternates a bound check with one add.
            // For example, three datasets give three adds and a break when j reaches 3.
            while (true) {
                if (checkBound) {
                    if (j >= datasets.length) {
                        break;
                    }
                    checkBound = false;
                } else {
                    // Each dataset must be a MapDataset, or the cast throws ClassCastException
                    // partway through, leaving the list partly filled.
                    addLayerInfo(new BaseLayerInfo((MapDataset) datasets[j]));
                    j++;
                    checkBound = true;
                }
            }
        }
        // Runs after the list is rebuilt, so the extent reflects the new infos.
        setFullExtent(calcFullExtent());
    }

    protected Layer createLayer(LayerInfo layerInfo) {
        if (layerInfo == null) {
            throw new IllegalArgumentException();
        }
        // The info's dataset must be a FeatureClass; its feature type and the color scheme select
        // the default renderer.
        FeatureClass featureClass = (FeatureClass) layerInfo.getDataset();
        int featureType = featureClass.getFeatureType();
        BaseSimpleRenderer renderer = BaseSimpleRenderer.constructDefaultRenderer(this.colorScheme, featureType);
        return new BaseFeatureLayer(featureClass, renderer);
    }
}
