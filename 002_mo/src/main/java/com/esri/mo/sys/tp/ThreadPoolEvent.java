/*
 * Carries a pool event: an id, one of the four constants, and the task, which is null for worker
 * creation and destruction.
 */
package com.esri.mo.sys.tp;

import java.util.EventObject;

public class ThreadPoolEvent extends EventObject {

	private int id;
	private Task task;
	public static final int CREATED = 0;
	public static final int DESTROYED = 1;
	public static final int STARTED = 2;
	public static final int COMPLETED = 3;

	public int getId() {
		return id;
	}

	public Task getTask() {
		return task;
	}

	public ThreadPoolEvent(Object source, int id, Task task) {
		super(source);
		this.id = id;
		this.task = task;
	}
}
