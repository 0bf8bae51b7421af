/*
 * Bundles the save-PIN screen's callbacks into one no-argument Kotlin function, where the integer
 * action picks what perform does when the function is invoked. Indices 0, 2, 3 and 4 start the
 * save through the view model. Index 1 moves the UI state into biometric confirmation, wires the
 * view model's biometric prompt helper to save, count failures or report errors, and then shows
 * the prompt. Any other index, such as the 5 used for the failure callback, counts down the view
 * model's retry budget. Saving and error display run as coroutines in the view model's scope
 * through SavePinJob and SavePinErrorJob.
 */
package app.savepin;

import by.peltelin.avid.android.avidreader.activity.BiometricPromptHelper;

import by.peltelin.avid.android.avidreader.app.PIN;
import by.peltelin.avid.android.avidreader.R;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinPhase;
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinUiState;
import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Extends Lambda with arity 0, so an instance can be passed wherever a Kotlin () -> Unit is
 * expected, as with the prompt helper's failure callback.
 */
public final class SavePinAction extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    /**
     * Selector for perform's switch; any value outside 0 to 4 falls into the retry-countdown
     * branch.
     */
    public final int action;
    /**
     * View model whose state flow, prompt helper, PIN fields and retry counter the branches read
     * or change.
     */
    public final ManageCardSavePinViewModel viewModel;

    public SavePinAction(ManageCardSavePinViewModel manageCardSavePinViewModel, int i) {
        super(0);
        this.action = i;
        this.viewModel = manageCardSavePinViewModel;
    }

    // Runs the callback selected by the action index
    public final void perform() {
        ManageCardSavePinViewModel model = this.viewModel;
        switch (action) {
            // Indices 0, 2, 3 and 4 all start saving at once, with no biometric step.
            case 0:
                {
                    model.launchSavePin();
                    return;
                }
            case 1:
                {
                    // Switch the state to biometry confirmation with compare-and-set retries
                    MutableStateFlow<ManageCardSavePinUiState> stateFlow = model.mutableState;
                    Object current;
                    ManageCardSavePinUiState state;
                    ManageCardSavePinPhase phase;
                    // Read-modify-write retried until compareAndSet succeeds, so an update made by
                    // another writer between getValue and compareAndSet is not overwritten.
                    do {
                        Object value;
                        current = value = stateFlow.getValue();
                        state = (ManageCardSavePinUiState) value;
                        // Only the phase changes; the pin type and the error message are kept.
                        phase = ManageCardSavePinPhase.BIOMETRY_CONFIRM;
                    } while (!stateFlow.compareAndSet((ManageCardSavePinUiState) current, state.copy(phase, state.getPinType(), state.getErrorMessage())));
                    ManageCardSavePinUiState value;
                    // Applies the same phase change once more on a fresh read; phase still holds
                    // BIOMETRY_CONFIRM from the loop above.
                    while (!stateFlow.compareAndSet(value = stateFlow.getValue(), value.copy(phase, value.getPinType(), value.getErrorMessage()))) {}
                    BiometricPromptHelper biometricPromptHelper = model.biometricPromptHelper;
                    // Confirmed: the prompt is closed and the PIN is saved.
                    biometricPromptHelper.setOnAuthSuccess(result -> {
                        model.biometricPromptHelper.closeBiometricPrompt();
                        // The PIN is built when authentication succeeds, so it uses pinType and
                        // pinValue as the view model holds them at that moment, not when the
                        // callback was registered.
                        PIN request = new PIN(model.pinType, model.pinValue);
                        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, c) -> new SavePinJob(model, request).invoke((Continuation) c));
                        return Unit.INSTANCE;
                    });
                    // Each failed attempt runs a new action with index 5, which lands in the
                    // default branch and decrements retryCount.
                    biometricPromptHelper.setOnAuthFailed(new SavePinAction(model, 5));
                    // An error of the prompt is shown with its message.
                    biometricPromptHelper.setOnAuthError((code, message) -> {
                        String pin = message.toString();
                        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, c) -> new SavePinErrorJob(model, pin).invoke((Continuation) c));
                        return Unit.INSTANCE;
                    });
                    // Shown only after all three callbacks are set, so the first result already
                    // reaches them.
                    biometricPromptHelper.showBiometricPrompt();
                    return;
                }
            case 2:
                {
                    model.launchSavePin();
                    return;
                }
            case 3:
                {
                    model.launchSavePin();
                    return;
                }
            case 4:
                {
                    model.launchSavePin();
                    return;
                }
            default:
                // Pre-decrement: with retryCount at 3, the first two failures leave the prompt
                // open and the third brings the count to 0, which closes the prompt and reports
                // the failure text. Any further failure takes the count below zero and runs this
                // branch again.
                if (--model.retryCount <= 0) {
                    model.biometricPromptHelper.closeBiometricPrompt();
                    String string = model.resources.getString(R.string.manage_save_pin_biometric_failed);
                    // Kotlin null check on the resource string; it throws a NullPointerException
                    // naming getString(...) if the lookup returned null.
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, c) -> new SavePinErrorJob(model, string).invoke((Continuation) c));
                }
                return;
        }
    }

    @Override
    public final Unit invoke() {
        // Every index delegates to perform, which does its own switch, so the result is always
        // Unit.
        Unit unit = Unit.INSTANCE;
        switch (action) {
            case 0:
                perform();
                return unit;
            case 1:
                perform();
                return unit;
            case 2:
                perform();
                return unit;
            case 3:
                perform();
                return unit;
            case 4:
                perform();
                return unit;
            default:
                perform();
                return unit;
        }
    }
}
