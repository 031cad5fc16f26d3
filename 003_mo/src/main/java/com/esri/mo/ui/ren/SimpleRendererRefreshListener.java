package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleRendererRefreshListener implements ActionListener {
	private final SimpleRenderer renderer;

	public void actionPerformed(ActionEvent event) {
		// the flag keeps the refresh from running again while it is in progress
		if (!SimpleRenderer.isUpdating(this.renderer)) {
			SimpleRenderer.setUpdating(this.renderer, true);

			// If browseImage throws, the flag stays true and every later refresh is skipped.
			this.renderer.browseImage(event);
			SimpleRenderer.setUpdating(this.renderer, false);
		}
	}

	SimpleRendererRefreshListener(SimpleRenderer renderer) {
		this.renderer = renderer;
	}
}
