package com.esri.mo.ui.dlg;

/**
 * Launcher for modal popUps. The popUps are handed to a queue that is run by
 * a single background thread.
 * 
 * Usage: <code>ModalPopUpLauncher.show(new ModalPopUp() { public void show() {
 * ... } });</code>
 */
public class ModalPopUpLauncher {

	/**
	 * The queue is created lazily and never replaced, so all popups share one worker thread.
	 */
	private static ModalPopUpQueue queue;

	// not allowed
	private ModalPopUpLauncher() {
	}

	/**
	 * Launches the popUp represented by this ModalPopUp.
	 * 
	 * @param modalPopup
	 *            a Pop UP to show.
	 */
	public static void show(ModalPopUp modalPopup) {
		getQueue().enqueue(modalPopup);
	}

	private static ModalPopUpQueue getQueue() {
		// This check-then-create is not synchronized; concurrent first calls could each start a
		// queue and a thread.
		if (queue == null) {
			queue = new ModalPopUpQueue();
			new Thread(queue).start();
		}
		return queue;
	}

}
