/*
 * Blocked-PIN1 error for statuses 6983, 6985 or 6986 outside a SignHashesCommand.
 */
package app.idcard.errors;

public final class Pin1BlockedException extends Throwable {
    public Pin1BlockedException(String message, Throwable cause) {
        super(message, cause);
    }
}
