/*
 * A named Runnable the pool schedules; its reservee selects reserved threads.
 */
package com.esri.mo.sys.tp;

public interface Task extends Runnable {

	public abstract Object getReservee();

	public abstract String getName();
}
