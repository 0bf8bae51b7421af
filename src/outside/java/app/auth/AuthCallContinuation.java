/*
 * Re-enters AuthReturnUriUseCase.getReturnUri when resumed. It stores the value it was resumed
 * with, flags label, and passes itself back in with both other arguments null.
 */
package app.auth;

import app.coroutine.context.Continuation;

import app.coroutine.ContextContinuation;

import stdlib.Result;

import suspension.CoroutineSingletons;

public final class AuthCallContinuation extends ContextContinuation {
    public final AuthReturnUriUseCase processor;
    public Object result;
    public int label;

    public AuthCallContinuation(AuthReturnUriUseCase authReturnUriUseCase, Continuation continuation) {
        super(continuation);
        this.processor = authReturnUriUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object result = this.processor.getReturnUri(null, null, (Continuation) this);
        // The suspended marker passes through unchanged so that suspension propagates. Any
        // finished value is boxed in a Result.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result(result);
    }
}
