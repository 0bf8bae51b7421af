/*
 * Wrong-PIN1 error built from a 63C status; both fields hold the same count, for example 2 for
 * "63C2".
 */
package app.idcard.errors;

import app.dispatch.StringHelper;

public final class Wrong1PinException extends Throwable {
    public final int attemptsLeft;
    public final int remainingAttempts;

    public Wrong1PinException(int attemptsLeft, Throwable cause) {
        super(StringHelper.joinWithInt("Wrong PIN1. Attempts left: ", attemptsLeft), cause);
        this.attemptsLeft = attemptsLeft;
        this.remainingAttempts = attemptsLeft;
    }
}
