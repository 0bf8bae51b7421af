/*
 * Re-enters AuthRequestUseCase.requestAuth on resume. It stores the resumed value, flags label,
 * and passes itself as the continuation with a null first argument.
 */
package app.auth;

import app.coroutine.context.Continuation;

import app.coroutine.ContextContinuation;

import stdlib.Result;

import suspension.CoroutineSingletons;

public final class AuthSuspendContinuation extends ContextContinuation {
    public final AuthRequestUseCase processor;
    public Object result;
    public int label;

    public AuthSuspendContinuation(AuthRequestUseCase useCase, Continuation continuation) {
        super(continuation);
        this.processor = useCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object result = this.processor.requestAuth(null, (Continuation) this);
        // A suspended marker is returned as is; any other value is wrapped in Result.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result(result);
    }
}
