package com.esri.mo.ui.bean;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * A JTabbedPane containing a tab for each RendererHandler.
 */

class RendererEditorPanel extends JTabbedPane {
	/**
	 * The constructors with an argument sets the RendererEditorPanel editor.
	 * This editor is the overlying editor for all RendererHandler custom
	 * editors in this RendererEditorPanel.
	 * 
	 * @see RendererEditor
	 * 
	 * @param editor
	 *            The support editor used by the individual custom editors.
	 */
	RendererEditorPanel(RendererEditor editor) {
		// this() builds the tabs while editor is still null, and the listener ignores events until
		// editor is assigned.
		this();
		this.editor = editor;
	}

	public RendererEditorPanel() {
		try {
			enableTabs();
			initRenderers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tabs are added in the order Layer.getRendererHandlers returns them. Tab index must match
	 * handler index, because the same index is encoded and parsed.
	 */
	private final void initRenderers() throws Exception {
		setPreferredSize(new Dimension(500, 350));
		Iterator it = Layer.getRendererHandlers();
		RendererPropertyListener propertyListener = new RendererPropertyListener();
		boolean checkNext = !Tool.enabledFlag;
		while (true) {
			if (checkNext) {
				if (!it.hasNext())
					return;
				checkNext = false;
				continue;
			}
		
				RendererHandler rh = (RendererHandler) it.next();
		
				// a fresh handler instance supplies the tab's editor
		RendererHandler rh1 = (RendererHandler) Class.forName(rh.getClass().getName()).newInstance();
		// Each handler class needs an accessible no-arg constructor. A failure stops the loop, and
		// only the tabs already added remain.
		JComponent rendererEditor = rh1.getCustomEditor();
		rendererEditor.addPropertyChangeListener("new", propertyListener);
		add(rendererEditor, rh.getName());
		checkNext = true;
    }
  
	}

	private void enableTabs() throws Exception {
		setEnabled(true);
	}

	/**
	 * A negative index leaves the selection unchanged. An index beyond the last tab throws, and
	 * the exception is printed.
	 */
	void selectRenderer(String rendererDetails) {
		if (rendererDetails == null)
			return;
		try {
			int index = Layer.parseHandlerIndex(rendererDetails);
			if (index >= 0) {
				setSelectedIndex(index);
				String value = Layer.parseValue(rendererDetails);
				JComponent c = (JComponent) getSelectedComponent();
				// Receivers only display "set" values and do not republish them, so this causes no
				// echo back to the editor.
				c.putClientProperty("set", value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final class RendererPropertyListener implements
			PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent event) {
			if (editor == null)
				return;
			String eventName = event.getPropertyName();
			if (eventName.equals("new")) {
				String value = (String) event.getNewValue();
				// The event is encoded with the currently selected tab, not with the tab that
				// fired it.
				int index = getSelectedIndex();
				String s = Layer.encodeDetails(index, value);
				System.err.println("MyPropertyChangeListener: " + index + " "
						+ value + " " + s);
				editor.updateText(s);
			}
		}
	}

	private RendererEditor editor;
}
