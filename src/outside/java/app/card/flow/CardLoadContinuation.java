/*
 * Continuation that reenters CardFlowManager.discoverCard when resumed, passing null as its first
 * argument and itself as the continuation.
 */
package app.card.flow;

import app.coroutine.ContextContinuation;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CardLoadContinuation extends ContextContinuation {
    public Object result;
    public final /* synthetic */ CardFlowManager owner;
    public int label;

    public CardLoadContinuation(CardFlowManager manager, Continuation continuation) {
        super(continuation);
        this.owner = manager;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label, keeping its lower bits, before handing this object back to
        // discoverCard.
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.discoverCard(null, this);
        // A suspended marker passes through so the caller keeps waiting; any other value is
        // wrapped in a Result.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result(result);
    }
}
