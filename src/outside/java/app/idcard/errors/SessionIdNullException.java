package app.idcard.errors;

/** Thrown when the session id is null.
 */
public final class SessionIdNullException extends Throwable {
    /**
     * Fixed message, no cause. Extends Throwable, so a catch of Exception does not catch it.
     */
    public SessionIdNullException() {
        super("SessionId is null.");
    }
}
