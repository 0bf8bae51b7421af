/*
 * Outcome of running a card command: a success flag and the command itself, plus, on failure, the
 * ErrorInfo shown to the user and the exception behind it. Either of these last two may be null.
 */
package card.commander;

import app.startup3.ErrorInfo;
import app.card.commands.CardCommand;

public final class CommandResult {
   public final boolean success;
   public final ErrorInfo error;
   public final CardCommand command;
   public final Exception exception;

   public CommandResult(boolean success, Exception exception, ErrorInfo error, CardCommand command) {
      this.success = success;
      this.exception = exception;
      this.error = error;
      this.command = command;
   }
}
