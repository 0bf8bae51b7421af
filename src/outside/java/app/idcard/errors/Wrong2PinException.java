/*
 * Wrong-PIN2 error, used for 63C statuses during a SignHashesCommand; both fields hold the same
 * attempts count.
 */
package app.idcard.errors;

import app.dispatch.StringHelper;

public final class Wrong2PinException extends Throwable {
    public final int attemptsLeft;
    public final int remainingAttempts;

    public Wrong2PinException(int attemptsLeft, Throwable cause) {
        super(StringHelper.joinWithInt("Wrong PIN2. Attempts left: ", attemptsLeft), cause);
        this.attemptsLeft = attemptsLeft;
        this.remainingAttempts = attemptsLeft;
    }
}
