/*
 * Abstract Task whose reservee is always null; subclasses supply the name and the work.
 */
package com.esri.mo.sys.tp;

public abstract class BaseTask implements Task {
	public Object getReservee() {
		return null;
	}
	public abstract String getName();
	public abstract void run();
}
