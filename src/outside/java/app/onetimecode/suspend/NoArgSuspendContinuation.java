/*
 * Continuation used to resume CodeApi.request, which takes no argument besides the continuation.
 */
package app.onetimecode.suspend;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Result;

public final class NoArgSuspendContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final CodeApi delegate;

    public NoArgSuspendContinuation(CodeApi codeApi, Continuation<Object> continuation) {
        super(continuation);
        this.delegate = codeApi;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit of label tells request it is being resumed rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        Object request = this.delegate.request(this);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A suspension marker goes up as is, and any other result is boxed in a Result.
        if (request == suspended) {
            return suspended;
        }
        return new Result(request);
    }
}
