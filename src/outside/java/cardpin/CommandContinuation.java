/*
 * Drives a suspended CardOperationDispatcher.dispatch call forward. Each resume records its value
 * in result, flags label, and re-enters dispatch with seven null arguments plus this continuation.
 * COROUTINE_SUSPENDED is returned unchanged, and anything else is boxed in a Result.
 */
package cardpin;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CommandContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CardOperationDispatcher handler;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag re-entry into the suspended call
        this.label |= Integer.MIN_VALUE;
        Object dispatch = this.handler.dispatch(null, null, null, null, null, null, null, this);
        if (dispatch == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return dispatch;
        }
        return new Result(dispatch);
    }

    /**
     * The caller's continuation is handed to ContinuationImpl as the completion.
     */
    public CommandContinuation(CardOperationDispatcher cardOperationDispatcher, Continuation continuation) {
        super(continuation);
        this.handler = cardOperationDispatcher;
    }
}
