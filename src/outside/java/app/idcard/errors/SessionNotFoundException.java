/*
 * Missing-task error for a session id; a null id is rejected, and the id stays readable in
 * sessionId.
 */
package app.idcard.errors;

import X5.Intrinsics;

public final class SessionNotFoundException extends Throwable {
    public final String sessionId;

    public SessionNotFoundException(String sessionId) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        super("Can't find the Task with sessionId " + sessionId);
        this.sessionId = sessionId;
    }
}
