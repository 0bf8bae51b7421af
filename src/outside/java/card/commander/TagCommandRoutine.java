/*
 * A coroutine body that runs the pending card command against a detected NFC tag. It takes
 * currentCommand from the commander and clears it, selects the matching progress counter, and
 * shows a progress session with the command's title, message and icon. It then runs the command
 * through the card engine. On success it reports a newly seen card to the progress listener, saves
 * the card's photo when there is one, and sets the result message. On failure it may send the
 * exception to crash reporting and shows the error message with an accept listener.
 */
package card.commander;

import android.content.Context;
import android.nfc.Tag;
import android.util.Log;
import android.view.View;

import app.navigation.SwitchLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.inject.MessageViewer;
import app.card.db.Card;
import app.card.db.CardRepository;
import app.card.db.SaveCardRoutine;
import app.card.commands.CardCommand;
import app.card.commands.CardOperationType;
import app.startup3.ErrorInfo;
import app.fragments.ProgressSession;
import progress.ProgressInfo;
import progress.ProgressListener;
import progress.ProgressState;

import by.peltelin.avid.android.avidreader.app.AvApp;

import io.Io;

import parser.Parser;

public final class TagCommandRoutine extends SuspendLambda implements Function2 {
   public final View view;
   public final Tag tag;
   public final CardCommander commander;

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((TagCommandRoutine)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      Tag tag = this.tag;
      View view = this.view;
      return new TagCommandRoutine(this.commander, tag, view, continuation);
   }

   public TagCommandRoutine(CardCommander commander, Tag tag, View view, Continuation continuation) {
      super(2, continuation);
      this.commander = commander;
      this.tag = tag;
      this.view = view;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      U5.h_2.Z0(result);

      Tag tag = this.tag;

      CardCommander commander = this.commander;
      ProgressState progressState = commander.progressState;
      IdCardEngine client = commander.client;
      Io.touch();
      Parser.touch();

      CardProgressProcessor processor = commander.processor;

      CardCommand command = commander.currentCommand;
      Log.d("CardCommander", "nextCommand: " + (String)null);
      // The command is consumed: it is taken and cleared before it runs, so this routine runs each
      // command it is given at most once.
      commander.currentCommand = null;

      Object operation;
      if (command != null) {
         operation = command.operation;
      } else {
         operation = null;
      }

      Log.d("CardCommander", "extractCommand: " + operation);
      X5.k_2.o(command);
      CardOperationType type = command.operation;
      // Calls reset on this type's counter before execution, so progress events from this run
      // count from a fresh counter.
      processor.setCommandType(type);

      MessageViewer viewer = commander.context;

      Log.d("CardCommander", "startRoutTag: command=" + type);

      // Fallback title resource, used when the command gives no positive title resource.
      int titleRes = 2131951706;
      if (command.getTitleRes() > 0) {
         titleRes = command.getTitleRes();
      }

      String title = viewer.context.getString(titleRes);
      X5.k_2.s(title, "getString(...)");

      Context context = viewer.context;
      String message = context.getString(command.getMessageRes());
      X5.k_2.s(message, "getString(...)");
      ProgressInfo info = new ProgressInfo(title, message, command.getIconRes(), true, 24);
      ProgressSession session = new ProgressSession(commander.progressViewer, info, commander);

      CommandResult commandResult;
      try {
         Log.d("CardCommander", "startRoutTag: execute command=" + type);

         commandResult = client.execute(tag, command);
         if (commandResult.success) {
            Card card = command.channel;
            if (card != null) {
               // The last reported card is compared by serial, with a missing card or serial
               // treated as an empty string. Reading the same card twice in a row therefore
               // reports it only the first time.
               Card lastCard = ((CardProgressState)progressState).lastSentProgress;
               String lastSerial = null;
               if (lastCard != null) {
                  lastSerial = lastCard.serial;
               }
               if (lastSerial == null) {
                  lastSerial = "";
               }

               if (!X5.k_2.d(lastSerial, card.serial)) {
                  SwitchLambda onSaved = new SwitchLambda(22, commander);
                  if (card.hasPhoto()) {
                     // The photo is stored in the background
                     CardRepository repository = new CardRepository(context);
                     g6.b_2.b0(U5.h_2.f(app.coroutines2.M_2.b), null, 0, new SaveCardRoutine(repository, card, onSaved, null), 3);
                  }

                  // Stored as the last card whether or not it has a photo, and then the listener,
                  // if one is set, is told about it.
                  CardProgressState cardProgressState = (CardProgressState)progressState;
                  cardProgressState.lastSentProgress = card;
                  ProgressListener listener = cardProgressState.progressListener;
                  if (listener != null) {
                     listener.onCardLoaded(card);
                  }
               }
            }

            // A success message resource of 0 means there is none, so resultKey is left unset.
            if (command.getSuccessMessageRes() != 0) {
               String resultText = context.getString(command.getSuccessMessageRes());
               X5.k_2.s(resultText, "getString(...)");
               session.resultKey = resultText;
            }

            // Set on every success, including commands that have no card or success message.
            session.pendingLaunch = true;
         }
      } catch (Throwable failure) {
         // U5.h_2.T gets the session and the failure before the failure is rethrown. On normal
         // completion it gets null just below.
         U5.h_2.T(session, failure);
         throw failure;
      }

      U5.h_2.T(session, null);
      if (!commandResult.success) {
         ErrorInfo error = commandResult.error;
         if (error != null) {
            // The exception goes to crash reporting only when the error is reportable and an
            // exception was captured. The app id is set on the reporter before the exception is
            // passed to it.
            if (error.reportable) {
               Exception exception = commandResult.exception;
               if (exception != null) {
                  AvApp app = viewer.getApp();
                  n6.c_2 crashReporter = n6.c_2.a();
                  crashReporter.c(app.getAppId());
                  crashReporter.b(exception);
               }
            }

            if (true | error.cancellable) {
               ErrorAcceptListener listener = new ErrorAcceptListener(error, commandResult);
               String msg = error.message;
               X5.k_2.showMessage(commander.context, this.view, msg, listener, true, 40);
            }
         }
      }

      return Unit.INSTANCE;
   }
}
