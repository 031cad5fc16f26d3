package com.esri.mo.ui.dlg;

import com.esri.mo.util.Resource;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * <p>The <b>MessageBox</b> class is a custom control that displays a
 * message with a title, a message type and an optional icon.
 * A default title is used if it is not specified.
 * </p>
 */
public class MessageBox
{
	/**
	 * Static-only utility; it is never instantiated.
	 */
	private MessageBox()
	{
	}

	/**
	 * All overloads end up here. The arguments are copied into a MessagePopUp that
	 * ModalPopUpLauncher shows.
	 */
	public static void showMessageDialog(Component _frame, Object _message, String _title, int _messageType, Icon _icon)
	{
		MessagePopUp pop = new MessagePopUp();
		pop.parent = _frame;
		pop.message = _message;
		pop.title = _title;
		pop.messageType = _messageType;
		pop.icon = _icon;
		ModalPopUpLauncher.show(pop);
	}

	public static void showMessageDialog(Component _frame, Object _message, String _title, int _messageType)
	{
		showMessageDialog(_frame, _message, _title, _messageType, null);
	}

	public static void showMessageDialog(Component _frame, Object _message)
	{
		// Uses the bundle's "Message" title and the information message type, with no icon.
		showMessageDialog(_frame, _message, Resource.getBundleText("Message"), JOptionPane.INFORMATION_MESSAGE);
	}

}
