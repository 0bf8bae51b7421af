/*
 * Blocked-PIN2 error for statuses 6983, 6985 or 6986 during a SignHashesCommand.
 */
package app.idcard.errors;

public final class Pin2BlockedException extends Throwable {
    public Pin2BlockedException(String message, Throwable cause) {
        super(message, cause);
    }
}
