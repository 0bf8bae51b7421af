/*
 * Continuation that resumes SessionApiClient.doLogin. invokeSuspend stores the incoming result,
 * flags label, and calls doLogin again with this object as its continuation and null for every
 * other argument. A suspension marker is returned unchanged, and any other value is wrapped in
 * Result.
 */
package app.network.session;

import intrinsics.CoroutineSingletons;

import app.coroutine.ContextContinuation;

import app.coroutine.context.Continuation;

import core.Result;

public final class BackendLoadContinuation extends ContextContinuation {
    public int label;
    public Object result;
    public final SessionApiClient client;

    public BackendLoadContinuation(SessionApiClient sessionApiClient, Continuation continuation) {
        super(continuation);
        this.client = sessionApiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of label stay as
        // they were.
        this.label |= Integer.MIN_VALUE;
        Object doLogin = this.client.doLogin(null, null, null, null, null, this);
        return doLogin == CoroutineSingletons.COROUTINE_SUSPENDED ? doLogin : new Result(doLogin);
    }
}
