/*
 * Plain FutureTask around a Callable, adding no behaviour of its own.
 */
package app.scan;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class TrackedFutureTask extends FutureTask {
    public TrackedFutureTask(Callable callable) {
        super(callable);
    }
}
