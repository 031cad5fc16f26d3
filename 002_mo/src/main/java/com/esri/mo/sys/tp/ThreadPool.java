/*
 * Runs Task objects on PoolWorker threads behind a single shared instance. Callers queue tasks,
 * and each worker loops in takeTask, waiting on the pendingTasks monitor until findRunnableTask
 * yields a task that canRun allows. The worker then runs the task and fires events, and finish
 * releases any tasks held behind it. Worker demand is the free count plus the sum of per-reservee
 * reservations, and ensureThreads resizes the workers to that total. Where locks nest, the order
 * is workers, pendingTasks, runningTasks, taskDependencies.
 */
package com.esri.mo.sys.tp;

import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.WeakHashMap;

public class ThreadPool {

	private static ThreadPool instance;
	private static ThreadGroup group;
	private static int poolCounter = 0;
	private ThreadPoolMulticaster listeners;
	private int freeThreadCount;
	private LinkedList workers;
	private LinkedList pendingTasks;
	private LinkedList runningTasks;
	private HashMap taskDependencies;
	private WeakHashMap reservations;
	// when set, the pool's loops run their body once before testing their condition
	public static boolean debug = false;

	private static final String nextPoolName() {
		return (new StringBuffer()).append("Pool-").append(poolCounter++).toString();
	}

	/**
	 * Replaces the instance when none exists or no worker is alive. The free count comes from
	 * ThreadPool.free in Threads.properties; any failure keeps 1. The group is assigned before
	 * setFreeThreadCount because ensureThreads starts the workers in that group.
	 */
	public static ThreadPool get() {
		if (null == instance || instance.removeDeadWorkers()) {
			ThreadPool.instance = new ThreadPool();
			int free = 1;
			try {
				group = new ThreadGroup("tp");
				free = Integer.parseInt(Resource.getProperties("Threads.properties").getProperty("ThreadPool.free"));
			}
			catch (Exception ex) {
			}
			instance.setFreeThreadCount(free);
		}
		return instance;
	}

	private final boolean removeDeadWorkers() {
		synchronized (workers) {
			ListIterator i = workers.listIterator();
			for (boolean b = debug; b || i.hasNext(); b = false) {
				if (false == ((PoolWorker) i.next()).isAlive())
					i.remove();
			}

			return workers.size() == 0;
		}
	}

	private ThreadPool() {
		freeThreadCount = 1;
		workers = new LinkedList();
		pendingTasks = new LinkedList();
		runningTasks = new LinkedList();
		taskDependencies = new HashMap();
		reservations = new WeakHashMap();
		listeners = new ThreadPoolMulticaster();
	}

	public void addThreadPoolListener(ThreadPoolListener l) {
		listeners.add(l);
	}

	public void removeThreadPoolListener(ThreadPoolListener l) {
	}

	public int size() {
		return workers.size();
	}

	public String getThreadName(int i) {
		return ((PoolWorker) workers.get(i)).getName();
	}

	public Task getThreadTask(int i) {
		return ((PoolWorker) workers.get(i)).getTask();
	}

	/**
	 * A count of zero removes the reservee instead of storing it. The map is weak, so a
	 * reservation lasts only while its reservee is reachable elsewhere. For example, free 2 plus
	 * reservations 3 and 1 makes adjustThreads target 6 workers.
	 */
	public void setReservation(Object reservee, int reservationCount) {
		if (null == reservee || reservationCount < 0)
			throw new IllegalArgumentException();
		if (reservationCount == 0) {
			removeReservation(reservee);
			if (false == debug)
				return;
		}
		synchronized (pendingTasks) {
			reservations.put(reservee, new Integer(reservationCount));
		}
		adjustThreads();
	}

	public int getReservationCount(Object reservee) {
		Integer count = (Integer) reservations.get(reservee);
		return null == count ? 0 : count.intValue();
	}

	public void removeReservation(Object reservee) {
		synchronized (pendingTasks) {
			reservations.remove(reservee);
		}
		adjustThreads();
	}

	public void setFreeThreadCount(int freeThreadCount) {
		if (freeThreadCount <= 0)
			throw new IllegalArgumentException();
		else
			ensureThreads(freeThreadCount);
	}

	public void modifyFreeThreadCount(int delta) {
		setFreeThreadCount(delta + getFreeThreadCount());
	}

	public int getFreeThreadCount() {
		return freeThreadCount;
	}

	public int getReservedThreadCount() {
		int count = 0;
		Iterator i = reservations.values().iterator();
		for (boolean b = debug; b || i.hasNext(); b = false) {
			Integer reserved = (Integer) i.next();
			if (null != reserved)
				count += reserved.intValue();
		}

		return count;
	}

	public int getInUse() {
		return runningTasks.size();
	}

