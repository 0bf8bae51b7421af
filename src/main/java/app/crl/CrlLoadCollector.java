/*
 * Sets up the first-launch CRL loading screen. It atomically replaces the view model's UI state
 * with one that keeps the loaded count and carries the total count the app reports. Only once that
 * new state is in place does it start two coroutines on the view model, one collecting the loaded
 * count and one awaiting the load. The state is shared with the view model through its
 * MutableStateFlow.
 */
package app.crl;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadUiState;
import by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadViewModel;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Suspend lambda bound to one view model; each invoke builds a fresh copy through create and runs
 * it once.
 */
public final class CrlLoadCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ FirstLaunchCrlLoadViewModel viewModel;

    public CrlLoadCollector(FirstLaunchCrlLoadViewModel model, Continuation continuation) {
        super(2, continuation);
        this.viewModel = model;
    }

    /**
     * The value returned by invokeSuspend is dropped, so this always returns Unit.
     */
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        CrlLoadCollector collector = (CrlLoadCollector) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        collector.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new CrlLoadCollector(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume value before any state is read or written.
        ResultKt.throwOnFailure(result);
        FirstLaunchCrlLoadViewModel model = this.viewModel;
        MutableStateFlow state = model.stateFlow;
        // Retries until the state update is applied without a concurrent change
        while (true) {
            Object current = state.getValue();
            FirstLaunchCrlLoadUiState crlLoadUiState = (FirstLaunchCrlLoadUiState) current;
            // The total is the number of CRLs the app names, while loadedCrlCount is
            // carried over unchanged.
            Integer itemCount = Integer.valueOf(model.getTotalCrlCountUseCase.invoke());
            int i = crlLoadUiState.getLoadedCrlCount();
            crlLoadUiState.getClass();
            // compareAndSet succeeds only if no other writer replaced the state since it was read.
            // On failure the loop rereads the value and calls the total use case again.
            if (state.compareAndSet(current, new FirstLaunchCrlLoadUiState(i, itemCount))) {
                // Both jobs run in the view model's scope, so they are cancelled when it is
                // cleared. They are launched only after the successful swap, so a retry never
                // starts them twice.
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> model.collectLoadedCrlCount(continuation));
                BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> model.awaitCrlLoad(continuation));
                return Unit.INSTANCE;
            }
        }
    }
}
