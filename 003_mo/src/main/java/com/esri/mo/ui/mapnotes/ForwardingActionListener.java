package com.esri.mo.ui.mapnotes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListener implements ActionListener
{
	private final ImageDialog target;

	ForwardingActionListener(ImageDialog target)
	{
		this.target = target;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		// Passes every action event unchanged to the dialog's handleAction.
		target.handleAction(actionevent);
	}
}
