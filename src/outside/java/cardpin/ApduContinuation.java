/*
 * Resumes a suspended UnblockCommandHandler.unblock call. invokeSuspend stores the value it was
 * resumed with, then calls unblock again with three null arguments and itself. It passes
 * COROUTINE_SUSPENDED straight back and boxes any other return in a Result.
 */
package cardpin;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApduContinuation extends ContinuationImpl {
    public Object result;
    /**
     * Step index of the suspended call, carrying the sign-bit flag.
     */
    public int label;
    public final UnblockCommandHandler handler;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag re-entry into the suspended call
        this.label |= Integer.MIN_VALUE;
        Object unblock = this.handler.unblock(null, null, null, this);
        if (unblock == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return unblock;
        }
        return new Result(unblock);
    }

    public ApduContinuation(UnblockCommandHandler unblockCommandHandler, Continuation continuation) {
        super(continuation);
        this.handler = unblockCommandHandler;
    }
}
