/*
 * Adapts the Android MeasurementManager to suspending calls. getMeasurementApiStatus,
 * registerSource and registerTrigger each wrap the caller's continuation in a cancellable one and
 * start the platform call with a callback executor. An OutcomeReceiverAdapter resumes that
 * continuation when the platform answers. Each then returns getResult(), which is either the
 * finished value or the suspended marker. The manager is fetched once, from the Context, in the
 * constructor.
 */
package app.measurement;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import app.adservices.MeasurementDataSourceBase;
import app.coroutine.context.Continuation;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutines2.CancellableContinuationImpl;
import app.executors.CallbackExecutor;
import app.lang.Unit;
import app.lang.internal.Intrinsics;
import app.outcome.OutcomeReceiverAdapter;
import app.util.AppHelpers;
import mapping.RegistrationStub;

public final class MeasurementDataSource extends MeasurementDataSourceBase {

    public final MeasurementManager measurementManager;

    public MeasurementDataSource(Context context) {
        // The check on the next line rejects a null result from getSystemService, so construction
        // fails at once and no null manager is ever stored.
        Object systemService = context.getSystemService(MeasurementManager.class);
        Intrinsics.checkNotNullExpressionValue(systemService, "context.getSystemService…:class.java\n            )");
        measurementManager = (MeasurementManager) systemService;
    }

    public Object registerWebSources(WebSourcesRequest webSourcesRequest, Continuation<? super Unit> continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1,
                AppHelpers.intercepted(continuation)
        );
        cancellableContinuationImpl.initCancellability();
        RegistrationStub.registerWebSources();
        throw null;
    }

    @Override
    public Object getMeasurementApiStatus(Continuation<? super Integer> continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1,
                AppHelpers.intercepted(continuation)
        );
        // Cancellability is set up before the platform call starts, so the continuation can be
        // cancelled while it waits for the callback.
        cancellableContinuationImpl.initCancellability();
        measurementManager.getMeasurementApiStatus(
                new CallbackExecutor(5),
                new OutcomeReceiverAdapter(cancellableContinuationImpl));
        // Returns the Integer status if the callback already ran, otherwise the suspended marker
        // that makes the caller wait.
        return cancellableContinuationImpl.getResult();
    }

    @Override
    public Object registerSource(Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1,
                AppHelpers.intercepted(continuation)
        );
        cancellableContinuationImpl.initCancellability();
        measurementManager.registerSource(
                uri,
                inputEvent, new CallbackExecutor(2),
                new OutcomeReceiverAdapter(cancellableContinuationImpl));
        // The outcome value itself is not used. Only whether the call suspended matters here.
        Object result = cancellableContinuationImpl.getResult();
        // A suspended marker is passed up so the caller waits. Any other value means the
        // registration has finished, and Unit is returned.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object registerTrigger(Uri uri, Continuation<? super Unit> continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1,
                AppHelpers.intercepted(continuation)
        );
        cancellableContinuationImpl.initCancellability();
        // Same pattern as registerSource, but without an input event and with a different callback
        // executor.
        measurementManager.registerTrigger(
                uri,
                new CallbackExecutor(6),
                new OutcomeReceiverAdapter(cancellableContinuationImpl));
        Object result = cancellableContinuationImpl.getResult();
        // As in registerSource, a finished registration yields Unit and a pending one yields the
        // suspended marker.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public Object deleteRegistrations(DeletionRequest deletionRequest, Continuation<? super Unit> continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1,
                AppHelpers.intercepted(continuation)
        );
        cancellableContinuationImpl.initCancellability();
        RegistrationStub.deleteRegistrations();
        throw null;
    }

    public Object registerWebTriggers(WebTriggersRequest webTriggersRequest, Continuation<? super Unit> continuation) {
        CancellableContinuationImpl cancellableContinuationImpl = new CancellableContinuationImpl(1,
                AppHelpers.intercepted(continuation)
        );
        cancellableContinuationImpl.initCancellability();
        RegistrationStub.registerWebTriggers();
        throw null;
    }
}
