/*
 * Continuation used to resume RequestCodeApi.request after it suspends.
 */
package app.onetimecode.suspend;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Result;

public final class LongArgSuspendContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final RequestCodeApi delegate;

    public LongArgSuspendContinuation(RequestCodeApi requestCodeApi, Continuation<Object> continuation) {
        super(continuation);
        this.delegate = requestCodeApi;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit of label marks this call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        Object request = this.delegate.request(null, 0L, this);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // COROUTINE_SUSPENDED is passed up unchanged so the caller suspends too; any other value
        // is wrapped in a Result.
        if (request == suspended) {
            return suspended;
        }
        return new Result(request);
    }
}
