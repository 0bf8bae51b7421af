package by.peltelin.avid.android.avidreader.features.sign.biometry;

import raltelio.LaunchSigningCoroutine;
import raltelio.PinMaskAnimationSuspend;
import raltelio.SignBiometricAction;
import raltelio.SignBiometricState;

import app.mainactions.BiometricPromptHelper;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import app.card.flow.DefaultsReader;
import app.card.flow.DefaultSettingsLoader;
import app.card.flow.SessionFlagUpdater;

import app.card.SignDataSetter;
import app.card.SignLabelSetter;
import app.card.TerminalSessionLauncher;

import app.coroutines2.CoroutineDispatchers;
import app.coroutines2.LaunchedJob;

import app.shared.Helpers;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyState;

import app.sign2.SignNavigator;

import app.util.AppHelpers;

/**
 * Runs biometric signing for one session, picked by the "SESSION_ID" argument.
 */
public final class SignBiometricViewModel extends ViewModel {
    public final SignDataSetter signRepository;
    public final SignLabelSetter signer;
    public final DefaultsReader keyRepository;
    public final DefaultSettingsLoader certStore;
    public final BiometricPromptHelper biometricPromptHelper;
    public final SessionFlagUpdater signResultStore;
    public final TerminalSessionLauncher dispatcher;
    public final ChannelStub mutableState;
    public final ReadOnlyState state;
    public SignNavigator navigator;
    public final String sessionId;
    public int step;
    public String pin;
    public boolean isLoading;
    public boolean isSigned;
    public String errorText;

    public SignBiometricViewModel(SignDataSetter signRepository, SignLabelSetter signer, DefaultsReader keyRepository, DefaultSettingsLoader certStore, BiometricPromptHelper biometricPromptHelper, SessionFlagUpdater signResultStore, TerminalSessionLauncher dispatcher, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(biometricPromptHelper, "biometricPromptHelper");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.signRepository = signRepository;
        this.signer = signer;
        this.keyRepository = keyRepository;
        this.certStore = certStore;
        this.biometricPromptHelper = biometricPromptHelper;
        this.signResultStore = signResultStore;
        this.dispatcher = dispatcher;
        mutableState = FlowStrategy.createStateFlow(new SignBiometricState(""));
        state = new ReadOnlyState(mutableState);
        // "SESSION_ID" must be present. A missing key makes checkNotNull throw
        // NullPointerException during construction.
        Object obj = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(obj);
        sessionId = (String) obj;
        step = 2;
    }

    /**
     * Static, so the ViewModel is passed in explicitly. Three steps run in order and synchronously
     * before launchSigning: reset the sign data, set a null label, and clear the session flag for
     * this sessionId. All three are done before the signing coroutine is started.
     */
    public static final void performSign(SignBiometricViewModel signBiometricViewModel) {
        SignDataSetter signDataSetter = signBiometricViewModel.signRepository;
        String str = signBiometricViewModel.sessionId;
        SignDataSetter.applySignDataDefaults(signDataSetter, null, str, false, 12);
        signBiometricViewModel.signer.applySignLabel(null, str);
        signBiometricViewModel.signResultStore.setSessionFlag(str, false);
        signBiometricViewModel.launchSigning();
    }

    /**
     * Returns the job so a caller can cancel or await it. performSign ignores the returned job.
     */
    public final LaunchedJob launchSigning() {
        return Helpers.startCoroutine(ViewModelKt.getViewModelScope(this), null, 0, new LaunchSigningCoroutine(this, null), 3);
    }

    /**
     * The state always resets to an empty SignBiometricState, whatever the action is. The action
     * only reaches the animation coroutine. That coroutine runs in a scope built from
     * CoroutineDispatchers.dispatcher, not in viewModelScope.
     */
    public final void handleAction(SignBiometricAction action) {
        Object value;
        // Compare-and-set retry. The new value does not depend on the old one, so the loop ends
        // once the empty state is stored.
        do {
            value = mutableState.getValue();
        } while (!mutableState.compareAndSet(value, new SignBiometricState("")));
        Helpers.startCoroutine(AppHelpers.wrapInScopeContext(CoroutineDispatchers.dispatcher), null, 0, new PinMaskAnimationSuspend(action, this, null), 3);
    }
}
