package app.crl;

import app.util.AppHelpers;

import terminal.PkiConfigurator;
import terminal.CrlManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Z_2;

import app.coroutine.ContinuationLambda;

import by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel;

import app.coroutines2.CoroutineScope;

import app.shared.Helpers;

import app.state.machine.ChannelStub;

import W7.s_2;

/**
 * Coroutine body that fills in the CRL total on the view model's state and then starts two more
 * coroutines on the view model's scope.
 */
public final class CrlLoadCollector extends ContinuationLambda implements Function2 {
    public final /* synthetic */ FirstLaunchCrlLoadViewModel viewModel;

    public CrlLoadCollector(FirstLaunchCrlLoadViewModel model, Continuation continuation) {
        super(2, continuation);
        this.viewModel = model;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Runs the body on a fresh instance and always returns Unit, whatever the body returned.
        CrlLoadCollector collector = (CrlLoadCollector) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CrlLoadCollector(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        FirstLaunchCrlLoadViewModel model = this.viewModel;
        ChannelStub state = model.stateFlow;
        // Retries until the state update is applied without a concurrent change
        while (true) {
            Object current = state.getValue();
            CrlLoadUiState crlLoadUiState = (CrlLoadUiState) current;
            Object crlManager = ((PkiConfigurator) model.configHolder.pkiConfigurator).crlManager;
            // An uninitialized crlManager throws here, before any state is changed.
            if (crlManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("crlManager");
                throw null;
            }
            // The total is taken from the keys of CrlManager.crlUrls, while loadedCrlCount is
            // carried over unchanged.
            Integer itemCount = Integer.valueOf(s_2.H1(CrlManager.crlUrls.keySet()).size());
            int i = crlLoadUiState.loadedCrlCount;
            crlLoadUiState.getClass();
            // The follow-up coroutines start only after a successful swap, so they are launched
            // once even if the loop retries.
            if (state.compareAndSet(current, new CrlLoadUiState(i, itemCount))) {
                Helpers.startCoroutine(Z_2.a0(model), null, 0, new CrlLoadCollector2(model, null), 3);
                Helpers.startCoroutine(Z_2.a0(model), null, 0, new CrlLoadRunner(model, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
