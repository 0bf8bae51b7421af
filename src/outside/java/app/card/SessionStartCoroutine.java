package app.card;

import app.auth.SessionDeleteLogger;

import app.auth.session2.PureTerminalClient;

import app.callback.SessionCallback;

import app.util.AppHelpers;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that deletes one session on the terminal client.
 */
public final class SessionStartCoroutine extends SuspendLambda implements Function2 {
    public final String sessionId;
    public final TerminalSessionLauncher starter;

    public SessionStartCoroutine(TerminalSessionLauncher starter, String sessionId, Continuation continuation) {
        super(2, continuation);
        this.starter = starter;
        this.sessionId = sessionId;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call builds a fresh instance through create, reusing the captured starter and
        // sessionId.
        SessionStartCoroutine coroutine   = (SessionStartCoroutine)this.create((CoroutineScope)p1, (Continuation)p2);
        Unit result        = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return (Continuation)(new SessionStartCoroutine(this.starter, this.sessionId, continuation));
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows a failure it was resumed with. The call below casts terminalClient to
        // PureTerminalClient and throws ClassCastException for any other client.
        AppHelpers.throwOnFailure($result);
        ((PureTerminalClient)this.starter.terminalClient).cancelSession(this.sessionId, new SessionDeleteLogger(this.sessionId, 1), new SessionCallback(this.sessionId, 7));
        // Does not wait for the deletion to finish; it returns as soon as cancelSession returns.
        return Unit.INSTANCE;
    }
}
