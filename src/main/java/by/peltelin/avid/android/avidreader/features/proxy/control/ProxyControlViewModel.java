package by.peltelin.avid.android.avidreader.features.proxy.control;

import connection.ConnectUseCase;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Z_2;

import app.proxy.ui.ProxyNavigation;

import app.proxy2.ProxyStatusMonitor;
import app.proxy2.StartProxyUseCase;
import app.proxy2.StopProxyUseCase;

import features.proxy.control.ConnectionPhase;
import features.proxy.control.ProxyControlUiState;
import features.proxy.control.StartProxyContinuation;
import features.proxy.control.StopProxyContinuation;

import app.shared.Helpers;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyStateFlow;

public final class ProxyControlViewModel extends ViewModel {

    public final StartProxyUseCase proxySettings;
    public final StopProxyUseCase proxyRepository;
    public final ConnectUseCase connectUseCase;
    public final ProxyStatusMonitor disconnectUseCase;

    public final ChannelStub mutableState;
    public final ReadOnlyStateFlow uiState;

    /**
     * Written before the state change and the launch, so it already holds the new address when the
     * coroutine starts.
     */
    public String proxyAddress;

    public ProxyNavigation proxyState;

    public ProxyControlViewModel(SavedStateHandle savedStateHandle, StartProxyUseCase proxySettings, StopProxyUseCase proxyRepository, ConnectUseCase connectUseCase, ProxyStatusMonitor disconnectUseCase) {
        this.proxySettings = proxySettings;
        this.proxyRepository = proxyRepository;
        this.connectUseCase = connectUseCase;
        this.disconnectUseCase = disconnectUseCase;
        // Starts as NOT_CONNECTED with empty text.
        ChannelStub create = FlowStrategy.create(new ProxyControlUiState(ConnectionPhase.NOT_CONNECTED, ""));
        this.mutableState = create;
        this.uiState = new ReadOnlyStateFlow(create);
    }

    /**
     * Sets the phase to PROGRESS and then starts the proxy. There is no check for work already in
     * progress, so a second call launches a second coroutine.
     */
    public final void connect(String address) {
        this.proxyAddress = address;
        ChannelStub channelStub = this.mutableState;
        // retry until the state update wins the compare-and-set, then start the work
        while (true) {
            Object uiState = channelStub.getValue();
            if (channelStub.compareAndSet(uiState, ProxyControlUiState.copyWithPhase((ProxyControlUiState) uiState, ConnectionPhase.PROGRESS))) {
                // The launch comes only after the compare-and-set succeeds. Each call therefore
                // starts exactly one coroutine, and the UI shows PROGRESS before the work begins.
                Helpers.startCoroutine(Z_2.a0(this), null, 0, new StartProxyContinuation(this, null), 3);
                return;
            }
        }
    }

    /**
     * Overwrites proxyAddress just as connect does, then sets PROGRESS and starts the stop
     * coroutine.
     */
    public final void disconnect(String address) {
        this.proxyAddress = address;
        ChannelStub channelStub = this.mutableState;
        // retry until the state update wins the compare-and-set, then start the work
        while (true) {
            Object uiState = channelStub.getValue();
            if (channelStub.compareAndSet(uiState, ProxyControlUiState.copyWithPhase((ProxyControlUiState) uiState, ConnectionPhase.PROGRESS))) {
                Helpers.startCoroutine(Z_2.a0(this), null, 0, new StopProxyContinuation(this, null), 3);
                return;
            }
        }
    }
}
