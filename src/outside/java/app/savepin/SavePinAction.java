package app.savepin;

import biometric.BiometricPromptHelper;

import app.navigation.SwitchLambda;

import V7.w_2;

import X5.k_2;

import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel;

import app.pin.dispatch.DispatchingLambda;

import j8.i_2;

import app.shared.Helpers;

import app.state.machine.b0_2;

/**
 * One class serves several callbacks. Indices 0, 2, 3 and 4 launch the save, 1 starts biometric
 * confirmation, and any other index counts down retries.
 */
public final class SavePinAction extends i_2 implements i8.a_2 {
    public final int action;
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
            case 0:
                {
                    model.launchSavePin();
                    return;
                }
            case 1:
                {
                    // Switch the state to biometry confirmation with compare-and-set retries
                    b0_2 stateFlow = model.mutableState;
                    Object current;
                    SavePinUiState state;
                    SavePinPhase phase;
                    do {
                        Object value;
                        current = value = stateFlow.getValue();
                        state = (SavePinUiState) value;
                        // Only the phase changes. Copy flag 6 includes bit 4, so the existing
                        // error message is kept.
                        phase = SavePinPhase.BIOMETRY_CONFIRM;
                    } while (!stateFlow.k(current, SavePinUiState.copy$default(state, phase, null, 6)));
                    Object value;
                    while (!stateFlow.k(value = stateFlow.getValue(), SavePinUiState.copy$default((SavePinUiState) value, phase, null, 6))) {}
                    // The callbacks are wired before the prompt is shown so every outcome reaches
                    // the model. Cancel reuses this class with index 5, which falls into the retry
                    // countdown.
                    SwitchLambda onSuccess = new SwitchLambda(14, model);
                    BiometricPromptHelper biometricPromptHelper = model.biometricPromptHelper;
                    biometricPromptHelper.onSuccess = onSuccess;
                    biometricPromptHelper.onCancel = new SavePinAction(model, 5);
                    biometricPromptHelper.onError = new DispatchingLambda(15, model);
                    BiometricPromptHelper.show$default(biometricPromptHelper, null, 3);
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
                // The count is decremented before the check. Starting from 3, the third cancel
                // reaches 0, closes the prompt and launches the error job with a resource message.
                if (--model.retryCount <= 0) {
                    model.biometricPromptHelper.cancel();
                    String string = model.resources.getString(2131952211);
                    k_2.s(string, "getString(...)");
                    Helpers.launch$default(ViewModelKt.getViewModelScope(model), null, 0, new SavePinErrorJob(model, string, null), 3);
                }
                return;
        }
    }

    @Override
    public final Object c() {
        w_2 unit = w_2.a;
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
