/*
 * Runs each submitted task at once on the calling thread; a single shared instance serves all
 * callers.
 */
package app.messaging2;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor instance = new DirectExecutor();

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
