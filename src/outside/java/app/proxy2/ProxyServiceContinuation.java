/*
 * Suspension state for StopProxyUseCase.run. When resumed, it saves the incoming value, flags the
 * label and calls run again with itself.
 */
package app.proxy2;

import continuations.ContinuationImpl;

import stdlib.Result;

import suspension.CoroutineSingletons;

public final class ProxyServiceContinuation extends ContinuationImpl {
    /**
     * Resumed value, stored so run can read it after re-entry.
     */
    public Object result;
    public final StopProxyUseCase owner;
    public int label;

    public ProxyServiceContinuation(StopProxyUseCase stopProxyUseCase, app.coroutine.context.Continuation continuation) {
        super(continuation);
        this.owner = stopProxyUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        Object run = this.owner.run(this);
        // The suspended marker passes up unwrapped; any finished value is wrapped in Result.
        if (run == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return run;
        }
        return new Result(run);
    }
}
