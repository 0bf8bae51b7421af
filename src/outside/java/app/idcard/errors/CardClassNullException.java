package app.idcard.errors;

/** Thrown when the card class value is null.
 */
public final class CardClassNullException extends Throwable {
    /**
     * Fixed message, no cause. Extends Throwable, so a catch of Exception does not catch it.
     */
    public CardClassNullException() {
        super("Card class value is null.");
    }
}
