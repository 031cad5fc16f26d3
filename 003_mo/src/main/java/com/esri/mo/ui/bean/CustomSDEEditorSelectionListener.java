/*
 * Reacts to a finished change in the editor's layer list. It stores the lowest selected index and
 * its row on the shared CustomSDEEditor and shows the chosen layer in the label. It then passes a
 * key made of the connection string, the layer name, ";" and the layer detail to the editor's
 * static apply and remember methods.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CustomSDEEditorSelectionListener implements ListSelectionListener {
  public void valueChanged(ListSelectionEvent e) {
    // Events fired while the selection is still being dragged are skipped, so the work runs once
    // per final selection.
    if(e.getValueIsAdjusting()) {
      return;
    }
    ListSelectionModel model = (ListSelectionModel)e.getSource();
    customSdeEditor.selectedIndex = model.getMinSelectionIndex();
    // With nothing selected the index is -1; it is stored, but selectedRow keeps its previous row.
    if(customSdeEditor.selectedIndex < 0) {
      return;
    }
    customSdeEditor.selectedRow = (Vector)customSdeEditor.layerRows.elementAt(customSdeEditor.selectedIndex);
    String layerName = (String)customSdeEditor.selectedRow.elementAt(0);
    String layerDetail = (String)customSdeEditor.selectedRow.elementAt(1);
    String layerKey = new StringBuffer().append(customSdeEditor.connectionString).append(layerName).append(";").append(layerDetail).toString();
    customSdeEditor.selectedLayerLabel.setText(new StringBuffer().append(Resource.getBundleText("CSESelectedLayer")).append(" ").append(layerName).append(" (").append(layerDetail).append(")").toString());
    CustomSDEEditor.applyLayerSelection(customSdeEditor, layerKey);
    CustomSDEEditor.rememberLayer(layerKey);
  }

  CustomSDEEditorSelectionListener(CustomSDEEditor editor) {
    customSdeEditor = editor;
  }

  private final CustomSDEEditor customSdeEditor;
}
