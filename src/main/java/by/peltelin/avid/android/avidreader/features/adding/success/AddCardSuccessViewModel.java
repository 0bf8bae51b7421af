/*
 * Backs the final add-card screen. The state starts with a false flag, and onLaunchScreen launches
 * a coroutine in the view-model scope that receives this model and can reach the underage-user
 * check it holds. Finishing and cancelling both close the add-card feature through navActions.
 */
package by.peltelin.avid.android.avidreader.features.adding.success;

import app.addcard.success.AddCardSuccessCoroutine;
import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions;
import by.peltelin.avid.android.avidreader.usecases.card.IsCurrentStoredCardBelongToUnderageUser;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

public final class AddCardSuccessViewModel extends ViewModel {

    public final IsCurrentStoredCardBelongToUnderageUser isCurrentStoredCardBelongToUnderageUser;
    public final MutableStateFlow<AddCardSuccessUiState> mutableSuccessState;
    public final StateFlow<AddCardSuccessUiState> uiState;
    public AddCardNavActions navActions;

    public AddCardSuccessViewModel(IsCurrentStoredCardBelongToUnderageUser isCurrentStoredCardBelongToUnderageUser, SavedStateHandle savedStateHandle) {
        this.isCurrentStoredCardBelongToUnderageUser = isCurrentStoredCardBelongToUnderageUser;
        this.mutableSuccessState = StateFlowKt.MutableStateFlow(new AddCardSuccessUiState(false));
        this.uiState = FlowKt.asStateFlow(this.mutableSuccessState);
    }

    /**
     * Each call launches a new coroutine, so calling it twice runs the work twice.
     */
    public final void onLaunchScreen() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddCardSuccessCoroutine(this, null));
    }

    public final void handleFinish() {
        if (this.navActions != null) {
            this.navActions.closeAddCardFeature();
        }
    }

    /**
     * Cancelling is handled exactly like finishing: both close the feature, and neither does
     * anything while navActions is null.
     */
    public final void handleCancel() {
        handleFinish();
    }
}
