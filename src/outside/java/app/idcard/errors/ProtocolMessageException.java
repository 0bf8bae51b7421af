/*
 * Protocol throwable carrying only a message text, with no cause.
 */
package app.idcard.errors;

public final class ProtocolMessageException extends Throwable {
    public ProtocolMessageException(String message) {
        super(message);
    }
}
