/*
 * Continuation that reenters CarStoreLoader.loadCar when resumed, storing the resume value in
 * result and passing itself as that method's continuation.
 */
package app.card.flow;

import app.coroutine.ContextContinuation;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CardDataContinuation extends ContextContinuation {
    public Object result;
    public final /* synthetic */ CarStoreLoader owner;
    public int label;

    public CardDataContinuation(CarStoreLoader loader, Continuation continuation) {
        super(continuation);
        this.owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label, keeping its lower bits, before handing this object back to
        // loadCar.
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.loadCar(this);
        // A suspended marker passes through unchanged so the caller keeps waiting; any other value
        // is wrapped in a Result.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return new Result(result);
    }
}
