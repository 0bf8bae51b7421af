/*
 * Exception that carries only a message, which it passes straight to OneTimeCodeException.
 */
package app.network.session;

public final class TerminalDataException extends OneTimeCodeException {

    public TerminalDataException(String message) {
        super(message);
    }
}
