/*
 * Authentication error built from a message and a cause, used by the translator for a 63C status
 * without an attempt digit.
 */
package app.idcard.errors;

public final class AuthenticationException extends Throwable {
    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
