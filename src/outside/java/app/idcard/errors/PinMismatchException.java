package app.idcard.errors;

/** Thrown when the PIN does not match the card.
 */
public final class PinMismatchException extends Throwable {
    /**
     * Fixed message, no cause. Extends Throwable, so a catch of Exception does not catch it.
     */
    public PinMismatchException() {
        super("PIN does not match to the card.");
    }
}
