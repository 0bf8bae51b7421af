/*
 * Runs each submitted task at once on the calling thread, through a single shared instance.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor instance = new DirectExecutor();

    public final void execute(Runnable command) {
        command.run();
    }
}
