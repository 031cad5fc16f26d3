/*
 * Hands pop-ups to a single ModalPopUpRunner, which is created and started on its own thread on
 * the first call to show.
 */
package com.esri.mo.ui.dlg;

public class ModalPopUpLauncher {
	private static ModalPopUpRunner runner;
	private static ModalPopUpRunner getRunner(){
		if (runner == null){
			runner = new ModalPopUpRunner();
			Thread t = new Thread(runner);
			t.start();
		}
		return runner;
	}
	public static void show(ModalPopUp mp){
		getRunner().enqueue(mp);
	}
	private ModalPopUpLauncher() {
	}
}
