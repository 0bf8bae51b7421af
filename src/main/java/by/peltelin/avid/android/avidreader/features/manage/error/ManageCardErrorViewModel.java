package by.peltelin.avid.android.avidreader.features.manage.error;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ManageCardErrorViewModel extends ViewModel {

    public final String errorText;

    public final MutableStateFlow<ManageCardErrorUiState> mutableState;
    public final StateFlow<ManageCardErrorUiState> uiState;

    public ManageCardNavActions navActions;

    public ManageCardErrorViewModel(SavedStateHandle savedStateHandle) {
        // ERROR_TEXT is required: a missing entry throws and the view model is never built.
        Object err = savedStateHandle.get("ERROR_TEXT");
        Intrinsics.checkNotNull(err);
        this.errorText = (String) err;
        // The initial state shows the fixed text "Unknown error" until the screen starts and shows
        // errorText.
        MutableStateFlow<ManageCardErrorUiState> create = StateFlowKt.MutableStateFlow(new ManageCardErrorUiState("Unknown error"));
        this.mutableState = create;
        this.uiState = FlowKt.asStateFlow(create);
    }

    public final void setNavActions(ManageCardNavActions navActions) {
        this.navActions = navActions;
    }

    /**
     * The screen shows the text the route brought.
     */
    public final void onLaunchScreen() {
        mutableState.setValue(new ManageCardErrorUiState(errorText));
    }

    /**
     * Closing the error leads back to the operation list.
     */
    public final void handleCancel() {
        if (navActions != null) {
            navActions.navigateOperationList();
        }
    }
}
