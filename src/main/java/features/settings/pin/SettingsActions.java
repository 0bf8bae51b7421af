/*
 * Zero-argument click handler for the settings main screen whose switchId, fixed at construction,
 * picks one action against a shared SettingsMainViewModel. invoke always delegates to runAction.
 * runAction either calls the view model's navigator directly, rewrites one flag of the view
 * model's mutable UI state, or launches ShowAboutScreenCoroutine in the view model scope.
 */
package features.settings.pin;

import androidx.lifecycle.ViewModelKt;

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions;

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainUiState;
import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SettingsActions extends Lambda<Unit> implements Function0<Unit> {
    public final int switchId;

    public final SettingsMainViewModel viewModel;


    public SettingsActions(SettingsMainViewModel settingsMainViewModel, int i) {
        super(0);
        this.switchId = i;
        this.viewModel = settingsMainViewModel;
    }

    @Override
    public final Unit invoke() {
        // Every branch, including default, calls runAction and returns Unit, so the split here
        // only mirrors runAction's cases.
        switch (this.switchId) {
            case 0:
                runAction();
                return Unit.INSTANCE;
            case 1:
                runAction();
                return Unit.INSTANCE;
            case 2:
                runAction();
                return Unit.INSTANCE;
            case 3:
                runAction();
                return Unit.INSTANCE;
            default:
                runAction();
                return Unit.INSTANCE;
        }
    }

    /**
     * Any switchId outside 0 to 3, such as 4 or -1, falls to the default branch and opens the
     * about screen.
     */
    public final void runAction() {
        switch (this.switchId) {
            case 0:
                // With a null navigator this action does nothing, and so does case 3. Leaving the
                // main screen leaves the settings.
                SettingsNavActions navigator = this.viewModel.navigator;
                if (navigator != null) {
                    navigator.navigateBack();
                    return;
                }
                return;
            case 1:
                MutableStateFlow<SettingsMainUiState> stateFlow = this.viewModel.mutableState;
                // Compare-and-set retry loop: if another writer replaces the state between
                // getValue and compareAndSet, the copy is rebuilt from the newer value, so that
                // writer's change is not overwritten. Only the last copy argument changes, set to
                // true; it is the slot SettingsChangeHandler fills from
                // getShowPin1CacheValidityPeriodOptionsAlert.
                while (true) {
                    SettingsMainUiState value = stateFlow.getValue();
                    if (stateFlow.compareAndSet(value, value.copy(value.isCardSaved(), value.getPin1InputType(), value.getPin2InputType(), value.getHintsEnabled(), value.getPin1CacheEnabled(), value.getPin1CacheValidityPeriod(), true))) {
                        return;
                    }
                }
            case 2:
                MutableStateFlow<SettingsMainUiState> stateFlow2 = this.viewModel.mutableState;
                // Same retry loop as case 1, writing false to that last slot instead of true.
                while (true) {
                    SettingsMainUiState value2 = stateFlow2.getValue();
                    if (stateFlow2.compareAndSet(value2, value2.copy(value2.isCardSaved(), value2.getPin1InputType(), value2.getPin2InputType(), value2.getHintsEnabled(), value2.getPin1CacheEnabled(), value2.getPin1CacheValidityPeriod(), false))) {
                        return;
                    }
                }
            case 3:
                SettingsNavActions navigator2 = this.viewModel.navigator;
                if (navigator2 != null) {
                    navigator2.navigateCardDeleteScreen();
                    return;
                }
                return;
            default:
                SettingsMainViewModel settingsMainViewModel = this.viewModel;
                // getClass() makes a null viewModel throw here, before anything is launched.
                settingsMainViewModel.getClass();
                // The about screen is opened from a coroutine launched in the view model scope
                // rather than by calling the navigator in this method.
                BuildersKt.launch(ViewModelKt.getViewModelScope(settingsMainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowAboutScreenCoroutine(settingsMainViewModel, null));
                return;
        }
    }
}
