/*
 * Shuts the proxy foreground service down when run: it removes the foreground notification where
 * the platform allows it, asks the service to stop, and then reports ProxyStatus.STOPPED. invoke
 * makes a new instance through create, casting the first argument to CoroutineScope, and runs it
 * with Unit; only the service reference is carried over.
 */
package app.proxy;

import android.app.Service;
import android.os.Build;

import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService;

import by.peltelin.avid.android.avidreader.proxy.ProxyStatus;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class StopProxyServiceAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProxyForegroundService service;

    public StopProxyServiceAction(ProxyForegroundService proxyForegroundService, Continuation continuation) {
        super(2, continuation);
        this.service = proxyForegroundService;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopProxyServiceAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopProxyServiceAction(this.service, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The int flag form of stopForeground exists only from API 24, so older devices skip this
        // step and go straight to stopSelf.
        if (Build.VERSION.SDK_INT >= 24) {
            this.service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        }
        // stopSelf only requests the stop, so the status below is sent while the service object
        // still exists.
        this.service.stopSelf();
        // Listeners are told STOPPED after the stop request, not after the service is destroyed.
        this.service.notifyProxyStatus(ProxyStatus.STOPPED);
        return Unit.INSTANCE;
    }
}
