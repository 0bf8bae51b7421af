/*
 * Converts a CommandResult from a VerifyCommandHandler command into one Result on a ResponseSink.
 * invoke gets a fresh instance from create with the result as state and runs invokeSuspend on it
 * at once. A successful command delivers responseText("GetSerial") and returns. Otherwise the
 * exception is matched by type: tag-loss and I/O errors are wrapped in CardReadingException,
 * protocol errors are mapped by cardRepository, and other IdCardException values are kept.
 * Anything else is delivered as it is, or as a "Verify command failed" error.
 */
package cardpin;

import android.nfc.TagLostException;

import app.card.commands.CardCommand;
import app.coroutines2.ResponseContinuation;
import app.coroutines2.ResponseSink;
import app.idcard.errors.CardReadingException;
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

public final class SerialNumberErrorHandler extends SuspendLambda implements Function2 {
    public Object state;
    public final VerifyCommandHandler handler;
    public final ResponseContinuation responseContinuation;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The instance invoked is only a template; the copy holds the result.
        SerialNumberErrorHandler serialNumberErrorHandler = (SerialNumberErrorHandler) create((CommandResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        serialNumberErrorHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        CommandResult commandResult = (CommandResult) this.state;
        boolean success = commandResult.success;
        VerifyCommandHandler verifyCommandHandler = this.handler;
        ResponseContinuation responseContinuation = this.responseContinuation;
        if (success) {
            // Calling getClass makes a null pinStore throw NullPointerException here.
            verifyCommandHandler.pinStore.getClass();
            CardCommand command = commandResult.command;
            Intrinsics.checkNotNullParameter(command, "command");
            String serial = command.responseText("GetSerial");
            ((ResponseSink) responseContinuation).deliver(new Result(serial));
            // Returning here keeps the exception checks below from also delivering for a
            // successful command.
            return Unit.INSTANCE;
        }
        // A null exception, or a type not listed below, is delivered as a failure as well.
        Exception exception = commandResult.exception;
        // TagLostException comes first though it is also an IOException; the two branches build
        // the same CardReadingException.
        if (exception instanceof TagLostException) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(new CardReadingException(exception))));
        } else if (exception instanceof IOException) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(new CardReadingException(exception))));
        } else if (exception instanceof IdCardProtocolException) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(verifyCommandHandler.cardRepository.mapProtocolException((IdCardProtocolException) exception, null))));
        } else if (exception instanceof IdCardException) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(exception)));
        } else {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(exception != null ? exception : new IllegalStateException("Verify command failed"))));
        }
        // Every path past the success return has delivered exactly one failure by this point.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SerialNumberErrorHandler serialNumberErrorHandler = new SerialNumberErrorHandler(this.handler, this.responseContinuation, continuation);
        // Each copy takes the result as state; handler and sink are shared with the template.
        serialNumberErrorHandler.state = obj;
        return serialNumberErrorHandler;
    }

    public SerialNumberErrorHandler(VerifyCommandHandler verifyCommandHandler, ResponseContinuation responseContinuation, Continuation continuation) {
        // Arity 2 matches the command result and continuation taken by invoke.
        super(2, continuation);
        this.handler = verifyCommandHandler;
        this.responseContinuation = responseContinuation;
    }
}
