package features.settings.pin;

import androidx.lifecycle.Z_2;

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel;

import app.shared.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import belvevex.CardValidity;

/**
 * switchId 0, 1, 4 and 5 set a PIN mode, and 2 and the default branch toggle a flag; all of these
 * cast obj to Boolean. Case 3 expects a CardValidity instead.
 */
public final class SettingsChangeHandler extends Lambda implements Function1 {
    public final int switchId;
    public final SettingsMainViewModel viewModel;
    public SettingsChangeHandler(SettingsMainViewModel settingsMainViewModel, int i) {
        super(1);
        this.switchId = i;
        this.viewModel = settingsMainViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchId) {
            case 0:
                applyChange(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 1:
                applyChange(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 2:
                applyChange(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 3:
                CardValidity cardValidity = (CardValidity) obj;
                // A null CardValidity throws here, before any state is read or changed.
                Intrinsics.checkNotNullParameter(cardValidity, "it");
                SettingsMainViewModel settingsMainViewModel = this.viewModel;
                settingsMainViewModel.getClass();
                MutableStateFlow stateFlow = settingsMainViewModel.mutableState;
                // ClearCacheCoroutine is queued only when the period actually differs. Picking the
                // current period just closes the alert.
                if (cardValidity != ((SettingsMainUiState) stateFlow.getValue()).pin1CacheValidityPeriod) {
                    b_2.b0(Z_2.a0(settingsMainViewModel), null, 0, new ClearCacheCoroutine(settingsMainViewModel, cardValidity, null), 3);
                }
                Object value;
                do {
                    value = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(value, SettingsMainUiState.copy((SettingsMainUiState) value, false, null, null, false, false, cardValidity, false, 31)));
                return Unit.INSTANCE;
            case 4:
                applyChange(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 5:
                applyChange(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            default:
                applyChange(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
        }
    }

    /**
     * No branch uses the boolean argument. The two toggles derive their new value from the current
     * state instead.
     */
    public final void applyChange(boolean enabled) {
        PinInputType manual = PinInputType.MANUAL;
        PinInputType biometry = PinInputType.BIOMETRY;
        switch (this.switchId) {
            case 0:
                this.viewModel.setPin1Mode(manual);
                return;
            case 1:
                this.viewModel.setPin1Mode(biometry);
                return;
            case 2:
                SettingsMainViewModel settingsMainViewModel = this.viewModel;
                // The new value negates pin1CacheEnabled as read from state.flow, not the value
                // seen inside the retry loop below.
                boolean z = !((SettingsMainUiState) settingsMainViewModel.state.flow.getValue()).pin1CacheEnabled;
                b_2.b0(Z_2.a0(this.viewModel), null, 0, new ApplyToggleCoroutine(this.viewModel, z, null), 3);
                MutableStateFlow stateFlow = this.viewModel.mutableState;
                Object value;
                do {
                    value = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(value, SettingsMainUiState.copy((SettingsMainUiState) value, false, null, null, false, z, null, false, 111)));
                return;

            case 4:
                this.viewModel.setPin2Mode(manual);
                return;
            case 5:
                this.viewModel.setPin2Mode(biometry);
                return;
            default:
                SettingsMainViewModel settingsMainViewModel2 = this.viewModel;
                boolean z2 = !((SettingsMainUiState) settingsMainViewModel2.state.flow.getValue()).hintsEnabled;
                b_2.b0(Z_2.a0(this.viewModel), null, 0, new SaveEnabledCoroutine(this.viewModel, z2, null), 3);
                MutableStateFlow stateFlow2 = this.viewModel.mutableState;
                Object value2;
                do {
                    value2 = stateFlow2.getValue();
                } while (!stateFlow2.compareAndSet(value2, SettingsMainUiState.copy((SettingsMainUiState) value2, false, null, null, z2, false, null, false, 119)));
                return;
        }
    }
}
