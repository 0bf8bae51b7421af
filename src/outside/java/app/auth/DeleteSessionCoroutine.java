/*
 * Asks the owning SessionManager's terminal client to cancel one session, passing a success
 * callback and an error callback that both carry the session id. invoke builds a fresh instance
 * through create and runs invokeSuspend on it, which makes a single cancelSession call and returns
 * Unit.
 */
package app.auth;

import app.coroutine.context.Continuation;

import app.coroutine.ContinuationLambda;

import app.coroutines2.CoroutineScope;

import functions.Function2;

import handlers.SessionErrorHandler;

import app.util.AppHelpers;

import app.auth.session2.PureTerminalClient;
import sessions.TerminalClient;

import stdlib.Unit;

/**
 * Coroutine body launched by SessionManager.deleteSession for a single session id.
 */
public final class DeleteSessionCoroutine extends ContinuationLambda implements Function2 {
    /**
     * Supplies the terminal client read when the body runs.
     */
    public final SessionManager owner;
    /**
     * Passed unchanged to cancelSession and to both callbacks.
     */
    public final String sessionId;

    public DeleteSessionCoroutine(SessionManager sessionManager, String str, Continuation continuation) {
        super(2, continuation);
        this.owner = sessionManager;
        this.sessionId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts fail with ClassCastException if the arguments are not a scope and a continuation.
        DeleteSessionCoroutine create = (DeleteSessionCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body at once and drops its return value.
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        // Later cast to PureTerminalClient, so another TerminalClient implementation would throw
        // ClassCastException.
        TerminalClient terminalClient = this.owner.terminalClient;
        String sessionId2 = this.sessionId;
        SessionDeleteLogger onSessionDeleted = new SessionDeleteLogger(sessionId2, 0);
        // On success the deletion is logged. Errors go to SessionErrorHandler with the same
        // session id.
        SessionErrorHandler onError = new SessionErrorHandler(sessionId2, 6);
        ((PureTerminalClient) terminalClient).cancelSession(sessionId2, onSessionDeleted, onError);
        // Returns without suspending, so any outcome is reported only through the two callbacks.
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Ignores the scope argument and keeps only the owner, id and continuation.
        return new DeleteSessionCoroutine(this.owner, this.sessionId, continuation);
    }
}
