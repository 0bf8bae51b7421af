/*
 * Coroutine body that takes a CommandResult from a card session and turns its exception into a
 * failed result for a cancellable continuation. create stores the incoming CommandResult in the
 * result field of a fresh copy, and invoke runs that copy at once with Unit. Tag loss and other
 * I/O errors become CardReadingException built from the cause, and an unregistered card becomes
 * PinMismatchException. Protocol errors are translated through the session handler's card source,
 * and other exceptions are passed on unchanged.
 */
package app.card;

import android.nfc.TagLostException;

import app.idcard.errors.CardReadingException;

import app.idcard.errors.PinMismatchException;

import app.idcard.errors.ProtocolErrorTranslator;

import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.id_card.IdCardException;

import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException;

import by.peltelin.avid.android.avidreader.id_card.IdCardUnregisteredException;

import by.peltelin.avid.android.avidreader.id_card.IdCardWrongException;

import card.commander.CommandResult;

import java.io.IOException;

import kotlin.Result;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CancellableContinuation;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class CardErrorHandler extends SuspendLambda implements Function2 {
    /**
     * Set only by create; invokeSuspend casts it to CommandResult, so create must run before the
     * body.
     */
    public Object result;
    public final CardSessionHandler cardReader;
    /**
     * Resumed by invokeSuspend only with a failure; this class never resumes it with a success
     * value.
     */
    public final CancellableContinuation continuation;

    public CardErrorHandler(CancellableContinuation continuation, CardSessionHandler cardReader, Continuation continuation2) {
        super(2, continuation2);
        this.continuation = continuation;
        this.cardReader = cardReader;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CardErrorHandler handler = (CardErrorHandler)this.create((CommandResult)p1, (Continuation)p2);
        Unit unit        = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CardErrorHandler handler = new CardErrorHandler(this.continuation, this.cardReader, continuation);
        handler.result = value;
        return (Continuation)handler;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object resultValue;
        AppHelpers.throwOnFailure($result);
        CommandResult value        = (CommandResult)this.result;
        Throwable t        = value.exception;
        // The stack trace is printed for every non-null exception before mapping, including ones
        // that are passed on unchanged.
        if (t != null) {
            t.printStackTrace();
        }

        // Each branch casts the continuation to CancellableContinuationImpl, so a continuation of
        // any other class throws ClassCastException here.
        Exception exception = value.exception;
        // Order matters: TagLostException is an IOException, and IdCardException comes last so the
        // more specific branches above win. Any other exception is passed on as it is; a null
        // exception leaves the continuation unresumed.
        if (exception instanceof TagLostException) {
            // The original exception is passed into CardReadingException rather than dropped.
            resultValue = new Result(AppHelpers.createFailure(new CardReadingException(exception)));
            ((CancellableContinuationImpl) this.continuation).resumeWith(resultValue);
        } else if (exception instanceof IOException) {
            resultValue = new Result(AppHelpers.createFailure(new CardReadingException(exception)));
            ((CancellableContinuationImpl) this.continuation).resumeWith(resultValue);
        } else if (exception instanceof IdCardUnregisteredException) {
            // PinMismatchException is built without the original exception, so nothing from
            // IdCardUnregisteredException is carried into the failure.
            resultValue = new Result(AppHelpers.createFailure(new PinMismatchException()));
            ((CancellableContinuationImpl) this.continuation).resumeWith(resultValue);
        } else if (exception instanceof IdCardWrongException) {
            resultValue = new Result(AppHelpers.createFailure(exception));
            ((CancellableContinuationImpl) this.continuation).resumeWith(resultValue);
        } else if (exception instanceof IdCardProtocolException) {
            // translate gets both the exception and its error field, and whatever it returns
            // becomes the failure.
            ProtocolErrorTranslator translator = cardReader.getCardSource();
            IdCardProtocolException protocolException = (IdCardProtocolException)exception;
            resultValue = new Result(AppHelpers.createFailure(translator.translate(protocolException, protocolException.error)));
            ((CancellableContinuationImpl) this.continuation).resumeWith(resultValue);
        } else if (exception instanceof IdCardException) {
            resultValue = new Result(AppHelpers.createFailure(exception));
            ((CancellableContinuationImpl) this.continuation).resumeWith(resultValue);
        } else if (exception != null) {
            resultValue = new Result(AppHelpers.createFailure(exception));
            ((CancellableContinuationImpl) this.continuation).resumeWith(resultValue);
        }

        return Unit.INSTANCE;
    }
}
