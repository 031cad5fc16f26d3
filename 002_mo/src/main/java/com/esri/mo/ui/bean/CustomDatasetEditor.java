/*
 * Builds one tab for each registered layer handler and tracks an encoded key for the chosen
 * dataset. Each tab holds the custom dataset editor supplied by a fresh handler instance. The key
 * combines the selected tab index with that editor's detail string. It is refreshed when the
 * selection changes or when an editor fires a "new" property change, and it is copied to the
 * owning DatasetEditor's text when one is attached. getLayer resolves the key back to a handler
 * and a layer.
 */
package com.esri.mo.ui.bean;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CustomDatasetEditor extends JTabbedPane {
	private DatasetEditor datasetEditor;
	private String selectedLayerKey;

	CustomDatasetEditor(DatasetEditor datasetEditor) {
		// The no-argument constructor adds the listeners and tabs first. Any event fired while the
		// tabs are added therefore sees datasetEditor as null, which both listeners check for.
		this();
		this.datasetEditor = datasetEditor;
	}

	public CustomDatasetEditor() {
		try {
			initListeners();
			populateEditors();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final class PropertyChangeHandler implements PropertyChangeListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
		 */
		public void propertyChange(PropertyChangeEvent event) {
			String layerData = (String) event.getNewValue();
			// Uses whichever tab is selected when the event arrives. The key is stored even when
			// no DatasetEditor is attached.
			String encodedString = Layer.encodeDetails(getSelectedIndex(), layerData);
			if (datasetEditor != null) {
				datasetEditor.setTextValue(encodedString);
			}
			selectedLayerKey = encodedString;
		}
	}

	private final void populateEditors() throws Exception {
		setPreferredSize(new Dimension(500, 350));
		PropertyChangeHandler listener = new PropertyChangeHandler();
		Iterator ite = Layer.getLayerHandlers();
		boolean flow = Tool.enabledFlag;
		// when the flag is set, the first handler is taken before hasNext() is checked
		while (flow || ite.hasNext()) {
			flow = false;
			LayerHandler handler = (LayerHandler) ite.next();
			// Each tab's editor comes from a newly constructed handler rather than the iterated
			// one. If construction fails, the exception ends population and the constructor prints
			// it, keeping the tabs already added.
			Class clazz = Class.forName(handler.getClass().getName());
			LayerHandler temp = (LayerHandler) clazz.newInstance();
			JComponent editor = temp.getCustomDatasetEditor();
			// Only the "new" property reaches PropertyChangeHandler, which casts its new value to
			// String.
			editor.addPropertyChangeListener("new", listener);
			add(editor, handler.getName());
		}
	}

	private void initListeners() throws Exception {
		setEnabled(true);
		addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent ce) {
				boolean flow = Tool.enabledFlag;
				int index = getSelectedIndex();
				Component comp = getSelectedComponent();
				// With the flag clear, the first matching panel type sets the key and leaves the
				// block. A tab of none of these types leaves the previous key unchanged.
				selection: {
					if (comp instanceof ShapefilePathPanel) {
						String fileName = ((ShapefilePathPanel) comp).fileNameField.getText();
						selectedLayerKey = Layer.encodeDetails(index, fileName);
						// The key is kept only for names longer than two characters. For example,
						// "ab" yields null, while "a.shp" keeps the encoded key.
						selectedLayerKey = fileName.length() > 2 ? selectedLayerKey : null;
						if (!flow)
							break selection;
					}
					if (comp instanceof ImageFilePathPanel) {
						String fileName = ((ImageFilePathPanel) comp).fileNameField.getText();
						selectedLayerKey = Layer.encodeDetails(index, fileName);
						selectedLayerKey = fileName.length() > 1 ? selectedLayerKey : null;
						if (!flow)
							break selection;
					}
					if (comp instanceof ArcIMSServicePanel) {
						String connectPropURL = ((ArcIMSServicePanel) comp).getDetailDataString();
						selectedLayerKey = Layer.encodeDetails(index, connectPropURL);
						if (!flow)
							break selection;
					}
					if (comp instanceof CustomSDEEditor) {
						String details = ((CustomSDEEditor) comp).getDetailDataString();
						selectedLayerKey = Layer.encodeDetails(index, details);
					}
				}
				// A null key, such as one from a too-short file name, is never pushed to the
				// DatasetEditor.
				boolean canSet = datasetEditor != null & selectedLayerKey != null;
				if (canSet)
					datasetEditor.setTextValue(selectedLayerKey);
			}
		});
	}

	public com.esri.mo.map.dpy.Layer getLayer() throws IOException {
		com.esri.mo.map.dpy.Layer lyr = null;
		if (selectedLayerKey != null) {
			// Returns null when no key is stored or no handler matches it.
			LayerHandler handler = Layer.findLayerHandler(selectedLayerKey);
			Object layerStuff = null;
			if (handler != null) {
				lyr = handler.getLayer(Layer.parseValue(selectedLayerKey));
			}
		}
		return lyr;
	}

	// Static forwarders through which tab and property listeners outside this class keep the key.
	// The dataset and its text both go to the selected layer key, as in the tab listener above.
	static void setDataset(CustomDatasetEditor editor, String layerKey) {
		editor.selectedLayerKey = layerKey;
	}

	static void setDatasetText(CustomDatasetEditor editor, String text) {
		editor.selectedLayerKey = text;
	}

	static String getDatasetText(CustomDatasetEditor editor) {
		return editor.selectedLayerKey;
	}

	static DatasetEditor getDatasetEditor(CustomDatasetEditor editor) {
		return editor.datasetEditor;
	}

	void selectLayer(String layerKey) {
		if (layerKey != null) {
			try {
				int layerIndex = Layer.parseHandlerIndex(layerKey);
				if (layerIndex >= 0) {
					// If the tab actually changes, this fires the change listener. That listener
					// recomputes the key from the tab before the editor receives the value through
					// the "set" client property.
					setSelectedIndex(layerIndex);
					String selectedValue = Layer.parseValue(layerKey);
					JComponent editor = (JComponent) getSelectedComponent();
					editor.putClientProperty("set", selectedValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
