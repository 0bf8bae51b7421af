/*
 * Continuation that reenters DefaultsReader.readDefaults when resumed, storing the resume value in
 * result and passing itself as that method's continuation.
 */
package app.card.flow;

import app.coroutine.ContextContinuation;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CardCryptoContinuation extends ContextContinuation {
    public Object result;
    public final /* synthetic */ DefaultsReader owner;
    public int label;

    public CardCryptoContinuation(DefaultsReader reader, Continuation continuation) {
        super(continuation);
        this.owner = reader;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label, keeping its lower bits, before handing this object back to
        // readDefaults.
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.readDefaults(this);
        // A suspended marker is returned as is so the caller keeps waiting; any other value is
        // wrapped in a Result.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return new Result(result);
    }
}
