/*
 * Backs a screen that offers to keep an entered PIN in private storage. The constructor reads the
 * PIN value and its PinType from the route, seeds the state with phase SAVE_PIN_REQUEST, that type
 * and null, and sets retryCount to 2. The four handlers differ only in the integer given to
 * SavePinAction, which is invoked at once. launchSavePin starts SavePinEffectJob in viewModelScope
 * and returns its Job. The prompt helper, the storage use case and the resources sit in public
 * fields for those classes to use.
 */
package by.peltelin.avid.android.avidreader.features.manage.savepin;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;

import by.peltelin.avid.android.avidreader.app.PinType;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.usecases.card.SavePinIntoPrivateStorage;

import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.savepin.SavePinAction;
import app.savepin.SavePinEffectJob;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ManageCardSavePinViewModel extends ViewModel {

    public final BiometricPromptHelper biometricPromptHelper;
    public final SavePinIntoPrivateStorage savePinIntoPrivateStorage;
    public final Resources resources;
    public final String pinValue;
    public final PinType pinType;

    public final MutableStateFlow<ManageCardSavePinUiState> mutableState;
    public final StateFlow<ManageCardSavePinUiState> uiState;
    public int retryCount;

    /**
     * This class has no setter for navActions, so it stays null until code outside assigns the
     * public field.
     */
    public ManageCardNavActions navActions;

    public ManageCardSavePinViewModel(BiometricPromptHelper biometricPromptHelper, SavePinIntoPrivateStorage savePinIntoPrivateStorage, Resources resources, SavedStateHandle savedStateHandle) {
        this.biometricPromptHelper = biometricPromptHelper;
        this.savePinIntoPrivateStorage = savePinIntoPrivateStorage;
        this.resources = resources;
        Object atr = savedStateHandle.get("PIN_VALUE");
        Intrinsics.checkNotNull(atr);
        this.pinValue = (String) atr;
        // Both arguments are required: a missing one fails checkNotNull, and a PIN_TYPE string
        // that is not a PinType constant name makes valueOf throw an IllegalArgumentException.
        Object fieldValue = savedStateHandle.get("PIN_TYPE");
        Intrinsics.checkNotNull(fieldValue);
        PinType pinType = PinType.valueOf((String) fieldValue);
        this.pinType = pinType;
        MutableStateFlow<ManageCardSavePinUiState> create = StateFlowKt.MutableStateFlow(new ManageCardSavePinUiState(ManageCardSavePinPhase.SAVE_PIN_REQUEST, pinType, null));
        this.mutableState = create;
        this.uiState = FlowKt.asStateFlow(create);
        this.retryCount = 2;
    }

    /**
     * Returning the Job lets the caller wait for or cancel the save, and viewModelScope also
     * cancels it when the view model is cleared.
     */
    public final Job launchSavePin() {
        // launched in the view model's own coroutine scope
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SavePinEffectJob(this, null));
    }

    public final void handleConfirmSavingPin() {
        new SavePinAction(this, 1).invoke();
    }

    public final void handleDiscardSavingPin() {
        new SavePinAction(this, 0).invoke();
    }

    public final void handleFinish() {
        new SavePinAction(this, 2).invoke();
    }

    public final void handleCancel() {
        new SavePinAction(this, 3).invoke();
    }
}
