package by.peltelin.avid.android.avidreader.features.sign.pin2bio;

import auth.BiometricPromptHelper;

import bellefen2bio.BelleFen2LaunchAction;
import bellefen2bio.BelleFen2BiometricState;

import X5.k_2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Z_2;
import androidx.lifecycle.ViewModel;

import app.card.flow.CardStorageBundle;
import app.card.flow.SessionFlagUpdater;

import app.biometric2.BiometricUtil;

import app.card.SignLabelSetter;
import app.card.TerminalSessionLauncher;

import app.coroutines2.t0_2;

import app.state.machine.I_2;
import app.state.machine.N_2;
import app.state.machine.b0_2;

import app.sign2.SignNavigator;

/**
 * Biometric PIN2 step. Only SESSION_ID is read from the saved state. attempts starts at 2 and is
 * not final.
 */
public final class BelleFen2BiometricViewModel extends ViewModel {

    public final String sessionId;
    public int attempts = 2;
    public final CardStorageBundle signUseCase;
    public final BiometricUtil cardUseCase;
    public final SessionFlagUpdater pinUseCase;
    public final SignLabelSetter navigator;
    public final TerminalSessionLauncher signStateHolder;
    public final BiometricPromptHelper biometricPromptHelper;
    public final b0_2 mutableState;
    public final I_2 state;

    public BelleFen2BiometricViewModel(
        CardStorageBundle signUseCase,
        BiometricUtil cardUseCase,
        SessionFlagUpdater pinUseCase,
        SignLabelSetter navigator,
        TerminalSessionLauncher signStateHolder,
        BiometricPromptHelper biometricPromptHelper,
        SavedStateHandle savedStateHandle
    ) {
        k_2.t(biometricPromptHelper, "biometricPromptHelper");
        k_2.t(savedStateHandle, "savedStateHandle");

        this.signUseCase = signUseCase;
        this.cardUseCase = cardUseCase;
        this.pinUseCase = pinUseCase;
        this.navigator = navigator;
        this.signStateHolder = signStateHolder;
        this.biometricPromptHelper = biometricPromptHelper;

        mutableState = N_2.b(new BelleFen2BiometricState(""));
        state = new I_2(mutableState);

        Object oSessionId = savedStateHandle.b("SESSION_ID");
        k_2.o(oSessionId);
        sessionId = (String) oSessionId;
    }

    public SignNavigator dialogState;

    /**
     * Each call builds a new BelleFen2LaunchAction and hands it to b0. Nothing here prevents a
     * second call while an earlier one is still running.
     */
    public final t0_2 launchSigning() {
        return g6.b_2.b0(Z_2.a0(this), null, 0, new BelleFen2LaunchAction(this, null), 3);
    }
}
