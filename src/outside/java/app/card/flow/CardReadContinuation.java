package app.card.flow;

import app.coroutine.ContextContinuation;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Continuation that reenters CarLookup.lookupCar when resumed, passing null as its first argument
 * and itself as the continuation.
 */
public final class CardReadContinuation extends ContextContinuation {
    public Object result;
    public final /* synthetic */ CarLookup owner;
    public int label;

    public CardReadContinuation(CarLookup carLookup, Continuation continuation) {
        super(continuation);
        this.owner = carLookup;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label, keeping its lower bits, before handing this object back to
        // lookupCar.
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.lookupCar(null, this);
        // A suspended marker passes through so the caller keeps waiting; any other value is
        // wrapped in a Result.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result(result);
    }
}