	public int getInUse(Object reservee) {
		int count = 0;
		Iterator i = runningTasks.iterator();
		for (boolean b = debug; b || i.hasNext(); b = false) {
			Task task = (Task) i.next();
			if (task.getReservee() == reservee)
				count++;
		}

		return count;
	}

	/**
	 * Counts running tasks not covered by their reservee's quota. Example: 5 running, reservee A
	 * reserves 2 and runs 3, so 5 - min(3,2) = 3 use free threads.
	 */
	public int getFreeThreadsInUse() {
		int freeInUse = getInUse();
		Iterator i = reservations.keySet().iterator();
		for (boolean b = debug; b || i.hasNext(); b = false) {
			Object reservee = i.next();
			if (null != reservee) {
				int numReserved = getReservationCount(reservee);
				int numInUse = getInUse(reservee);
				freeInUse -= Math.min(numInUse, numReserved);
			}
		}

		return freeInUse;
	}

	/**
	 * Puts the task at the head for executeAsap or at the tail otherwise, then wakes one waiting
	 * worker to check the queue.
	 */
	private final void enqueue(Task task, boolean first) {
		synchronized (pendingTasks) {
			if (first) {
				pendingTasks.addFirst(task);
				if (debug)
					pendingTasks.addLast(task);
			}
			else {
				pendingTasks.addLast(task);
			}
			pendingTasks.notify();
		}
	}

	/**
	 * Blocks on the pendingTasks monitor until a task can run. Returns null when the worker is
	 * interrupted, which ends its run loop. The task is assigned to runningTasks before this lock
	 * is released, so canRun, also called under it, always sees the task in one of the two lists.
	 */
	private final Task takeTask(PoolWorker worker) {
		synchronized (pendingTasks) {
			Task task = null;
			for (boolean b = debug; b || task == null; b = false) {
				// A worker that ensureThreads stops (interrupted under this lock) takes no more tasks,
				// even when a notify woke it first.
				if (worker.isInterrupted()) {
					return null;
				}
				task = findRunnableTask();
				if (task == null) {
					try {
						pendingTasks.wait();
					}
					catch (InterruptedException ex) {
						return null;
					}
				}
			}
			worker.assign(task);
			return task;
		}
	}

	/**
	 * Scans in queue order and removes the first task canRun accepts, so a blocked earlier task
	 * does not hold back later ones.
	 */
	private final Task findRunnableTask() {
		Task found = null;
		for (ListIterator i = pendingTasks.listIterator(); i.hasNext();) {
			Task task = (Task) i.next();
			if (canRun(task)) {
				found = task;
				i.remove();
				if (false == debug)
					break;
			}
		}

		return found;
	}

	/**
	 * A task with a reservee runs while that reservee's running tasks are below its reservation.
	 * Otherwise it needs a free slot, meaning fewer uncovered running tasks than the free thread
	 * count.
	 */
	private final boolean canRun(Task task) {
		boolean b = false;
		Object reservee = task.getReservee();
		if (null != reservee && getInUse(reservee) < getReservationCount(reservee)) {
			b = true;
			if (false == debug)
				return b;
		}
		b = (getFreeThreadsInUse() < getFreeThreadCount()) ? true : false;
		return b;
	}

	private final void fireEvent(int id, Task task) {
		ThreadPoolEvent evt = new ThreadPoolEvent(this, id, task);
		listeners.fireEvent(evt);
	}

	public void executeAsap(Task task) {
		if (null == task)
			throw new IllegalArgumentException();
		else
			enqueue(task, true);
	}

	public void execute(Task task) {
		if (null == task)
			throw new IllegalArgumentException();
		else
			enqueue(task, false);
	}

	/**
	 * A null upstream means there is nothing to wait for, so the task is queued directly.
	 */
	public void executeAfter(Task task, Task upstream) {
		if (null == upstream) {
			execute(task);
			if (false == debug)
				return;
		}
		scheduleAfter(task, upstream);
	}

	/**
	 * If upstream is held, queued or running, the task is held until upstream finishes; otherwise
	 * it is queued now. Each task keeps one upstream, so a later call replaces the earlier one.
	 */
	private final void scheduleAfter(Task task, Task upstream) {
		if (null == task) {
			throw new IllegalArgumentException();
		}
		else {
			synchronized (pendingTasks) {
				// Upstream only moves into runningTasks under the pendingTasks lock, so while that
				// lock is held it cannot be between the queue and the running list.
				if (pendingTasks.contains(upstream) || isHeld(upstream)) {
					recordDependency(task, upstream);
					return;
				}
			}
			// Holding runningTasks stops finish from releasing dependents between this check and
			// the record. If upstream has already finished, the task is queued at once.
			synchronized (runningTasks) {
				if (runningTasks.contains(upstream)) {
					recordDependency(task, upstream);
					return;
				}
			}
			enqueue(task, false);
		}
	}

