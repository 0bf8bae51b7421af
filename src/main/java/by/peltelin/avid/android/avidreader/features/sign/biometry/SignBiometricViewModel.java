package by.peltelin.avid.android.avidreader.features.sign.biometry;

import signbiometry.SignBiometricLoadSuspend;
import signbiometry.PinMaskAnimationSuspend;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.usecases.card.LoadPin1EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.card.LoadPin2EncodedOrNull;
import by.peltelin.avid.android.avidreader.usecases.card.SetSessionCheckIdCardSerialRule;

import by.peltelin.avid.android.avidreader.usecases.sign.SetPin1ToSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.SetPin2ToSignSession;
import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import by.peltelin.avid.android.avidreader.features.sign.SignNavActions;

/**
 * Runs biometric signing for one session, picked by the "SESSION_ID" argument.
 */
public final class SignBiometricViewModel extends ViewModel {
    public final SetPin1ToSignSession setPin1ToSignSession;
    public final SetPin2ToSignSession setPin2ToSignSession;
    public final LoadPin1EncodedOrNull loadPin1EncodedOrNull;
    public final LoadPin2EncodedOrNull loadPin2EncodedOrNull;
    public final BiometricPromptHelper biometricPromptHelper;
    public final SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule;
    public final CancelSignUseCase cancelSignUseCase;
    public final MutableStateFlow<SignBiometricUiState> mutableState;
    public final StateFlow<SignBiometricUiState> uiState;
    public SignNavActions navigator;
    public final String sessionId;
    public int step;
    public String pin1;
    public boolean isPin1Loaded;
    public boolean isPin2Loaded;
    public String pin2;

    public SignBiometricViewModel(SetPin1ToSignSession setPin1ToSignSession, SetPin2ToSignSession setPin2ToSignSession, LoadPin1EncodedOrNull loadPin1EncodedOrNull, LoadPin2EncodedOrNull loadPin2EncodedOrNull, BiometricPromptHelper biometricPromptHelper, SetSessionCheckIdCardSerialRule setSessionCheckIdCardSerialRule, CancelSignUseCase cancelSignUseCase, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(biometricPromptHelper, "biometricPromptHelper");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.setPin1ToSignSession = setPin1ToSignSession;
        this.setPin2ToSignSession = setPin2ToSignSession;
        this.loadPin1EncodedOrNull = loadPin1EncodedOrNull;
        this.loadPin2EncodedOrNull = loadPin2EncodedOrNull;
        this.biometricPromptHelper = biometricPromptHelper;
        this.setSessionCheckIdCardSerialRule = setSessionCheckIdCardSerialRule;
        this.cancelSignUseCase = cancelSignUseCase;
        mutableState = StateFlowKt.MutableStateFlow(new SignBiometricUiState(""));
        uiState = FlowKt.asStateFlow(mutableState);
        // "SESSION_ID" must be present. A missing key makes checkNotNull throw
        // NullPointerException during construction.
        Object obj = savedStateHandle.get("SESSION_ID");
        Intrinsics.checkNotNull(obj);
        sessionId = (String) obj;
        step = 2;
    }

    public final void setNavActions(SignNavActions navActions) {
        this.navigator = navActions;
    }

    public final void onLaunchScreen() {
        performSign(this);
    }

    /**
     * Static, so the ViewModel is passed in explicitly. Three steps run in order and synchronously
     * before launchSigning: no PIN1 and no PIN2 in the session, and its card serial check off for
     * this sessionId. All three are done before the signing coroutine is started.
     */
    public static final void performSign(SignBiometricViewModel signBiometricViewModel) {
        SetPin1ToSignSession signDataSetter = signBiometricViewModel.setPin1ToSignSession;
        String str = signBiometricViewModel.sessionId;
        app.sign.SignPinStepsKt.clearSignPin1(signDataSetter, str);
        app.sign.SignPinStepsKt.clearSignPin2(signBiometricViewModel.setPin2ToSignSession, str);
        signBiometricViewModel.setSessionCheckIdCardSerialRule.invoke(str, false);
        signBiometricViewModel.launchSigning();
    }

    /**
     * Returns the job so a caller can cancel or await it. performSign ignores the returned job.
     * It loads which PINs are kept under biometry, then asks for the fingerprint.
     */
    public final Job launchSigning() {
        return BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SignBiometricLoadSuspend(this, null));
    }

    /**
     * The prompt's handlers: a success reads the kept PINs, two failed tries or an error (the
     * prompt cancelled among them) leave for the keypad.
     */
    public final void showBiometricPrompt() {
        biometricPromptHelper.setOnAuthSuccess(result -> {
            biometricPromptHelper.closeBiometricPrompt();
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (Function2) (scope, continuation) -> app.sign.SignPinStepsKt.signBiometricSucceeded(this, (Continuation) continuation));
            return kotlin.Unit.INSTANCE;
        });
        biometricPromptHelper.setOnAuthFailed(() -> {
            step--;
            if (step <= 0) {
                biometricPromptHelper.closeBiometricPrompt();
                onAuthError(this);
            }
            return kotlin.Unit.INSTANCE;
        });
        biometricPromptHelper.setOnAuthError((code, text) -> {
            onAuthError(this);
            return kotlin.Unit.INSTANCE;
        });
        biometricPromptHelper.showBiometricPrompt();
    }

    /**
     * Without the fingerprint both PINs are typed on the keypad.
     */
    public static final void onAuthError(SignBiometricViewModel model) {
        if (model.navigator != null) {
            model.navigator.navigatePin1InputScreen(model.sessionId, false, 0, false);
        }
    }

    /**
     * Cancels the session, then closes the flow.
     */
    public final void handleCancel() {
        cancelSignUseCase.invoke(sessionId);
        if (navigator != null) {
            navigator.closeSignFeature(null, null);
        }
    }

    /**
     * The state always resets to an empty SignBiometricState, whatever the action is. The action
     * only reaches the animation coroutine. That coroutine runs in viewModelScope, on
     * the main dispatcher.
     */
    public final void handleAction(Function0<kotlin.Unit> action) {
        SignBiometricUiState value;
        // Compare-and-set retry. The new value does not depend on the old one, so the loop ends
        // once the empty state is stored.
        do {
            value = mutableState.getValue();
        } while (!mutableState.compareAndSet(value, new SignBiometricUiState("")));
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) new PinMaskAnimationSuspend(action, this, null));
    }
}
