/*
 * Coroutine body that returns ProxyStatusMonitor's status field wrapped in Result. First it
 * rethrows any failure it was resumed with. create makes a fresh instance per start, and invoke
 * runs it at once with Unit.
 */
package app.proxy2;

import app.coroutine.ContinuationLambda;

import functions.Function2;

import app.util.AppHelpers;

import stdlib.Result;
import stdlib.Unit;

import app.coroutines2.CoroutineScope;

public final class ReadConfigCoroutine extends ContinuationLambda implements Function2 {
    public final ProxyStatusMonitor owner;

    public ReadConfigCoroutine(ProxyStatusMonitor proxyStatusMonitor, app.coroutine.context.Continuation continuation) {
        super(2, continuation);
        this.owner = proxyStatusMonitor;
    }

    @Override
    public final app.coroutine.context.Continuation create(Object obj, app.coroutine.context.Continuation continuation) {
        return new ReadConfigCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadConfigCoroutine) create((CoroutineScope) obj, (app.coroutine.context.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        try {
            obj = this.owner.status;
        } catch (Exception e) {
            obj = AppHelpers.createFailure(e);
        }
        return new Result(obj);
    }
}
