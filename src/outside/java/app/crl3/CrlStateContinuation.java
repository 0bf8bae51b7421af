/*
 * Continuation for the sync scheduler's run. On resumption it records the resumed value, sets
 * label's top bit to signal re-entry, and calls run again with itself. The suspension marker is
 * passed through as is, and any other result is wrapped in a Result.
 */
package app.crl3;

import app.core.Result;
import app.coroutine.ContextContinuation;
import app.coroutine.context.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;

public final class CrlStateContinuation extends ContextContinuation {
    public final PinSyncScheduler crlStateLoader;
    public int label;
    public Object result;

    public CrlStateContinuation(PinSyncScheduler crlStateLoader, Continuation completion) {
        super(completion);
        this.crlStateLoader = crlStateLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        result = this.crlStateLoader.run(this);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result(result);
    }
}
