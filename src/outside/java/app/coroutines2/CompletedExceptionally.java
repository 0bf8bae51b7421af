/*
 * Records the throwable a computation failed with and a handled flag. The flag is kept as a
 * volatile int, 1 or 0, so handledUpdater can change it atomically. toString gives, for example,
 * CompletedExceptionally[cause].
 */
package app.coroutines2;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CompletedExceptionally {
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled");
    public final Throwable cause;
    private volatile int _handled;

    public CompletedExceptionally(boolean handled, Throwable cause) {
        this.cause = cause;
        _handled = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "[" + cause + "]";
    }
}
