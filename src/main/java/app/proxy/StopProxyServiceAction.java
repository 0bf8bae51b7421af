package app.proxy;

import android.os.Build;

import by.peltelin.avid.android.avidreader.proxy.ProxyForegroundService;

import app.coroutines2.TaskScope;

import app.mainactions.ForegroundServices;

import app.util.AppHelpers;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Resumable;

import lambdas.BinaryFunction;

import results.VoidValue;

/**
 * Leaves the foreground, stops the service and then reports STOPPED, in that order.
 */
public final class StopProxyServiceAction extends ContinuationLambda implements BinaryFunction {
    public final ProxyForegroundService service;

    public StopProxyServiceAction(ProxyForegroundService proxyForegroundService, Resumable continuation) {
        super(2, continuation);
        this.service = proxyForegroundService;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopProxyServiceAction) create((TaskScope) obj, (Resumable) obj2)).invokeSuspend(VoidValue.INSTANCE);
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new StopProxyServiceAction(this.service, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        // The foreground removal runs only on API 24 and above; older versions go straight to
        // stopSelf.
        if (Build.VERSION.SDK_INT >= 24) {
            ForegroundServices.removeForeground(this.service);
        }
        this.service.stopSelf();
        // stopSelf only requests the stop, so this instance can still report its status
        // afterwards.
        this.service.notifyProxyStatus(ProxyState.STOPPED);
        return VoidValue.INSTANCE;
    }
}
