/*
 * Event that carries one of four kind codes and the task involved; the multicaster dispatches on
 * the code.
 */
package com.esri.mo.sys.tp;

public class ThreadPoolEvent extends java.util.EventObject {

	public static final int CREATED = 0;

	public static final int DESTROYED = 1;

	public static final int STARTED = 2;

	public static final int COMPLETED = 3;

	private int id;

	/**
	 * PanelPoolListener reads the task only for start and completion events.
	 */
	private Task task;

	public Task getTask() {
		return task;
	}

	public int getId() {
		return id;
	}

	public ThreadPoolEvent(Object source, int id, Task task) {
		super(source);
		this.id = id;
		this.task = task;
	}

}
