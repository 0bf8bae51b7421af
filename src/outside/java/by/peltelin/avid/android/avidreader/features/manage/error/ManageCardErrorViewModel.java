package by.peltelin.avid.android.avidreader.features.manage.error;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.manage.navigation.ManageCardNavigator;

import manageerror.ErrorMessageState;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyStateFlow;

public final class ManageCardErrorViewModel extends ViewModel {

    public final String errorText;

    public final ChannelStub mutableState;
    public final ReadOnlyStateFlow uiState;

    public ManageCardNavigator errorSource;

    public ManageCardErrorViewModel(SavedStateHandle savedStateHandle) {
        // ERROR_TEXT is required: a missing entry throws and the view model is never built.
        Object err = savedStateHandle.get("ERROR_TEXT");
        Intrinsics.checkNotNull(err);
        this.errorText = (String) err;
        // The initial state shows the fixed text "Unknown error". errorText is kept only in its
        // own field.
        ChannelStub create = FlowStrategy.create(new ErrorMessageState("Unknown error"));
        this.mutableState = create;
        this.uiState = new ReadOnlyStateFlow(create);
    }
}
