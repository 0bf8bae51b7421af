/*
 * Turns one CommandResult from a PIN change into a Result delivered to a ResponseSink for
 * ChangePinCommandHandler. invoke makes a fresh instance through create with the result as state
 * and runs invokeSuspend immediately. Success delivers responseText("GetSerial"), and the result's
 * exception is then matched by type. Protocol errors go through cardRepository's mapper and are
 * then renamed by the number of command responses: with exactly 3, PIN1 errors are reported as
 * PIN2 errors, and zero attempts left means blocked.
 */
package cardpin;

import android.nfc.TagLostException;

import app.card.commands.CardCommand;
import app.coroutines2.ResponseContinuation;
import app.coroutines2.ResponseSink;
import app.idcard.errors.CardReadingException;
import app.idcard.errors.Pin1BlockedException;
import app.idcard.errors.Pin2BlockedException;
import app.idcard.errors.Wrong1PinException;
import app.idcard.errors.Wrong2PinException;
import app.util.AppHelpers;
import by.peltelin.avid.android.avidreader.id_card.IdCardException;
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException;
import card.commander.CommandResult;
import java.io.IOException;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PinErrorHandler extends SuspendLambda implements Function2 {
    /**
     * The CommandResult handled by this copy, assigned in create.
     */
    public Object state;
    public final ChangePinCommandHandler handler;
    public final ResponseContinuation responseContinuation;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new copy from create holds the result, so this instance stays reusable.
        PinErrorHandler pinErrorHandler = (PinErrorHandler) create((CommandResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // What invokeSuspend returns is ignored; the outcome leaves only through the ResponseSink.
        pinErrorHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        CommandResult commandResult = (CommandResult) this.state;
        boolean success = commandResult.success;
        ChangePinCommandHandler changePinCommandHandler = this.handler;
        ResponseContinuation responseContinuation = this.responseContinuation;
        // Read once up front because the protocol branch also needs the command's response count.
        CardCommand command = commandResult.command;
        if (success) {
            // Calling getClass throws NullPointerException when pinStore is null, before the
            // serial is read.
            changePinCommandHandler.pinStore.getClass();
            Intrinsics.checkNotNullParameter(command, "command");
            String serial = command.responseText("GetSerial");
            ((ResponseSink) responseContinuation).deliver(new Result(serial));
        }
        Exception exception = commandResult.exception;
        // TagLostException is an IOException, so both map to CardReadingException. A failed
        // command with a null or unlisted exception delivers a plain failure.
        if (exception instanceof TagLostException) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(new CardReadingException(exception))));
        } else if (exception instanceof IOException) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(new CardReadingException(exception))));
        } else if (exception instanceof IdCardProtocolException) {
            // The repository maps the protocol error, called with null as the second argument; the
            // steps below may replace the mapped value.
            Throwable mapProtocolException = changePinCommandHandler.cardRepository.mapProtocolException((IdCardProtocolException) exception, null);
            // With three responses the failure belongs to the second PIN
            if (command.responses.size() == 3 && (mapProtocolException instanceof Wrong1PinException) && ((Wrong1PinException) mapProtocolException).attemptsLeft != 0) {
                Wrong1PinException wrong1PinException = (Wrong1PinException) mapProtocolException;
                // Keeps attemptsLeft and the cause. For example, with 3 responses, a
                // Wrong1PinException with 2 attempts left becomes a Wrong2PinException with 2
                // left.
                mapProtocolException = new Wrong2PinException(wrong1PinException.attemptsLeft, wrong1PinException.getCause());
            }
            // The steps run in this order. A Wrong1PinException with attemptsLeft 0 becomes
            // Pin1BlockedException. With 3 responses it was left unrenamed above, so the next
            // step turns it into Pin2BlockedException.
            if ((mapProtocolException instanceof Wrong1PinException) && ((Wrong1PinException) mapProtocolException).attemptsLeft == 0) {
                // The message is fixed text and the attempts count is dropped. For example, with 2
                // responses and 0 attempts left, the result is Pin1BlockedException.
                mapProtocolException = new Pin1BlockedException("PIN1 is blocked", mapProtocolException.getCause());
            }
            // This catches a Pin1BlockedException, from the mapper or the step above, when there
            // are 3 responses.
            if (command.responses.size() == 3 && (mapProtocolException instanceof Pin1BlockedException)) {
                // The new exception takes the cause of the Pin1BlockedException, which is the
                // mapper's original cause when the step above built it.
                mapProtocolException = new Pin2BlockedException("PIN2 is blocked", mapProtocolException.getCause());
            }
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(mapProtocolException)));
        } else if (exception instanceof IdCardException) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(exception)));
        } else if (!success) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(exception != null ? exception : new IllegalStateException("Command failed"))));
        }
        // Delivered failures are not thrown, so the caller gets Unit.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy shares handler and sink, and takes the given continuation as its completion.
        PinErrorHandler pinErrorHandler = new PinErrorHandler(this.handler, this.responseContinuation, continuation);
        pinErrorHandler.state = obj;
        return pinErrorHandler;
    }

    public PinErrorHandler(ChangePinCommandHandler changePinCommandHandler, ResponseContinuation responseContinuation, Continuation continuation) {
        // Arity 2 for the command result and the continuation.
        super(2, continuation);
        this.handler = changePinCommandHandler;
        this.responseContinuation = responseContinuation;
    }
}
