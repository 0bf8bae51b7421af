/*
 * Suspension state for ProxyConfigStore.loadConfig. On resumption it records the value, flags the
 * label and re-enters loadConfig with itself.
 */
package app.proxy2;

import continuations.ContinuationImpl;

import stdlib.Result;

import suspension.CoroutineSingletons;

public final class ConfigLoaderContinuation extends ContinuationImpl {
    /**
     * Value delivered on resumption, read by loadConfig when it continues from its last suspension
     * point.
     */
    public Object result;
    public final ProxyConfigStore owner;
    public int label;

    public ConfigLoaderContinuation(ProxyConfigStore proxyConfigStore, app.coroutine.context.Continuation continuation) {
        super(continuation);
        this.owner = proxyConfigStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        Object loadConfig = this.owner.loadConfig(this);
        // Still suspended: the marker is passed up unwrapped. A finished value is wrapped in
        // Result below.
        if (loadConfig == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return loadConfig;
        }
        return new Result(loadConfig);
    }
}
