package app.hce;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.ResumeCallback;
import app.coroutines2.TaskScope;
import app.inject.HceManager;
import app.util.AppHelpers;

import session.AuthResultListener;
import session.HceResponse;

import lang.UnitValue;

import locator.AppLocator;

import by.peltelin.avid.android.avidreader.app.AvApp;
import by.peltelin.avid.android.avidreader.hce.HCEService;

import functions.TwoArgFunction;

/**
 * Ends an HCE presentation. It reports the service's last response to the waiting listener, then
 * resets the manager's presentation state.
 */
public final class HcePresentationStop extends ContinuationLambda implements TwoArgFunction {

    public final HCEService service;

    public HcePresentationStop(HCEService hceService, ResumeCallback<? super HcePresentationStop> continuation) {
        super(2, continuation);
        this.service = hceService;
    }

    @Override // app.coroutine.ContinuationLambda
    public final ResumeCallback<UnitValue> create(Object obj, ResumeCallback<?> continuation) {
        return new HcePresentationStop(this.service, continuation);
    }

    @Override // functions.TwoArgFunction
    public final Object invoke(Object obj, Object obj2) {
        return ((HcePresentationStop) create((TaskScope) obj, (ResumeCallback) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // app.coroutine.ContinuationLambda
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        AvApp app = AvApp.instance;
        HceManager hceManager = AppLocator.get().getHceManager();
        HceResponse hceResponse = this.service.response;
        AuthResultListener listener = hceManager.resultListener;
        if (listener != null) {
            // With no response recorded, the listener gets a failure with an empty message instead
            // of null.
            listener.onResult(hceResponse == null ? new HceResponse(false, "") : hceResponse);
        }
        // Reset after notifying. Commands that arrive later take the "not started" branch in
        // HceCommandProcessor, and this listener is not called again.
        hceManager.presentationStarted = false;
        hceManager.resultListener = null;
        return UnitValue.INSTANCE;
    }
}
