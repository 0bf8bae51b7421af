package by.peltelin.avid.android.avidreader.features.manage.pin;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.composable.widgets.PinInputKeyboardKt;
import by.peltelin.avid.android.avidreader.features.manage.OpType;
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions;
import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation;

import app.viewmodel.actions.PinStateUpdater;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ManageCardPinInputViewModel extends ViewModel {

    public final String operation;

    public final MutableStateFlow<ManageCardPinInputUiState> mutableState;
    public final StateFlow<ManageCardPinInputUiState> uiState;

    public final String errorText;
    public String pin1New;
    public String pin1Old;
    public String pin2New;
    public String pin2Old;
    public String can;
    public String puk;
    public String pin1;
    public final int step;

    public ManageCardNavActions navActions;

    public ManageCardPinInputViewModel(SavedStateHandle savedStateHandle) {
        // This is a placeholder state. The loop at the end of the constructor replaces it once the
        // operation and step are known.
        MutableStateFlow<ManageCardPinInputUiState> create = StateFlowKt.MutableStateFlow(new ManageCardPinInputUiState("", ManageCardOperation.CHANGE_PIN1, OpType.PIN1OLD, 6, false, 0));
        this.mutableState = create;
        this.uiState = FlowKt.asStateFlow(create);
        // STEP and OPERATION are required and throw if missing. The PIN, CAN, PUK and ERROR_TEXT
        // entries may be absent, and their fields are then null.
        Object atr = savedStateHandle.get("STEP");
        Intrinsics.checkNotNull(atr);
        String stepString = (String) atr;
        Object fieldValue = savedStateHandle.get("OPERATION");
        Intrinsics.checkNotNull(fieldValue);
        this.operation = (String) fieldValue;
        this.errorText = (String) savedStateHandle.get("ERROR_TEXT");
        this.pin1New = (String) savedStateHandle.get("PIN1_NEW");
        this.pin1Old = (String) savedStateHandle.get("PIN1_OLD");
        this.pin2New = (String) savedStateHandle.get("PIN2_NEW");
        this.pin2Old = (String) savedStateHandle.get("PIN2_OLD");
        this.can = (String) savedStateHandle.get("CAN");
        this.puk = (String) savedStateHandle.get("PUK");
        this.pin1 = (String) savedStateHandle.get("PIN1");
        // A STEP that is not a number falls back to step 0. For example, "2" gives 2 and "x" gives
        // 0.
        Integer parsedStep = StringsKt.toIntOrNull(stepString);
        this.step = parsedStep != null ? parsedStep.intValue() : 0;

        // Throws IllegalArgumentException if OPERATION is not the name of a ManageCardOperation
        // constant.
        ManageCardOperation operation = ManageCardOperation.valueOf(this.operation);
        // step must be a valid index into this operation's flow.
        OpType atrValue = operation.getFlow().get(this.step);
        // retry until the state update wins the compare-and-set
        while (true) {
            ManageCardPinInputUiState value = create.getValue();
            // Sets this operation, this step's field and that field's length, and clears the
            // input to empty.
            if (create.compareAndSet(value, value.copy("", operation, atrValue, atrValue.getLength(), value.getShowWrongPinCodeError(), value.getAttemptsRemain()))) {
                return;
            }
        }
    }

    public final void setNavActions(ManageCardNavActions navActions) {
        this.navActions = navActions;
    }

    /**
     * The step's state is set when the view model is built, so nothing is left to do here.
     */
    public final void onLaunchScreen() {
    }

    /**
     * Applies a keypad key to the value of this step; once it has the step's length, PinStateUpdater
     * stores it and moves on.
     */
    public final void handleInputKey(long keyValue) {
        // The step's length is read once before the loop, so the limit and the completion check
        // use the same value.
        int maxLen = mutableState.getValue().getPinLength();
        ManageCardPinInputUiState expected;
        String newPin;
        do {
            expected = mutableState.getValue();
            newPin = PinInputKeyboardKt.inputPinCodeKey(expected.getValue(), keyValue, maxLen);
        } while (!mutableState.compareAndSet(expected,
                expected.copy(newPin, expected.getOperationType(), expected.getOperationStepType(), expected.getPinLength(), expected.getShowWrongPinCodeError(), expected.getAttemptsRemain())));
        if (uiState.getValue().getValue().length() == maxLen) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> new PinStateUpdater(this).update((Continuation) continuation));
        }
    }

    public final void handleCancel() {
        if (navActions != null) {
            navActions.closeManageFeature();
        }
    }

    /**
     * Opens the input of the operation's next code, carrying the codes entered so far.
     */
    public final void showNextField() {
        if (navActions != null) {
            navActions.navigatePinInputScreen(ManageCardOperation.valueOf(operation), step + 1, pin1New, pin2New, pin1Old, pin2Old, can, puk, pin1, null);
        }
    }

    /**
     * All codes of the operation are in: the card interaction runs it.
     */
    public final void applyOperation() {
        if (navActions != null) {
            navActions.navigateCardInteractScreen(ManageCardOperation.valueOf(operation), pin1New, pin2New, pin1Old, pin2Old, can, puk, pin1);
        }
    }
}
