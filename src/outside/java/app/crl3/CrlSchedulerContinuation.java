/*
 * Continuation for the delay scheduler's delayWithBackoff. On resumption it records the resumed
 * value, flags label's top bit as a resumption, and re-enters delayWithBackoff with zero arguments
 * and itself. A suspension marker is passed back unchanged, and any other value is wrapped in a
 * Result.
 */
package app.crl3;

import app.core.Result;
import app.coroutine.ContextContinuation;
import app.coroutine.context.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;

public final class CrlSchedulerContinuation extends ContextContinuation {
    public final DelayScheduler crlScheduler;
    public int label;
    public Object result;

    public CrlSchedulerContinuation(DelayScheduler crlScheduler, Continuation completion) {
        super(completion);
        this.crlScheduler = crlScheduler;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        label |= 0x80000000;
        Object outcome = crlScheduler.delayWithBackoff(0, 0L, (Continuation)this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new Result(outcome);
    }
}
