/*
 * Holds what one card command run needs: the message viewer, the progress viewer and state, the
 * card engine and the command waiting to run. It builds its own CardProgressProcessor.
 * currentCommand is null until a caller sets it, and TagCommandRoutine takes it and clears it.
 */
package card.commander;

import android.view.View;

import app.inject.MessageActivity;
import app.inject.MessageViewer;
import app.card.commands.CardCommand;
import progress.ProgressState;
import progress.ProgressViewer;

public final class CardCommander implements View.OnClickListener {
   public final MessageViewer context;
   public final CardProgressProcessor processor;
   public final ProgressViewer progressViewer;
   public final ProgressState progressState;
   public CardCommand currentCommand;
   public final IdCardEngine client;

   public CardCommander(CardProgressState progressState, MessageActivity context, ProgressViewer progressViewer, IdCardEngine client) {
      X5.k_2.t(progressViewer, "progressViewer");
      this.progressState = progressState;
      this.context = context;
      this.progressViewer = progressViewer;
      this.client = client;
      this.processor = new CardProgressProcessor();
   }

   @Override
   public final void onClick(View view) {
   }
}
