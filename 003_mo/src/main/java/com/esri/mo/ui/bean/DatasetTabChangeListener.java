/*
 * When the selected tab changes, reads the new tab's path or detail string and stores it, encoded
 * with the tab index, as the editor's dataset. It then pushes any display text to the attached
 * dataset editor.
 */
package com.esri.mo.ui.bean;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DatasetTabChangeListener implements ChangeListener {
	private final CustomDatasetEditor editor;
	
	DatasetTabChangeListener(CustomDatasetEditor editor) {
		this.editor = editor;
	}
	
	public void stateChanged(ChangeEvent e) {
		int selectedIdx = editor.getSelectedIndex();
		Component comp = editor.getSelectedComponent();
		String custom = "";
		// File and name panels also set display text, but only for paths longer than two or one
		// characters respectively; shorter paths clear it to null. ArcIMS and SDE panels leave the
		// stored text as it was.
		if (comp instanceof FilePathPanel) {
			custom = ((FilePathPanel)comp).pathField.getText();
			CustomDatasetEditor.setDataset(editor, Layer.encodeDetails(selectedIdx, custom));
			CustomDatasetEditor.setDatasetText(editor, (custom.length() > 2) ? custom : null );
		} else {
			if (comp instanceof NameDatasetEditor) {
				custom = ((NameDatasetEditor)comp).pathField.getText();
				CustomDatasetEditor.setDataset(editor, Layer.encodeDetails(selectedIdx, custom));
				CustomDatasetEditor.setDatasetText(editor, (custom.length() > 1) ? custom : null );
			} else {
				if (comp instanceof ArcIMSServicePanel) {
					custom = ((ArcIMSServicePanel)comp).getDetailDataString();
					CustomDatasetEditor.setDataset(editor, Layer.encodeDetails(selectedIdx, custom));
				} else {
					if (comp instanceof CustomSDEEditor) {
						custom = ((CustomSDEEditor)comp).getDetailDataString();
						CustomDatasetEditor.setDataset(editor, Layer.encodeDetails(selectedIdx, custom));
					}
				}
			}
		}
		// Nothing is pushed when no dataset editor is attached or no text is set. For ArcIMS or
		// SDE tabs, any text stored earlier is pushed again.
		if ((CustomDatasetEditor.getDatasetEditor(editor) == null) | (CustomDatasetEditor.getDatasetText(editor) == null)) {
			return;
		}
		CustomDatasetEditor.getDatasetEditor(editor).setTextValue(CustomDatasetEditor.getDatasetText(editor));
	}
}
