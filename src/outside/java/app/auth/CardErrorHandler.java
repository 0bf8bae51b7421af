/*
 * Turns the exception carried by a card CommandResult into a failed Result sent to a response
 * sink, on behalf of AuthRequestUseCase. invoke creates a fresh handler bound to the same sink and
 * owner, stores the command result in result, and runs invokeSuspend on it synchronously. NFC tag
 * loss and I/O errors become CardReadingException, and an unregistered card becomes
 * PinMismatchException. Protocol errors go through the owner's error mapper, and wrong-card and
 * other IdCardException values pass unchanged.
 */
package app.auth;

import android.nfc.TagLostException;

import by.peltelin.avid.android.avidreader.id_card.IdCardException;
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException;
import by.peltelin.avid.android.avidreader.id_card.IdCardUnregisteredException;
import by.peltelin.avid.android.avidreader.id_card.IdCardWrongException;

import card.commander.CommandResult;

import app.coroutine.context.Continuation;

import app.coroutine.ContinuationLambda;

import app.coroutines2.ResponseContinuation;
import app.coroutines2.ResponseSink;

import app.idcard.errors.CardReadingException;
import app.idcard.errors.PinMismatchException;

import functions.Function2;

import app.util.AppHelpers;

import stdlib.Result;
import stdlib.Unit;

import java.io.IOException;

public final class CardErrorHandler extends ContinuationLambda implements Function2 {
    public final ResponseContinuation channel;
    public final AuthRequestUseCase owner;
    /**
     * The CommandResult this instance works on; create sets it, not the constructor.
     */
    public Object result;

    public CardErrorHandler(ResponseContinuation responseContinuation, AuthRequestUseCase authRequestUseCase, Continuation continuation) {
        super(2, continuation);
        this.channel = responseContinuation;
        this.owner = authRequestUseCase;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CardErrorHandler create = (CardErrorHandler) create((CommandResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body directly with Unit. invokeSuspend here always returns Unit, so ignoring
        // its value loses nothing.
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure, before the command result is read.
        AppHelpers.throwOnFailure(obj);
        Exception error = ((CommandResult) this.result).exception;
        ResponseContinuation channel = this.channel;
        // On Android TagLostException is an IOException, so it is tested first; both branches send
        // the same CardReadingException.
        if (error instanceof TagLostException) {
            ((ResponseSink) channel).send(new Result(AppHelpers.createFailure(new CardReadingException(error))));
        } else if (error instanceof IOException) {
            ((ResponseSink) channel).send(new Result(AppHelpers.createFailure(new CardReadingException(error))));
        } else if (error instanceof IdCardUnregisteredException) {
            ((ResponseSink) channel).send(new Result(AppHelpers.createFailure(new PinMismatchException())));
        } else if (error instanceof IdCardWrongException) {
            ((ResponseSink) channel).send(new Result(AppHelpers.createFailure(error)));
        } else if (error instanceof IdCardProtocolException) {
            // The second argument is null. Whatever Throwable the mapper returns is sent as the
            // failure.
            Throwable mapped = this.owner.getErrorMapper().translate((IdCardProtocolException) error, null);
            ((ResponseSink) channel).send(new Result(AppHelpers.createFailure(mapped)));
        } else if (error instanceof IdCardException) {
            ((ResponseSink) channel).send(new Result(AppHelpers.createFailure(error)));
        }
        // An exception that matches no branch, or a null one, sends nothing to the sink.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResponseContinuation channel2 = this.channel;
        AuthRequestUseCase owner2 = this.owner;
        // Each call builds a new handler, so different command results never share one result
        // field.
        CardErrorHandler cardErrorHandler = new CardErrorHandler(channel2, owner2, continuation);
        cardErrorHandler.result = obj;
        return cardErrorHandler;
    }
}
