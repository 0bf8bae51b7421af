package by.peltelin.avid.android.avidreader.features.adding.savepin;

import app.addcard.savepin.SavePinAction;
import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;
import by.peltelin.avid.android.avidreader.app.PIN;
import by.peltelin.avid.android.avidreader.app.PinType;
import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions;
import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

public final class AddCardSavePinViewModel extends ViewModel {

    public final BiometricPromptHelper biometricPromptHelper;
    public final SavePinIntoPrivateStorage savePinIntoPrivateStorage;
    public final String pinValue;
    public final MutableStateFlow<AddCardSavePinUiState> mutableSavePinState;
    public final StateFlow<AddCardSavePinUiState> uiState;
    public AddCardNavActions navActions;
    public int savePinStep = 2;

    public AddCardSavePinViewModel(BiometricPromptHelper biometricPromptHelper, SavePinIntoPrivateStorage savePinIntoPrivateStorage, SavedStateHandle savedStateHandle) {
        this.biometricPromptHelper = biometricPromptHelper;
        this.savePinIntoPrivateStorage = savePinIntoPrivateStorage;
        // PIN_VALUE is required, and construction fails if it is absent. The PIN is then held as a
        // String for the view model's lifetime.
        Object obj = savedStateHandle.get("PIN_VALUE");
        Intrinsics.checkNotNull(obj);
        this.pinValue = (String) obj;
        // The screen always opens on the save-PIN request phase, whatever the saved state holds.
        this.mutableSavePinState = StateFlowKt.MutableStateFlow(new AddCardSavePinUiState(StorePinInputPhase.SAVE_PIN_REQUEST));
        this.uiState = FlowKt.asStateFlow(this.mutableSavePinState);
    }

    public final void setNavActions(AddCardNavActions navActions) {
        this.navActions = navActions;
    }

    /**
     * PIN1 is kept once biometry confirms it: the prompt's success stores it and goes on to the
     * success screen, and an error or cancel of the prompt asks the question again.
     */
    public final void handleConfirmSavingCard() {
        this.mutableSavePinState.setValue(new AddCardSavePinUiState(StorePinInputPhase.BIOMETRY_CONFIRM));
        // The callbacks are wired before the prompt is shown so every outcome reaches the model.
        this.biometricPromptHelper.setOnAuthSuccess(result -> {
            this.biometricPromptHelper.closeBiometricPrompt();
            PIN request = new PIN(PinType.PIN1, this.pinValue);
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SavePinAction(this, request).invoke(continuation));
            return Unit.INSTANCE;
        });
        this.biometricPromptHelper.setOnAuthError((errorCode, errorText) -> {
            this.mutableSavePinState.setValue(new AddCardSavePinUiState(StorePinInputPhase.SAVE_PIN_REQUEST));
            return Unit.INSTANCE;
        });
        this.biometricPromptHelper.showBiometricPrompt();
    }

    // Not keeping PIN1 moves on to the success screen, as does leaving this step.
    public final void handleDiscardSavingCard() {
        if (this.navActions != null) {
            this.navActions.navigateSuccessScreen();
        }
    }

    public final void handleCancel() {
        handleDiscardSavingCard();
    }
}
