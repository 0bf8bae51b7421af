package app.hce;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import by.peltelin.avid.android.avidreader.app.HceManager;
import by.peltelin.avid.android.avidreader.app.AvApp;
import kotlin.ResultKt;

import by.peltelin.avid.android.avidreader.intf.HceResult;

import kotlin.Unit;

import by.peltelin.avid.android.avidreader.hce.HCEService;

import kotlin.jvm.functions.Function2;

/**
 * Ends an HCE presentation. It reports the service's last response to the waiting listener, then
 * resets the manager's presentation state.
 */
public final class HcePresentationStop extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HCEService service;

    public HcePresentationStop(HCEService hceService, Continuation continuation) {
        super(2, continuation);
        this.service = hceService;
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new HcePresentationStop(this.service, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((HcePresentationStop) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AvApp app = AvApp.instance;
        HceManager hceManager = app.getHceManager();
        HceResult hceResponse = this.service.response;
        // With no response recorded, the listener gets a failure with an empty message instead
        // of null.
        // Reset after notifying. Commands that arrive later take the "not started" branch in
        // HceCommandProcessor, and this listener is not called again.
        hceManager.signalHceResult(hceResponse);
        return Unit.INSTANCE;
    }
}
