package app.card.flow;

import app.coroutine.ContextContinuation;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Continuation that reenters SettingsRepository.readStoredState when resumed, storing the resume
 * value in result and passing itself as the continuation.
 */
public final class CardStorageContinuation extends ContextContinuation {
    public Object result;
    public final /* synthetic */ SettingsRepository owner;
    public int label;

    public CardStorageContinuation(SettingsRepository repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets the sign bit of label, keeping its lower bits, before handing this object back to
        // readStoredState.
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.readStoredState(this);
        // A suspended marker passes through so the caller keeps waiting; any other value is
        // wrapped in a Result.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new Result(result);
    }
}
