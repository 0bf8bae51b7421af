/*
 * Continuation that reenters PrefsFetcher.execute when resumed, passing null as its first argument
 * and itself as the continuation.
 */
package app.card.flow;

import app.coroutine.ContextContinuation;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CardNameContinuation extends ContextContinuation {
    public Object result;
    public final /* synthetic */ PrefsFetcher owner;
    public int label;

    public CardNameContinuation(PrefsFetcher prefsFetcher, Continuation continuation) {
        super(continuation);
        this.owner = prefsFetcher;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label, keeping its lower bits, before handing this object back to
        // execute.
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.execute(null, this);
        // A suspended marker passes through so the caller keeps waiting; any other value is
        // wrapped in a Result.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result(result);
    }
}
