/*
 * Suspension state for ProxyStatusMonitor.awaitStatus. When resumed, it stores the incoming value,
 * flags the label and calls awaitStatus again with itself.
 */
package app.proxy2;

import continuations.ContinuationImpl;

import stdlib.Result;

import suspension.CoroutineSingletons;

public final class ConfigFetchContinuation extends ContinuationImpl {
    /**
     * Value the suspended call resumed with. It is stored before re-entry so awaitStatus can read
     * it.
     */
    public Object result;
    public final ProxyStatusMonitor owner;
    public int label;

    public ConfigFetchContinuation(ProxyStatusMonitor proxyStatusMonitor, app.coroutine.context.Continuation continuation) {
        super(continuation);
        this.owner = proxyStatusMonitor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        Object awaitStatus = this.owner.awaitStatus(this);
        // The suspended marker goes back unwrapped so the caller keeps waiting; any other value is
        // wrapped in Result.
        return awaitStatus == CoroutineSingletons.COROUTINE_SUSPENDED ? awaitStatus : new Result(awaitStatus);
    }
}
