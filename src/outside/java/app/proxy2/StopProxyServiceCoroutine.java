/*
 * Coroutine body that asks the proxy foreground service to stop. It first rethrows any failure it
 * was resumed with. It then sends an Intent that targets ProxyForegroundService with the STOP
 * action through StopProxyUseCase's context, and returns Result of Unit. create builds a fresh
 * instance for each start, and invoke runs it immediately.
 */
package app.proxy2;

import stdlib.Result;
import stdlib.Unit;

import android.content.Intent;

import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService;

import app.coroutine.ContinuationLambda;

import functions.Function2;

import app.util.AppHelpers;

import app.coroutines2.CoroutineScope;

public final class StopProxyServiceCoroutine extends ContinuationLambda implements Function2 {
    public final StopProxyUseCase owner;

    public StopProxyServiceCoroutine(StopProxyUseCase stopProxyUseCase, app.coroutine.context.Continuation continuation) {
        super(2, continuation);
        this.owner = stopProxyUseCase;
    }

    @Override
    public final app.coroutine.context.Continuation create(Object obj, app.coroutine.context.Continuation continuation) {
        return new StopProxyServiceCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopProxyServiceCoroutine) create((CoroutineScope) obj, (app.coroutine.context.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        StopProxyUseCase stopProxyUseCase = this.owner;
        Intent intent = new Intent(stopProxyUseCase.context, (Class<?>) ProxyForegroundService.class);
        // The stop request goes through startService like the start request; only the action
        // string differs.
        intent.setAction("by.eid.proxy.STOP");
        stopProxyUseCase.context.startService(intent);
        // Completion means the Intent was sent, not that the service has already stopped.
        return new Result(Unit.INSTANCE);
    }
}
