/*
 * Coroutine body that asks the proxy foreground service to start. It first rethrows any failure it
 * was resumed with. It then sends an Intent that targets ProxyForegroundService with the RUN
 * action through StartProxyUseCase's context, and returns Result of Unit. create builds a fresh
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

public final class StartProxyServiceCoroutine extends ContinuationLambda implements Function2 {
    public final StartProxyUseCase owner;

    public StartProxyServiceCoroutine(StartProxyUseCase startProxyUseCase, app.coroutine.context.Continuation continuation) {
        super(2, continuation);
        this.owner = startProxyUseCase;
    }

    @Override
    public final app.coroutine.context.Continuation create(Object obj, app.coroutine.context.Continuation continuation) {
        return new StartProxyServiceCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartProxyServiceCoroutine) create((CoroutineScope) obj, (app.coroutine.context.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        StartProxyUseCase startProxyUseCase = this.owner;
        Intent intent = new Intent(startProxyUseCase.context, (Class<?>) ProxyForegroundService.class);
        // The action names the command for the service; StopProxyServiceCoroutine sends the STOP
        // action to the same class.
        intent.setAction("by.eid.proxy.RUN");
        startProxyUseCase.context.startService(intent);
        // startService only hands the Intent to the system, so this returns before the service has
        // handled it.
        return new Result(Unit.INSTANCE);
    }
}
