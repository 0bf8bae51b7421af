package app.idcard.errors;

/** Thrown when PIN1 is missing (empty or null).
 */
public final class Pin1MissingException extends Throwable {
    /**
     * Fixed message, no cause. Extends Throwable, so a catch of Exception does not catch it.
     */
    public Pin1MissingException() {
        super("PIN1 is missing (empty or null).");
    }
}
