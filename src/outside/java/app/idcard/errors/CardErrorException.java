/*
 * Card error throwable whose message is exactly the given code string.
 */
package app.idcard.errors;

public final class CardErrorException extends Throwable {

    public CardErrorException(String code) {
        super(code);
    }
}