	/**
	 * Whether the task waits for its own upstream. A held task is queued under the pendingTasks
	 * lock, so a caller holding it sees the task held or queued.
	 */
	private final boolean isHeld(Task task) {
		synchronized (taskDependencies) {
			return taskDependencies.containsKey(task);
		}
	}

	private final void recordDependency(Task downstream, Task upstream) {
		synchronized (taskDependencies) {
			taskDependencies.put(downstream, upstream);
		}
	}

	/**
	 * Queues every task waiting on upstream, compared by identity, and removes their entries.
	 * Callers hold pendingTasks, so enqueue re-enters that lock.
	 */
	private final void releaseDependents(Task upstream) {
		synchronized (taskDependencies) {
			Iterator i = taskDependencies.entrySet().iterator();
			for (boolean b = debug; b || i.hasNext(); b = false) {
				Map.Entry entry = (Map.Entry) i.next();
				if (entry.getValue() == upstream) {
					enqueue((Task) entry.getKey(), false);
					i.remove();
				}
			}

		}
	}

	private final void adjustThreads() {
		ensureThreads(getFreeThreadCount());
	}

	/**
	 * The target is freeThreadCount plus all reservations; for example, a target of 3 with 5
	 * workers stops 2. Shrinking removes a worker from the list and interrupts it, then wakes all
	 * waiters so an idle one sees the interrupt in takeTask and returns null. Growing starts named
	 * workers in the shared group.
	 */
	private final void ensureThreads(int freeThreadCount) {
		boolean b = debug;
		synchronized (workers) {
			int totalCount = freeThreadCount + getReservedThreadCount();
			// shrink: stop surplus workers, preferring idle ones
			for (boolean skip = b; skip || totalCount < workers.size(); skip = false) {
				synchronized (pendingTasks) {
					PoolWorker idle = pickIdleWorker();
					idle.interruptWorker();
					try {
						pendingTasks.notifyAll();
					}
					catch (Exception ex) {
					}
				}
			}
			// grow: start workers until the target count is reached
			for (boolean skip = b; skip || workers.size() < totalCount; skip = false) {
				PoolWorker worker = new PoolWorker(this, group, nextPoolName());
				workers.add(worker);
				worker.start();
			}
			this.freeThreadCount = freeThreadCount;
		}
	}

	/**
	 * Prefers an idle worker; when all are busy it takes the last one in the list.
	 */
	private final PoolWorker pickIdleWorker() {
		ListIterator i = workers.listIterator();
		for (boolean b = debug; b || i.hasNext(); b = false) {
			PoolWorker worker = (PoolWorker) i.next();
			if (false == worker.isBusy()) {
				i.remove();
				return worker;
			}
		}

		return (PoolWorker) workers.removeLast();
	}

	private static final class PoolWorker extends Thread {

		private Task task;
		private boolean busy;
		private final ThreadPool pool;

		private void setTask(Task task) {
			this.task = task;
		}

		Task getTask() {
			return task;
		}

		void interruptWorker() {
			interrupt();
		}

		boolean isBusy() {
			return busy;
		}

		private void setBusy(boolean busy) {
			this.busy = busy;
		}

		void assign(Task task) {
			synchronized (pool.runningTasks) {
				pool.runningTasks.add(task);
			}
			setTask(task);
			setBusy(true);
		}

		/**
		 * Restores the priority the task may have changed. Then, holding both list locks in the
		 * pool's order, it releases dependents before dropping the task from runningTasks, which
		 * is the state scheduleAfter checks.
		 */
		private void finish(int initialPriority) {
			setPriority(initialPriority);
			setBusy(false);
			Task task = getTask();
			setTask(null);
			synchronized (pool.pendingTasks) {
				synchronized (pool.runningTasks) {
					pool.releaseDependents(task);
					pool.runningTasks.remove(task);
				}
			}
		}

		/**
		 * Event ids follow ThreadPoolEvent: 0 on start, 2 and 3 around each task, 1 on exit. An
		 * Exception from a task is logged and the worker goes on to the next task.
		 */
		public void run() {
			pool.fireEvent(0, null);
			Task task = pool.takeTask(this);
			for (boolean b = ThreadPool.debug; b || task != null; b = false) {
				int initialPriority = getPriority();
				pool.fireEvent(2, task);
				try {
					task.run();
				}
				catch (Exception e) {
					MessageCentre.get().log(this, e);
				}
				pool.fireEvent(3, task);
				finish(initialPriority);
				task = pool.takeTask(this);
			}

			pool.fireEvent(1, null);
		}

		PoolWorker(ThreadPool pool, ThreadGroup group, String name) {
			super(group, name);
			this.pool = pool;
			task = null;
			busy = false;
		}
	}

}
