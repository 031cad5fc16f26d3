/*
 * Checks the pool from ThreadPool.get() and the plain com.esri.mo.util pool using Step tasks. Each
 * Step logs "name+" when it starts and "name-" when it ends into the order list, and can block on
 * a latch so a test keeps a worker busy on purpose. Tests read the order list to prove which task
 * ran after which. They wait on each Step's done latch for at most five seconds, so a stuck pool
 * fails the test instead of hanging it. The monitor tests read the JTables of ThreadDialog and
 * ThreadPoolPanel through the table and column helpers.
 */
package com.esri.mo.sys.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The shared pool: free threads, threads reserved for one owner, tasks held until the task they
 * follow is done; and the plain pool of com.esri.mo.util.
 */
public class ThreadPoolTest {

    /**
     * Synchronized because pool workers append to it while the test thread reads it. JUnit 4
     * builds a new instance for each test method, so every test starts with an empty list.
     */
    final List order = Collections.synchronizedList(new ArrayList());

    /**
     * A Task that the tests hand to both pools. The test gives owner as reservee only to the task
     * meant for the owner's reserved thread; the others get null.
     */
    class Step implements Task {
        final String name;
        final Object reservee;
        final CountDownLatch hold;
        final CountDownLatch done = new CountDownLatch(1);

        Step(String name, Object reservee, CountDownLatch hold) {
            this.name = name;
            this.reservee = reservee;
            this.hold = hold;
        }

        public void run() {
            order.add(name + "+");
            try {
                // A null hold runs straight through. The timed await lets the task finish after
                // five seconds even if the test never releases the latch.
                if (hold != null) hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            order.add(name + "-");
            // Counted down after the "-" entry, so a test that waits on done already sees the
            // finish in order.
            done.countDown();
        }

        public Object getReservee() { return reservee; }

        public String getName() { return name; }
    }

    @Test
    public void freeAndReservedThreadsAndExecuteAfter() throws Exception {
        ThreadPool pool = ThreadPool.get();
        // let the workers reach their wait, so the shrink below stops idle workers only
        Thread.sleep(200);
        // Saved so the finally block can give later tests the free count they found.
        int oldFree = pool.getFreeThreadCount();
        final List events = Collections.synchronizedList(new ArrayList());
        pool.addThreadPoolListener(new ThreadPoolListener() {
            public void created(ThreadPoolEvent e) {}
            public void destroyed(ThreadPoolEvent e) {}
            public void started(ThreadPoolEvent e) { events.add("started " + e.getTask().getName()); }
            public void completed(ThreadPoolEvent e) { events.add("completed " + e.getTask().getName()); }
        });
        Object owner = new Object();
        try {
            pool.setFreeThreadCount(1);
            pool.setReservation(owner, 1);
            // With one free thread set, the pool's threads are the reserved ones plus that one.
            assertEquals(pool.getReservedThreadCount() + 1, pool.size());

            CountDownLatch release = new CountDownLatch(1);
            Step a = new Step("a", null, release);
            Step b = new Step("b", null, null);
            Step c = new Step("c", null, null);
            Step r = new Step("r", owner, null);
            Step d = new Step("d", null, null);
            // The test waits for "a+" so a holds the only free thread before anything else is
            // queued.
            pool.execute(a);
            while (!order.contains("a+")) Thread.sleep(5);
            pool.executeAfter(b, a);
            // d follows b, which is itself held back until a is done
            pool.executeAfter(d, b);
            // c depends on nothing, but it must wait for the free thread that a holds.
            pool.execute(c);
            // the only free thread is busy with a, but the owner's reserved thread takes r
            pool.execute(r);
            assertTrue(r.done.await(5, TimeUnit.SECONDS));
            Thread.sleep(50);
            // After r has finished and a short pause, c still has not started. So r's reserved
            // thread did not take c, and no extra free thread did either.
            assertEquals(1, c.done.getCount());
            release.countDown();
            assertTrue(b.done.await(5, TimeUnit.SECONDS));
            assertTrue(c.done.await(5, TimeUnit.SECONDS));
            assertTrue(d.done.await(5, TimeUnit.SECONDS));
            // Indexes compare places in the order list. For example, "b+" after "a-" means b
            // started only once a had ended.
            assertTrue(order.indexOf("b+") > order.indexOf("a-"));
            assertTrue(order.indexOf("d+") > order.indexOf("b-"));
            assertTrue(order.indexOf("c+") > order.indexOf("a-"));
            // The listener added above saw r complete, so reserved threads fire pool events too.
            assertTrue(events.contains("completed r"));
        } finally {
            // The reservation is removed first, then the free count is restored, returning the
            // pool to its former size.
            pool.removeReservation(owner);
            pool.setFreeThreadCount(oldFree);
        }
    }

