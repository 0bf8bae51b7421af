/*
 * Re-enters the SuspendOperation's execute on resume, after storing the resumed value and flagging
 * label.
 */
package app.auth;

import app.coroutine.context.Continuation;

import app.coroutine.ContextContinuation;

import operations.SuspendOperation;

public final class RetryContinuation extends ContextContinuation {
    public final SuspendOperation owner;
    public Object result;
    public int label;

    public RetryContinuation(SuspendOperation authenticator, Continuation continuation) {
        super(continuation);
        this.owner = authenticator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike the other continuations here, this one returns the result without wrapping it in
        // Result.
        return this.owner.execute(null, this);
    }
}
