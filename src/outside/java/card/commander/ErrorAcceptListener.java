/*
 * Click handler for the error message. When the user accepts an error, it logs that error's
 * message under the CardCommander tag.
 */
package card.commander;

import app.startup3.ErrorInfo;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

public final class ErrorAcceptListener implements OnClickListener {
   public final ErrorInfo error;
   public final CommandResult commandResult;

   public ErrorAcceptListener(ErrorInfo error, CommandResult commandResult) {
      this.error = error;
      this.commandResult = commandResult;
   }

   @Override
   public final void onClick(View view) {
      Log.i("CardCommander", "Error accepted by client " + error.message);
   }
}
