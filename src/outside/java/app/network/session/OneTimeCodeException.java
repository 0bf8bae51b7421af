/*
 * Checked failure carrying a message; it extends Throwable directly rather than Exception.
 */
package app.network.session;

public class OneTimeCodeException extends Throwable {
   public OneTimeCodeException(final String message) {
      super(message);
   }
}
