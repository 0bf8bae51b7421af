/*
 * Continuation that reenters DefaultSettingsLoader.loadDefaultSettings when resumed, storing the
 * resume value in result and passing itself as the continuation.
 */
package app.card.flow;

import app.coroutine.ContextContinuation;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PinStorageContinuation extends ContextContinuation {
    public Object result;
    public final /* synthetic */ DefaultSettingsLoader owner;
    public int label;

    public PinStorageContinuation(DefaultSettingsLoader loader, Continuation continuation) {
        super(continuation);
        this.owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label, keeping its lower bits, before handing this object back to
        // loadDefaultSettings.
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.loadDefaultSettings(this);
        // A suspended marker passes through so the caller keeps waiting; any other value is
        // wrapped in a Result.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return new Result(result);
    }
}
