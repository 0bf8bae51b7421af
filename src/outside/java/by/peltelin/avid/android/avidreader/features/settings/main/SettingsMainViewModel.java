package by.peltelin.avid.android.avidreader.features.settings.main;

import app.inject.PinType;

import app.pin.PinManager;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import app.card.flow.DefaultsReader;
import app.card.flow.DefaultSettingsLoader;
import app.card.flow.SettingsRepository;

import app.biometric2.BiometricUtil;

import app.shared.Helpers;

import app.prefs.store.CardPreferences;
import app.prefs.store.BooleanPreferenceWriter;

import belvevex.BelveVexReader;
import belvevex.BelveVexSettings;
import belvevex.CardValidity;
import belvevex.CryptoProvider;
import belvevex.KeyStoreWrapper;

import app.media.Subscription;

import features.settings.pin.PinInputType;
import features.settings.pin.SettingsMainUiState;
import features.settings.pin.RefreshSettingsCoroutine2;
import features.settings.pin.BiometryStateCoroutine;
import features.settings.pin.ShowPinScreenCoroutine;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyState;

/**
 * Backs the settings root screen. PIN1 and PIN2 input modes change only through setPin1Mode and
 * setPin2Mode, and both end in a reload or in the PIN screen.
 */
public final class SettingsMainViewModel extends ViewModel {
    public final SettingsRepository settingsRepository;
    public final DefaultsReader pinRepository;
    public final DefaultSettingsLoader certRepository;
    public final BiometricUtil logManager;
    public final PinManager pinManager;
    public final BooleanPreferenceWriter biometryManager;
    public final CardPreferences crlManager;
    public final BelveVexReader configStore;
    public final BelveVexSettings updateScheduler;
    public final CryptoProvider cryptoProvider;
    public final KeyStoreWrapper keyStore;
    public final ChannelStub mutableState;
    public final ReadOnlyState state;
    public Subscription navigator;

    public SettingsMainViewModel(SettingsRepository settingsRepository, DefaultsReader pinRepository, DefaultSettingsLoader certRepository, BiometricUtil logManager, PinManager pinManager, BooleanPreferenceWriter biometryManager, CardPreferences crlManager, BelveVexReader configStore, BelveVexSettings updateScheduler, CryptoProvider cryptoProvider, KeyStoreWrapper keyStore, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.settingsRepository = settingsRepository;
        this.pinRepository = pinRepository;
        this.certRepository = certRepository;
        this.logManager = logManager;
        this.pinManager = pinManager;
        this.biometryManager = biometryManager;
        this.crlManager = crlManager;
        this.configStore = configStore;
        this.updateScheduler = updateScheduler;
        this.cryptoProvider = cryptoProvider;
        this.keyStore = keyStore;
        PinInputType pinInputType;
        // Both PIN slots start as MANUAL, because the one assigned value is reused for both. All
        // flags start false and validity starts as UNLIMITED.
        mutableState = FlowStrategy.createStateFlow(new SettingsMainUiState(false, pinInputType = PinInputType.MANUAL, pinInputType, false, false, CardValidity.UNLIMITED, false));
        state = new ReadOnlyState(mutableState);
    }

    /**
     * Picking the mode that is already current does nothing, so repeated taps never clear the key
     * twice. BIOMETRY does not change state here; it opens the PIN1 entry screen instead.
     */
    public final void setPin1Mode(PinInputType pinInputType) {
        // Compares against the flow's current value, not a cached copy.
        if (pinInputType == ((SettingsMainUiState) state.flow.getValue()).pin1InputType) {
            return;
        }
        if (pinInputType == PinInputType.BIOMETRY) {
            PinType pinType = PinType.PIN1;
            Helpers.startCoroutine(ViewModelKt.getViewModelScope(this), null, 0, new ShowPinScreenCoroutine(this, pinType, null), 3);
        } else {
            // getClass() throws NullPointerException if logManager is null, before the static
            // clear runs.
            logManager.getClass();
            // Leaving BIOMETRY for PIN1 drops the biometric secret key, and the reload then shows
            // the new mode.
            BiometricUtil.clearSecretKey();
            reloadSettings();
        }
    }

    /**
     * Same rules as setPin1Mode but for PIN2. Any mode other than BIOMETRY resets PinManager
     * instead of clearing the biometric key.
     */
    public final void setPin2Mode(PinInputType pinInputType) {
        if (pinInputType == ((SettingsMainUiState) state.flow.getValue()).pin2InputType) {
            return;
        }
        if (pinInputType == PinInputType.BIOMETRY) {
            PinType pinType = PinType.PIN2;
            Helpers.startCoroutine(ViewModelKt.getViewModelScope(this), null, 0, new ShowPinScreenCoroutine(this, pinType, null), 3);
        } else {
            // Throws NullPointerException if pinManager is null, before the static reset runs.
            pinManager.getClass();
            PinManager.reset();
            reloadSettings();
        }
    }

    /**
     * Starts a settings refresh and a biometry refresh in viewModelScope, so both stop when the
     * ViewModel is cleared.
     */
    public final void reloadSettings() {
        Helpers.startCoroutine(ViewModelKt.getViewModelScope(this), null, 0, new RefreshSettingsCoroutine2(this, null), 3);
        Helpers.startCoroutine(ViewModelKt.getViewModelScope(this), null, 0, new BiometryStateCoroutine(this, null), 3);
    }
}
