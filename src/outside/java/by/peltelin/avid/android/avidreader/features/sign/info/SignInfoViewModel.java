/*
 * Holds the sign info screen's inputs: sixteen collaborators supplied to the constructor, the
 * route's session id, wrong-PIN and wrong-card flags and remaining attempts, and mutable fields
 * for nonce, card id, step and a pending PIN. The UI state starts mostly empty and is passed to
 * I_2 to build state. clearError, the only method besides the constructor, rewrites that state
 * with a resource string. dialogState is a public field with no setter in this class.
 */
package by.peltelin.avid.android.avidreader.features.sign.info;

import auth.BiometricPromptHelper;

import signinfo.SignInfoUiState;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import di.AppLocator;

import app.card.flow.CardStorageBundle;
import app.card.flow.CardCheckDependencies;
import app.card.flow.SessionFlagUpdater;
import app.card.CardUriReader;

import app.biometric2.BiometricUtil;

import app.card.SignSessionReader;
import app.card.TerminalSessionLauncher;
import app.card.SignDataSetter;
import app.card.SignLabelSetter;
import app.card.SignSessionBinder;

import pin1cache.Pin1CacheRepository;
import pin1cache.Pin1CacheReader;

import analytics.Analytics;

import app.state.machine.I_2;
import app.state.machine.N_2;
import app.state.machine.b0_2;

import app.sign2.SignNavigator;

import X5.k_2;

public final class SignInfoViewModel extends ViewModel {

    public final String sessionId;
    public final boolean wrongPin;
    public final int pinAttempts;
    public final boolean wrongCard;
    public String nonce;
    public String cardId;
    /**
     * step starts at 2, and nothing in this class changes it.
     */
    public int step = 2;
    public String pendingPin;
    public final SignSessionReader signRepository;
    public final CardCheckDependencies cardRepository;
    public final AppLocator fileRepository;
    public final CardStorageBundle signUseCase;
    public final BiometricUtil certificateUseCase;
    public final SessionFlagUpdater pinUseCase;
    public final CardUriReader cardUseCase;
    public final Analytics analytics;
    public final TerminalSessionLauncher settingsRepository;
    public final SignDataSetter navigator;
    public final SignLabelSetter errorMapper;
    public final SignSessionBinder signStateHolder;
    public final Pin1CacheRepository biometricUseCase;
    public final BiometricPromptHelper biometricPromptHelper;
    public final Pin1CacheReader dataMapper;
    public final Resources resources;
    public final b0_2 mutableState;
    public final I_2 state;

    public SignInfoViewModel(
        SignSessionReader signRepository,
        CardCheckDependencies cardRepository,
        AppLocator fileRepository,
        CardStorageBundle signUseCase,
        BiometricUtil certificateUseCase,
        SessionFlagUpdater pinUseCase,
        CardUriReader cardUseCase,
        Analytics analytics,
        TerminalSessionLauncher settingsRepository,
        SignDataSetter navigator,
        SignLabelSetter errorMapper,
        SignSessionBinder signStateHolder,
        Pin1CacheRepository biometricUseCase,
        BiometricPromptHelper biometricPromptHelper,
        Pin1CacheReader dataMapper,
        Resources resources,
        SavedStateHandle savedStateHandle
    ) {
        k_2.t(biometricPromptHelper, "biometricPromptHelper");
        k_2.t(savedStateHandle, "savedStateHandle");

        this.signRepository = signRepository;
        this.cardRepository = cardRepository;
        this.fileRepository = fileRepository;
        this.signUseCase = signUseCase;
        this.certificateUseCase = certificateUseCase;
        this.pinUseCase = pinUseCase;
        this.cardUseCase = cardUseCase;
        this.analytics = analytics;
        this.settingsRepository = settingsRepository;
        this.navigator = navigator;
        this.errorMapper = errorMapper;
        this.signStateHolder = signStateHolder;
        this.biometricUseCase = biometricUseCase;
        this.biometricPromptHelper = biometricPromptHelper;
        this.dataMapper = dataMapper;
        this.resources = resources;

        Object oSessionId = savedStateHandle.b("SESSION_ID");
        k_2.o(oSessionId);
        // The value under SESSION_ID is cast to String, and the cast throws if a non-String was
        // saved.
        sessionId = (String) oSessionId;

        Boolean bWrongPin = (Boolean) savedStateHandle.b("WRONG_PIN");
        // Absent WRONG_PIN, PIN_ATTEMPTS and WRONG_CARD entries give false, 0 and false, as on the
        // PIN screens.
        wrongPin = bWrongPin != null ? bWrongPin : false;

        Integer bPinAttempts = (Integer) savedStateHandle.b("PIN_ATTEMPTS");
        pinAttempts = bPinAttempts != null ? bPinAttempts : 0;

        Boolean bWrongCard = (Boolean) savedStateHandle.b("WRONG_CARD");
        wrongCard = bWrongCard != null ? bWrongCard : false;

        // Empty strings sit in the first, second and sixth positions, nulls in the third to fifth
        // and in the eighth, and false in the seventh.
        mutableState = N_2.b(new SignInfoUiState(
            "",
            "",
            null,
            null,
            null,
            "",
            false,
            null
        ));

        state = new I_2(mutableState);
    }

    public SignNavigator dialogState;

    /**
     * Static and public, taking the view model as an argument and reading mutableState and
     * resources from it.
     */
    public static final void clearError(SignInfoViewModel model) {
        b0_2 stateFlow = model.mutableState;
        Object value;
        // Each pass reads the value again and builds from it a copy with null, false and the
        // resource string. The empty body repeats the test until k returns true for the value read
        // in that pass.
        while (!stateFlow.k(value = stateFlow.getValue(), SignInfoUiState.copy$default((SignInfoUiState) value, null, false, model.resources.getString(2131952367), 127))) {}
    }
}
