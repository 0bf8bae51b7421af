/*
 * Controls a proxy service from a screen. The state starts NOT_CONNECTED with empty error text,
 * and onLaunchScreen launches ProxyActionHandler with the task URL. connect and disconnect store
 * an address, set the phase to PROGRESS and launch StartProxyContinuation or
 * StopProxyContinuation. Those coroutines receive only this view model, so they reach the address,
 * the service use cases, GoToDeepLink and the state through its public fields. All launches use
 * viewModelScope and end when the view model is cleared.
 */
package by.peltelin.avid.android.avidreader.features.proxy.control;

import by.peltelin.avid.android.avidreader.usecases.app.GoToDeepLink;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.features.proxy.ProxyNavActions;

import by.peltelin.avid.android.avidreader.usecases.proxy.GetProxyServiceStatus;
import by.peltelin.avid.android.avidreader.usecases.proxy.StartProxyService;
import by.peltelin.avid.android.avidreader.usecases.proxy.StopProxyService;

import features.proxy.control.ProxyActionHandler;
import features.proxy.control.StartProxyContinuation;
import features.proxy.control.StopProxyContinuation;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ProxyControlViewModel extends ViewModel {

    public final StartProxyService startProxyService;
    public final StopProxyService stopProxyService;
    public final GoToDeepLink goToDeepLink;
    public final GetProxyServiceStatus getProxyServiceStatus;

    public final MutableStateFlow<ProxyControlUiState> mutableState;
    public final StateFlow<ProxyControlUiState> uiState;

    /**
     * Null until connect or disconnect runs. The buttons pass null, which overwrites any address
     * set by an earlier call.
     */
    public String proxyAddress;

    public ProxyNavActions navActions;

    public ProxyControlViewModel(SavedStateHandle savedStateHandle, StartProxyService startProxyService, StopProxyService stopProxyService, GoToDeepLink goToDeepLink, GetProxyServiceStatus getProxyServiceStatus) {
        this.startProxyService = startProxyService;
        this.stopProxyService = stopProxyService;
        this.goToDeepLink = goToDeepLink;
        this.getProxyServiceStatus = getProxyServiceStatus;
        MutableStateFlow<ProxyControlUiState> create = StateFlowKt.MutableStateFlow(new ProxyControlUiState(ProxyControlScreenPhase.NOT_CONNECTED, ""));
        this.mutableState = create;
        this.uiState = FlowKt.asStateFlow(create);
    }

    public final void connect(String address) {
        // The address is stored before the phase change and the launch because the continuation is
        // built from this view model alone and receives no address.
        this.proxyAddress = address;
        MutableStateFlow<ProxyControlUiState> uiStateFlow = this.mutableState;
        // retry until the state update wins the compare-and-set, then start the work
        while (true) {
            ProxyControlUiState uiState = uiStateFlow.getValue();
            // The launch sits inside the successful branch, so each call starts exactly one
            // coroutine. A swap that fails because of a concurrent write rereads the state rather
            // than launching twice, and the error text is kept as it was.
            if (uiStateFlow.compareAndSet(uiState, uiState.copy(ProxyControlScreenPhase.PROGRESS, uiState.getErrorText()))) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StartProxyContinuation(this).run(continuation));
                return;
            }
        }
    }

    public final void disconnect(String address) {
        this.proxyAddress = address;
        MutableStateFlow<ProxyControlUiState> uiStateFlow = this.mutableState;
        // retry until the state update wins the compare-and-set, then start the work
        while (true) {
            ProxyControlUiState uiState = uiStateFlow.getValue();
            // Same pattern as connect: the phase becomes PROGRESS first, then exactly one
            // StopProxyContinuation is launched once the swap succeeds.
            if (uiStateFlow.compareAndSet(uiState, uiState.copy(ProxyControlScreenPhase.PROGRESS, uiState.getErrorText()))) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StopProxyContinuation(this).run(continuation));
                return;
            }
        }
    }

    public final void setNavActions(ProxyNavActions navActions) {
        this.navActions = navActions;
    }

    /** Follows the service's status and acts on the task URL's action (start or stop) with its return link. */
    public final void onLaunchScreen(String taskUrl) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProxyActionHandler(this, taskUrl, null));
    }

    /** Back from the title leaves the flow. */
    public final void handleCancel() {
        // navActions is null until setNavActions runs, so back before that is ignored.
        if (this.navActions != null) {
            this.navActions.closeProxyFeature();
        }
    }

    /** The buttons start and stop the proxy with no link to return to. */
    public final void handleButtonConnectClick() {
        connect(null);
    }

    /**
     * Passes null, like the connect button.
     */
    public final void handleButtonDisconnectClick() {
        disconnect(null);
    }
}
