/*
 * Continuation used to resume OneArgCodeApi.fetch after it suspends.
 */
package app.onetimecode.suspend;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Result;

public final class OneArgSuspendContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final OneArgCodeApi delegate;

    public OneArgSuspendContinuation(OneArgCodeApi oneArgCodeApi, Continuation<Object> continuation) {
        super(continuation);
        this.delegate = oneArgCodeApi;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit of label marks this call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object fetch = this.delegate.fetch(null, this);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // COROUTINE_SUSPENDED is passed up unchanged so the caller suspends too; any other value
        // is wrapped in a Result.
        if (fetch == suspended) {
            return suspended;
        }
        return new Result(fetch);
    }
}
