/*
 * Continuation that re-enters SessionApiClient.login with this object, passing null for the other
 * two arguments, after saving the result it was resumed with. A suspension marker is returned
 * unchanged, and any other value is wrapped in Result.
 */
package app.network.session;

import intrinsics.CoroutineSingletons;

import app.coroutine.ContextContinuation;

import app.coroutine.context.Continuation;

import core.Result;

public final class LoginContinuation extends ContextContinuation {
    public int label;
    public Object result;
    public final SessionApiClient client;

    public LoginContinuation(SessionApiClient sessionApiClient, Continuation continuation) {
        super(continuation);
        this.client = sessionApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, so the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        Object login = this.client.login(null, null, this);
        return login == CoroutineSingletons.COROUTINE_SUSPENDED ? login : new Result(login);
    }
}
