/*
 * Completion listener that runs once a request task finishes. It removes the request's key from
 * the owner's pendingRequests, holding that map's lock, and then cancels the request's scheduled
 * timeout.
 */
package app.messaging2;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import z5.OnCompleteListener;
import z5.Task;

public final class TimeoutCanceller implements OnCompleteListener {
    public final RequestTracker owner;
    public final String key;
    public final ScheduledFuture timeout;

    public TimeoutCanceller(RequestTracker owner, String key, ScheduledFuture scheduledFuture) {
        this.owner = owner;
        this.key = key;
        this.timeout = scheduledFuture;
    }

    @Override
    public final void onComplete(Task task) {
        RequestTracker owner = this.owner;
        String key = this.key;
        Future timeout = this.timeout;
        // Synchronizes on the same map it edits, so removal does not race with other code that
        // locks pendingRequests.
        synchronized (owner.pendingRequests) {
            owner.pendingRequests.remove(key);
        }

        // Passing false means a timeout that is already running is not interrupted.
        timeout.cancel(false);
    }
}
