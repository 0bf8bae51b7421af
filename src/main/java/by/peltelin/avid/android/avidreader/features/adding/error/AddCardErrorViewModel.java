/*
 * Backs the add-card error screen. The error text arrives as a navigation argument, and the screen
 * reads state through the read-only uiState. onLaunchScreen starts a coroutine in the view-model
 * scope that works on this model. Cancelling closes the whole add-card feature through navActions,
 * which must be set before cancel has any effect.
 */
package by.peltelin.avid.android.avidreader.features.adding.error;

import app.addcard.error.ErrorTextUpdater;
import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

public final class AddCardErrorViewModel extends ViewModel {

    public final String errorText;
    public final MutableStateFlow<AddCardErrorUiState> mutableErrorState;
    public final StateFlow<AddCardErrorUiState> uiState;
    public AddCardNavActions navActions;

    public AddCardErrorViewModel(SavedStateHandle savedStateHandle) {
        // ERROR_TEXT is required: checkNotNull throws when the argument is missing, so the model
        // cannot be built without it.
        Object obj = savedStateHandle.get("ERROR_TEXT");
        Intrinsics.checkNotNull(obj);
        this.errorText = (String) obj;
        // The displayed state starts with a fixed placeholder; errorText is kept separately and is
        // copied into it when the screen opens.
        this.mutableErrorState = StateFlowKt.MutableStateFlow(new AddCardErrorUiState("Unknown error"));
        this.uiState = FlowKt.asStateFlow(this.mutableErrorState);
    }

    public final void onLaunchScreen() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorTextUpdater(this, null));
    }

    /**
     * Does nothing while navActions is unset, so a cancel before wiring is silently dropped.
     */
    public final void handleCancel() {
        if (this.navActions != null) {
            this.navActions.closeAddCardFeature();
        }
    }
}
