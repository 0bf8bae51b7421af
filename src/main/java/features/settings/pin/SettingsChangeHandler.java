/*
 * Single-argument change handler for the settings main screen; its switchId chooses which setting
 * a value change applies to on a shared SettingsMainViewModel. invoke casts the argument, and
 * every id but 3 passes on to applyChange, which sets a PIN 1 or PIN 2 input mode or flips the PIN
 * 1 cache or hints flag. Flipping a flag and choosing a validity period both launch a coroutine
 * (applyToggle, saveEnabled or clearCache) in the view model scope. They also rewrite the matching
 * field of mutableState in a compare-and-set loop.
 */
package features.settings.pin;

import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.features.settings.main.PinInputMethod;
import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainUiState;
import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import by.peltelin.avid.android.avidreader.usecases.pin1cache.Pin1CacheValidityPeriod;

/**
 * switchId 0, 1, 4 and 5 set a PIN mode, and 2 and the default branch toggle a flag; all of these
 * cast obj to Boolean. Case 3 expects a Pin1CacheValidityPeriod instead.
 */
public final class SettingsChangeHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int switchId;
    public final SettingsMainViewModel viewModel;
    public SettingsChangeHandler(SettingsMainViewModel settingsMainViewModel, int i) {
        super(1);
        this.switchId = i;
        this.viewModel = settingsMainViewModel;
    }

    @Override
    public final Unit invoke(Object obj) {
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
                Pin1CacheValidityPeriod validityPeriod = (Pin1CacheValidityPeriod) obj;
                // A null period throws here, before any state is read or changed.
                Intrinsics.checkNotNullParameter(validityPeriod, "it");
                SettingsMainViewModel settingsMainViewModel = this.viewModel;
                settingsMainViewModel.getClass();
                MutableStateFlow<SettingsMainUiState> stateFlow = settingsMainViewModel.mutableState;
                // The != is a reference comparison; clearCache is launched only when a period
                // different from the current one is chosen, and it receives the new period.
                if (validityPeriod != stateFlow.getValue().getPin1CacheValidityPeriod()) {
                    // Launched in the view model scope with default start, so this work is tied to
                    // the view model's lifetime.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(settingsMainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ClearCacheCoroutineKt.clearCache(settingsMainViewModel, validityPeriod, continuation));
                }
                // Whether or not the period changed, the loop stores it and writes false to the
                // last copy slot, the one other callers fill from
                // getShowPin1CacheValidityPeriodOptionsAlert. Example: choosing the already
                // current period skips clearCache but still sets that slot to false.
                SettingsMainUiState value;
                do {
                    value = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(value, value.copy(value.isCardSaved(), value.getPin1InputType(), value.getPin2InputType(), value.getHintsEnabled(), value.getPin1CacheEnabled(), validityPeriod, false)));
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
     * Ids 0 and 1 set PIN 1 to MANUAL or BIOMETRY and 4 and 5 do the same for PIN 2. Id 2 flips
     * the PIN 1 cache flag, and any other id, 3 aside since invoke handles it itself, flips hints.
     */
    public final void applyChange(boolean enabled) {
        PinInputMethod manual = PinInputMethod.MANUAL;
        PinInputMethod biometry = PinInputMethod.BIOMETRY;
        switch (this.switchId) {
            case 0:
                this.viewModel.setPin1Mode(manual);
                return;
            case 1:
                this.viewModel.setPin1Mode(biometry);
                return;
            case 2:
                SettingsMainViewModel settingsMainViewModel = this.viewModel;
                // The new value is the negation of the current value read from state, not the
                // argument. It is computed once so the launched applyToggle and the state write
                // agree. Example: pin1CacheEnabled true gives z false for both.
                boolean z = !settingsMainViewModel.state.getValue().getPin1CacheEnabled();
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ApplyToggleCoroutineKt.applyToggle(viewModel, z, continuation));
                MutableStateFlow<SettingsMainUiState> stateFlow = this.viewModel.mutableState;
                SettingsMainUiState value;
                // Retry loop: only pin1CacheEnabled changes to z and the alert slot keeps its
                // current value, so a concurrent write to other fields survives.
                do {
                    value = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(value, value.copy(value.isCardSaved(), value.getPin1InputType(), value.getPin2InputType(), value.getHintsEnabled(), z, value.getPin1CacheValidityPeriod(), value.getShowPin1CacheValidityPeriodOptionsAlert())));
                return;

            case 4:
                this.viewModel.setPin2Mode(manual);
                return;
            case 5:
                this.viewModel.setPin2Mode(biometry);
                return;
            default:
                SettingsMainViewModel settingsMainViewModel2 = this.viewModel;
                // Same pattern as case 2 for hintsEnabled: negate the current value, hand it to
                // saveEnabled, then store it in the fourth copy slot with the same retry loop.
                boolean z2 = !settingsMainViewModel2.state.getValue().getHintsEnabled();
                BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SaveEnabledCoroutineKt.saveEnabled(viewModel, z2, continuation));
                MutableStateFlow<SettingsMainUiState> stateFlow2 = this.viewModel.mutableState;
                SettingsMainUiState value2;
                do {
                    value2 = stateFlow2.getValue();
                } while (!stateFlow2.compareAndSet(value2, value2.copy(value2.isCardSaved(), value2.getPin1InputType(), value2.getPin2InputType(), z2, value2.getPin1CacheEnabled(), value2.getPin1CacheValidityPeriod(), value2.getShowPin1CacheValidityPeriodOptionsAlert())));
                return;
        }
    }
}
