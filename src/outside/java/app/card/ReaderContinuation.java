/*
 * Saved state for a suspended call to CardSessionHandler.processCard: on resume it stores the
 * value, sets label's sign bit to mark a resumption, and calls processCard again with itself. A
 * suspended marker is returned as is, and any other outcome is wrapped in Result.
 */
package app.card;

import kotlin.Result;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CardSessionHandler owner;

    public ReaderContinuation(CardSessionHandler owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.processCard(null, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
