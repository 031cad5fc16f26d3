package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener
{
	private final ImageFileDialog target;

	ForwardingActionListener(ImageFileDialog target)
	{
		this.target = target;
	}

	public void actionPerformed(ActionEvent event)
	{
		// Passes every action event unchanged to the dialog's onBrowse.
		target.onBrowse(event);
	}
}