    /**
     * Searches depth first in component order and returns the first JTable found, or null if the
     * tree holds none.
     */
    static javax.swing.JTable table(java.awt.Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            java.awt.Component child = c.getComponent(i);
            javax.swing.JTable found = child instanceof javax.swing.JTable ? (javax.swing.JTable) child
                    : child instanceof java.awt.Container ? table((java.awt.Container) child) : null;
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A snapshot of one column from top row to bottom, for contains, indexOf and equals checks.
     */
    static List column(javax.swing.JTable table, int col) {
        List values = new ArrayList();
        for (int row = 0; row < table.getRowCount(); row++) values.add(table.getValueAt(row, col));
        return values;
    }

    @Test
    public void monitorShowsThePoolThreadsAndTheirTasks() throws Exception {
        ThreadPool pool = ThreadPool.get();
        CountDownLatch release = new CountDownLatch(1);
        Step before = new Step("before", null, release);
        pool.execute(before);
        while (pool.getInUse() == 0) Thread.sleep(5);
        ThreadDialog monitor = new ThreadDialog();
        try {
            monitor.setVisible(true);
            javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) monitor.getContentPane().getComponent(0);
            // The pool tab: a row for each worker, with the task it is running.
            javax.swing.JTable poolTable = table((java.awt.Container) tabs.getComponentAt(1));
            assertEquals(pool.size(), poolTable.getRowCount());
            // any worker may have taken the task
            int row = column(poolTable, 1).indexOf("before");
            assertTrue(row >= 0);
            String worker = (String) poolTable.getValueAt(row, 0);
            release.countDown();
            assertTrue(before.done.await(5, TimeUnit.SECONDS));
            Step after = new Step("after", null, new CountDownLatch(1));
            pool.execute(after);
            while (!column(poolTable, 1).contains("after")) Thread.sleep(5);
            after.hold.countDown();
            assertTrue(after.done.await(5, TimeUnit.SECONDS));
            // Polls for up to 300 × 10 ms, three seconds, until every worker's task cell is the
            // empty string, that is a list of pool.size() copies of "".
            for (int i = 0; i < 300 && !Collections.nCopies(pool.size(), "").equals(column(poolTable, 1)); i++) Thread.sleep(10);
            assertEquals(Collections.nCopies(pool.size(), ""), column(poolTable, 1));
            // The first tab lists every thread of the process, the pool's workers among them.
            javax.swing.JTable all = table((java.awt.Container) tabs.getComponentAt(0));
            // The all-threads table is polled the same way until it lists the worker seen running
            // before.
            for (int i = 0; i < 300 && !column(all, 0).contains(worker); i++) Thread.sleep(10);
            assertTrue(column(all, 0).contains(worker));
        } finally {
            monitor.dispose();
        }
    }

    @Test
    public void poolTabChangesItsRowsOnTheEventThread() throws Exception {
        final ThreadPoolPanel panel = new ThreadPoolPanel();
        javax.swing.JTable poolTable = table(panel);
        // the event thread is busy, painting say, while a new worker tells the tab it was created
        final CountDownLatch painting = new CountDownLatch(1);
        // Occupies the event thread until painting is counted down or five seconds pass, so
        // anything posted after it waits.
        javax.swing.SwingUtilities.invokeLater(() -> {
            try {
                painting.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
        });
        // threadCreated is called from a thread named "new worker", off the event thread. The test
        // expects the panel to queue its row change rather than make it at once.
        Thread worker = new Thread(() -> ThreadPoolPanel.threadCreated(panel), "new worker");
        worker.start();
        worker.join();
        // the rows the table reads stay as they are until the event thread is free
        assertFalse(column(poolTable, 0).contains("new worker"));
        painting.countDown();
        // An empty invokeAndWait returns only after the events queued ahead of it, the panel's row
        // change among them, have run.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        assertTrue(column(poolTable, 0).contains("new worker"));
    }

    @Test
    public void plainPoolRunsDependentsAfterTheirTask() throws Exception {
        // One worker thread, so tasks run strictly one after another.
        com.esri.mo.util.ThreadPool pool = new com.esri.mo.util.ThreadPool(1, "Test");
        final CountDownLatch release = new CountDownLatch(1);
        Step a = new Step("a", null, release);
        Step b = new Step("b", null, null);
        Step c = new Step("c", null, null);
        Step d = new Step("d", null, null);
        Step e = new Step("e", null, null);
        pool.request(a);
        while (!order.contains("a+")) Thread.sleep(5);
        pool.requestAfter(b, a);
        // e follows b, which is itself held back until a is done
        pool.requestAfter(e, b);
        pool.request(c);
        // The expected string shows the result: d runs before c though requested later. b and e
        // run only after c, b before e.
        pool.requestAsap(d);
        release.countDown();
        assertTrue(e.done.await(5, TimeUnit.SECONDS));
        assertTrue(c.done.await(5, TimeUnit.SECONDS));
        assertEquals("[a+, a-, d+, d-, c+, c-, b+, b-, e+, e-]", order.toString());
    }
}
