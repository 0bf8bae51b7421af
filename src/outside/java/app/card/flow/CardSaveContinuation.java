package app.card.flow;

import app.coroutine.ContextContinuation;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Continuation that reenters KeyResolver.resolve when resumed, passing null as its first argument
 * and itself as the continuation.
 */
public final class CardSaveContinuation extends ContextContinuation {
    public Object result;
    public final /* synthetic */ KeyResolver owner;
    public int label;

    public CardSaveContinuation(KeyResolver resolver, Continuation continuation) {
        super(continuation);
        this.owner = resolver;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label, keeping its lower bits, before handing this object back to
        // resolve.
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.resolve(null, this);
        // A suspended marker is returned as is so the caller keeps waiting; any other value is
        // wrapped in a Result.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return new Result(result);
    }
}
