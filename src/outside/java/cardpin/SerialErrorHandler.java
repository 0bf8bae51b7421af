/*
 * Maps the CommandResult of a CardCommandHandler command into a Result pushed to a ResponseSink.
 * invoke asks create for a new instance carrying the result, then runs invokeSuspend on it
 * directly. On success the text of responseText("GetSerial") is delivered. The result's exception
 * is afterwards checked by type, and each match goes out as a failed Result: tag-loss and I/O
 * errors become CardReadingException, protocol errors become whatever
 * cardRepository.mapProtocolException returns, and other IdCardException values pass unchanged.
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

public final class SerialErrorHandler extends SuspendLambda implements Function2 {
    /**
     * The CommandResult this instance handles, set only by create.
     */
    public Object state;
    public final CardCommandHandler handler;
    public final ResponseContinuation responseContinuation;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on its own copy, so the result stored in state is not shared between
        // calls.
        SerialErrorHandler serialErrorHandler = (SerialErrorHandler) create((CommandResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        serialErrorHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        CommandResult commandResult = (CommandResult) this.state;
        boolean success = commandResult.success;
        CardCommandHandler cardCommandHandler = this.handler;
        ResponseContinuation responseContinuation = this.responseContinuation;
        if (success) {
            // Dereferencing pinStore makes a null store fail with NullPointerException before the
            // command is read.
            cardCommandHandler.pinStore.getClass();
            CardCommand command = commandResult.command;
            // A null command stops here with Kotlin's null-parameter error.
            Intrinsics.checkNotNullParameter(command, "command");
            String serial = command.responseText("GetSerial");
            ((ResponseSink) responseContinuation).deliver(new Result(serial));
        }
        // A failed command with a null exception, or one of a type not listed below, delivers a plain failure.
        Exception exception = commandResult.exception;
        if (exception instanceof TagLostException) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(new CardReadingException(exception))));
        } else if (exception instanceof IOException) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(new CardReadingException(exception))));
        } else if (exception instanceof IdCardProtocolException) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(cardCommandHandler.cardRepository.mapProtocolException((IdCardProtocolException) exception, null))));
        } else if (exception instanceof IdCardException) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(exception)));
        } else if (!success) {
            ((ResponseSink) responseContinuation).deliver(new Result(AppHelpers.createFailure(exception != null ? exception : new IllegalStateException("Command failed"))));
        }
        // Failures are delivered, not thrown, so the caller only sees Unit.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SerialErrorHandler serialErrorHandler = new SerialErrorHandler(this.handler, this.responseContinuation, continuation);
        serialErrorHandler.state = obj;
        return serialErrorHandler;
    }

    public SerialErrorHandler(CardCommandHandler cardCommandHandler, ResponseContinuation responseContinuation, Continuation continuation) {
        // Arity 2: the command result and the continuation.
        super(2, continuation);
        this.handler = cardCommandHandler;
        this.responseContinuation = responseContinuation;
    }
}
