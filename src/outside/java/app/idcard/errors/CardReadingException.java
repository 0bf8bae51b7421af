/*
 * Fixed card-reading message wrapped around a cause; the translator uses it when its lost-tag test
 * matches.
 */
package app.idcard.errors;

public final class CardReadingException extends Throwable {
    public CardReadingException(Throwable cause) {
        super("Error during card reading process.", cause);
    }
}
