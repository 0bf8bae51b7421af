/*
 * Thread whose behaviour depends on the constructor used. The no-argument form is a daemon that
 * repeatedly takes the next expired entry from the timeout registry under TimeoutRegistry.LOCK and
 * calls timedOut on it. The ThreadGroup form idles at the lowest priority until interrupted.
 */
package app.dynamite;

import timeout.TimeoutRegistry;

import locator.AppLocator;

import java.util.concurrent.locks.ReentrantLock;

// mode 1 runs the timeout watchdog loop, mode 0 is an idle low-priority thread
public final class OkioWatchdog extends Thread {

    public final int mode;

    public OkioWatchdog() {
        super("Okio Watchdog");
        this.mode = 1;
        setDaemon(true);
    }

    public OkioWatchdog(ThreadGroup group) {
        super(group, "GmsDynamite");
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // 19 is the lowest Android thread priority; wait() then parks the thread until an
                // interrupt ends it.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
            default:
                while (true) {
                    try {
                        ReentrantLock lockRef = TimeoutRegistry.LOCK;
                        ReentrantLock lock = TimeoutRegistry.LOCK;
                        lock.lock();
                        TimeoutRegistry timeoutRegistry;
                        try {
                            timeoutRegistry = AppLocator.nextTimeout();
                            // Getting HEAD itself back clears HEAD and ends the thread; the
                            // finally block still releases the lock.
                            if (timeoutRegistry == TimeoutRegistry.HEAD) {
                                TimeoutRegistry.HEAD = null;
                                return;
                            }
                        } finally {
                            lock.unlock();
                        }
                        // timedOut runs after unlock, so the callback never holds the lock;
                        // interrupts are swallowed and the loop goes on.
                        if (timeoutRegistry != null) {
                            timeoutRegistry.timedOut();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
        }
    }
}
