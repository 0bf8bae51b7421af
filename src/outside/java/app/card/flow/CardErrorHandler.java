/*
 * Turns the outcome of a card command into a resume of a waiting response continuation. A
 * successful command resumes it with the card carried by the command, or with a "Card not found"
 * failure when there is none. An exception attached to the command is then printed and mapped to a
 * failure. Lost-tag and I/O errors are wrapped as CardReadingException, and protocol errors go
 * through the manager's translator. The command is handed to invoke, and create stores it in
 * cardState before invokeSuspend reads it.
 */
package app.card.flow;

import android.nfc.TagLostException;

import app.coroutine.ContinuationLambda;

import app.coroutines2.ResponseContinuation;
import app.coroutines2.ResponseSink;

import app.idcard.errors.CardReadingException;
import app.idcard.errors.ProtocolErrorTranslator;

import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.id_card.IdCardException;
import by.peltelin.avid.android.avidreader.id_card.IdCardProtocolException;

import card.commander.CommandResult;

import java.io.IOException;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class CardErrorHandler extends ContinuationLambda implements Function2 {
    /**
     * Holds the CommandResult passed to invoke; set by create on the fresh copy before
     * invokeSuspend runs.
     */
    public Object cardState;
    public final /* synthetic */ ResponseContinuation flow;
    /**
     * Only its errorTranslator is used, and only for protocol errors.
     */
    public final /* synthetic */ CardFlowManager errorMapper;

    public CardErrorHandler(ResponseContinuation flow, CardFlowManager errorMapper, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
        this.errorMapper = errorMapper;
    }

    /**
     * The resume value of invokeSuspend is ignored; callers always get Unit.
     */
    @Override
    public final Object invoke(Object commandResult, Object continuation) {
        CardErrorHandler handler = (CardErrorHandler) create((CommandResult) commandResult, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CardErrorHandler handler = new CardErrorHandler(this.flow, this.errorMapper, continuation);
        handler.cardState = obj;
        return handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        CommandResult commandResult = (CommandResult) this.cardState;
        // Read once and reused by the last branch, which only fires for a failed command.
        boolean success = commandResult.success;
        ResponseContinuation responseContinuation = this.flow;
        if (success) {
            // A successful command with a null card still resumes, but with a failure instead of a
            // value.
            Object payload = commandResult.command.card;
            if (payload == null) {
                payload = AppHelpers.createFailure(new Exception("Card not found"));
            }
            ((ResponseSink) responseContinuation).resume(new Result(payload));
        }
        // Checked even after a successful resume. A null exception matches none of the instanceof
        // tests below.
        Throwable e = commandResult.exception;
        if (e != null) {
            e.printStackTrace();
        }
        // TagLostException extends IOException, so it is tested first; both end up wrapped the
        // same way.
        if (e instanceof TagLostException) {
            ((ResponseSink) responseContinuation).resume(new Result(AppHelpers.createFailure(new CardReadingException(e))));
        } else if (e instanceof IOException) {
            ((ResponseSink) responseContinuation).resume(new Result(AppHelpers.createFailure(new CardReadingException(e))));
        } else if (e instanceof IdCardProtocolException) {
            // Protocol errors are tested before IdCardException so that, if they are a subtype of
            // it, they still pass through the translator along with their error field.
            ProtocolErrorTranslator translator = this.errorMapper.errorTranslator;
            IdCardProtocolException protocolEx = (IdCardProtocolException) e;
            ((ResponseSink) responseContinuation).resume(new Result(AppHelpers.createFailure(translator.translate(protocolEx, protocolEx.error))));
        } else if (e instanceof IdCardException) {
            ((ResponseSink) responseContinuation).resume(new Result(AppHelpers.createFailure(e)));
        } else if (!success) {
            ((ResponseSink) responseContinuation).resume(new Result(AppHelpers.createFailure(e != null ? e : new Exception("Card read failed"))));
        }
        // A failed command with any other exception, or none, resumes with a failure.
        return Unit.INSTANCE;
    }
}
