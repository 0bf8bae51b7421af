package by.peltelin.avid.android.avidreader.features.manage.savepin;

import app.mainactions.BiometricPromptHelper;

import app.inject.PinType;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Z_2;

import app.card.flow.PrefsFetcher;

import app.manage.navigation.ManageCardNavigator;

import app.shared.Helpers;

import app.savepin.SavePinEffectJob;
import app.savepin.SavePinPhase;
import app.savepin.SavePinUiState;

import app.coroutines2.t0_2;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyStateFlow;

public final class ManageCardSavePinViewModel extends ViewModel {

    public final BiometricPromptHelper biometricPromptHelper;
    public final PrefsFetcher cardRepository;
    public final Resources resources;
    public final String pinValue;
    public final PinType pinType;

    public final ChannelStub mutableState;
    public final ReadOnlyStateFlow uiState;
    public int retryCount;

    public ManageCardNavigator savePinState;

    public ManageCardSavePinViewModel(BiometricPromptHelper biometricPromptHelper, PrefsFetcher cardRepository, Resources resources, SavedStateHandle savedStateHandle) {
        this.biometricPromptHelper = biometricPromptHelper;
        this.cardRepository = cardRepository;
        this.resources = resources;
        // PIN_VALUE and PIN_TYPE are both required. A missing entry throws before the state is
        // created.
        Object atr = savedStateHandle.get("PIN_VALUE");
        Intrinsics.checkNotNull(atr);
        this.pinValue = (String) atr;
        Object fieldValue = savedStateHandle.get("PIN_TYPE");
        Intrinsics.checkNotNull(fieldValue);
        // Throws IllegalArgumentException if the stored text is not the name of a PinType
        // constant.
        PinType pinType = PinType.valueOf((String) fieldValue);
        this.pinType = pinType;
        // Every new instance begins in the SAVE_PIN_REQUEST phase for the parsed pin type.
        ChannelStub create = FlowStrategy.create(new SavePinUiState(SavePinPhase.SAVE_PIN_REQUEST, pinType, null));
        this.mutableState = create;
        this.uiState = new ReadOnlyStateFlow(create);
        // Every new instance starts with a retry count of 2.
        this.retryCount = 2;
    }

    /**
     * Each call launches a new save coroutine, and the value returned by startCoroutine is passed
     * back to the caller.
     */
    public final t0_2 launchSavePin() {
        // launched in the view model's own coroutine scope
        return Helpers.startCoroutine(Z_2.a0(this), null, 0, new SavePinEffectJob(this, null), 3);
    }
}
