/*
 * Coordinates a one-shot interrupt with disposal through compare-and-set loops on _state. invoke
 * moves the state from 0 to 2, interrupts targetThread, then sets 3; dispose moves it from 0 to 1
 * and releases cancelHandle. Whichever compare-and-set wins from 0 decides the outcome. After a
 * dispose, invoke does nothing; after an interrupt, dispose waits for it to finish.
 */
package app.coroutines2;

import functions.UnaryFunction;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import values.UnitResult;

/**
 * Interrupts the thread that created it when invoked on cancellation.
 * States: 0 = initial, 1 = disposed, 2 = interrupting, 3 = interrupted.
 */
public final class InterruptibleCancelHandler implements UnaryFunction {
    public static final AtomicIntegerFieldUpdater stateUpdater = AtomicIntegerFieldUpdater.newUpdater(InterruptibleCancelHandler.class, "_state");
    private volatile int _state;
    public DisposableHandle cancelHandle;
    public final Thread targetThread = Thread.currentThread();

    public InterruptibleCancelHandler(Job job) {}

    public static void invalidState(int state) {
        throw new IllegalStateException(("Illegal state " + state).toString());
    }

    /**
     * Disposes the cancel handle; if an interrupt already happened, waits for it to finish
     * and clears the interrupted flag of the current thread.
     */
    public final void dispose() {
        while (true) {
            AtomicIntegerFieldUpdater updater = stateUpdater;
            int state = updater.get(this);
            if (state != 0) {
                if (state != 2) {
                    if (state != 3) {
                        invalidState(state);
                        throw null;
                    }
                    Thread.interrupted();
                    return;
                }
                // State 2 means invoke is between the interrupt and setting 3, so this loop spins
                // until it finishes. Returning early could leave a late interrupt on the thread.
                continue;
            }
            if (updater.compareAndSet(this, state, 1)) {
                DisposableHandle cancelHandle = this.cancelHandle;
                if (cancelHandle != null) {
                    cancelHandle.dispose();
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object cause) {
        while (true) {
            AtomicIntegerFieldUpdater updater = stateUpdater;
            int state = updater.get(this);
            if (state != 0) {
                if (state != 1 && state != 2 && state != 3) {
                    invalidState(state);
                    throw null;
                }
            } else {
                // A failed compare-and-set means another thread changed the state, so the loop
                // reads it again.
                if (!updater.compareAndSet(this, state, 2)) {
                    continue;
                }
                targetThread.interrupt();
                // Setting 3 only after interrupt returns tells dispose that the interrupt has
                // already been delivered.
                updater.set(this, 3);
            }
            return UnitResult.INSTANCE;
        }
    }
}
