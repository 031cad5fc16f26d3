/*
 * Base task with no reservee, so the pool runs it only on free threads.
 */
package com.esri.mo.sys.tp;

public abstract class BaseTask implements Task {

	public BaseTask() {
	}

	public Object getReservee() {
		return null;
	}
}
