/*
 * Continuation that reenters AppPrefsReader.readPref when resumed, passing null as its first
 * argument and itself as the continuation.
 */
package app.card.flow;

import app.coroutine.ContextContinuation;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SavedStateContinuation extends ContextContinuation {
    public Object result;
    public final /* synthetic */ AppPrefsReader owner;
    public int label;

    public SavedStateContinuation(AppPrefsReader reader, Continuation continuation) {
        super(continuation);
        this.owner = reader;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label, keeping its lower bits, before handing this object back to
        // readPref.
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.readPref(null, this);
        // A suspended marker passes through so the caller keeps waiting; any other value is
        // wrapped in a Result.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result(result);
    }
}
