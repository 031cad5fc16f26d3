package com.esri.mo.ui.dlg;

/**
 * Modal popUp interface. The ModalPopUpLauncher uses this interface to launch a
 * popUp. The show method on this interface should not return until the modal
 * popUp is dismissed.
 * 
 * @see ModalPopUpLauncher
 */
public interface ModalPopUp {

	/**
	 * Shows the modal pop up and returns once the popUp has been dismissed.
	 */
	public void show();

}
