package com.esri.mo.sys.tp;

/**
 * A named Runnable unit of work with an optional reservee.
 */
public interface Task extends Runnable { 
	/**
	 * May be null, as BaseTask returns.
	 */
	Object getReservee();
	String getName();
}
