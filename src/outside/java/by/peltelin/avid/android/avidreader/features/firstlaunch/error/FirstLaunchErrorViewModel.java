package by.peltelin.avid.android.avidreader.features.firstlaunch.error;

import errors.ErrorCode;

import androidx.lifecycle.ViewModel;

import ui.screens.FirstLaunchState;

import app.crl3.CertsProviderHolder;

import launcherror.ErrorState;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyStateFlow;

public final class FirstLaunchErrorViewModel extends ViewModel {

    public final CertsProviderHolder errorHandler;

    public final ChannelStub mutableState;

    /**
     * The constructor never sets this field, so it is null until something assigns it.
     */
    public FirstLaunchState errorState;
    public final ReadOnlyStateFlow uiState;

    public FirstLaunchErrorViewModel(CertsProviderHolder errorHandler) {
        this.errorHandler = errorHandler;
        // The state starts as UNKNOWN so that uiState holds a value before any real error is
        // known.
        ChannelStub create = FlowStrategy.create(new ErrorState(ErrorCode.UNKNOWN));
        this.mutableState = create;
        this.uiState = new ReadOnlyStateFlow(create);
    }
}
