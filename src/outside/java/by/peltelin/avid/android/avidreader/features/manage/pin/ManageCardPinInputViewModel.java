package by.peltelin.avid.android.avidreader.features.manage.pin;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.manage.navigation.ManageCardInputField;
import app.manage.navigation.ManageCardNavigator;
import app.manage.navigation.ManageCardOperation;

import app.viewmodel.actions.ManagePinInputState;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyStateFlow;

public final class ManageCardPinInputViewModel extends ViewModel {

    public final String operation;

    public final ChannelStub mutableState;
    public final ReadOnlyStateFlow uiState;

    public final String errorText;
    public String pin1New;
    public String pin1Old;
    public String pin2New;
    public String pin2Old;
    public String can;
    public String puk;
    public final int step;

    public ManageCardNavigator pinState;

    public ManageCardPinInputViewModel(SavedStateHandle savedStateHandle) {
        // This is a placeholder state. The loop at the end of the constructor replaces it once the
        // operation and step are known.
        ChannelStub create = FlowStrategy.create(new ManagePinInputState("", ManageCardOperation.CHANGE_PIN1, ManageCardInputField.PIN1OLD, 6, false, 0));
        this.mutableState = create;
        this.uiState = new ReadOnlyStateFlow(create);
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
        // A STEP that is not a number falls back to step 0. For example, "2" gives 2 and "x" gives
        // 0.
        Integer parsedStep = StringsKt.toIntOrNull(stepString);
        this.step = parsedStep != null ? parsedStep.intValue() : 0;

        // Throws IllegalArgumentException if OPERATION is not the name of a ManageCardOperation
        // constant.
        ManageCardOperation operation = ManageCardOperation.valueOf(this.operation);
        // step must be a valid index into this operation's requiredFields.
        ManageCardInputField atrValue = operation.requiredFields.get(this.step);
        // retry until the state update wins the compare-and-set
        while (true) {
            Object value = create.getValue();
            // Sets this operation, this step's field and that field's maxLength, and clears the
            // input to empty.
            if (create.compareAndSet(value, ManagePinInputState.copy((ManagePinInputState) value, "", operation, atrValue, atrValue.maxLength, 48))) {
                return;
            }
        }
    }
}
