/*
 * Forwards thread pool events to a ThreadPoolPanel. Start and completion events pass on the
 * event's task, while creation and destruction events pass only the panel. Every method is
 * synchronized, so this listener handles one event at a time.
 */
package com.esri.mo.sys.tp;

final class PanelPoolListener implements ThreadPoolListener {

	private final ThreadPoolPanel panel;

	PanelPoolListener(ThreadPoolPanel panel, PoolPanelTag tag) {
		this(panel);
	}

	private PanelPoolListener(ThreadPoolPanel panel) {
		this.panel = panel;
	}

	public synchronized void completed(ThreadPoolEvent event) {
		ThreadPoolPanel.taskCompleted(panel, event.getTask());
	}

	public synchronized void started(ThreadPoolEvent event) {
		ThreadPoolPanel.taskStarted(panel, event.getTask());
	}

	public synchronized void destroyed(ThreadPoolEvent event) {
		ThreadPoolPanel.threadDestroyed(panel);
	}

	public synchronized void created(ThreadPoolEvent event) {
		ThreadPoolPanel.threadCreated(panel);
	}
}
