package features.settings.pin;

import androidx.lifecycle.Z_2;

import app.media.Subscription;

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel;

import app.shared.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.MutableStateFlow;

import O1.q_2;

/**
 * switchId selects one of five actions on the view model. invoke only forwards to runAction, so
 * every action lives there.
 */
public final class SettingsActions extends Lambda implements Function0 {
    public final int switchId;

    public final SettingsMainViewModel viewModel;


    public SettingsActions(SettingsMainViewModel settingsMainViewModel, int i) {
        super(0);
        this.switchId = i;
        this.viewModel = settingsMainViewModel;
    }

    @Override
    public final Object invoke() {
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

    public final void runAction() {
        switch (this.switchId) {
            case 0:
                // With a null navigator this action does nothing, and so does case 3.
                Subscription subscription = this.viewModel.navigator;
                if (subscription != null) {
                    subscription.job.cancel();
                    return;
                }
                return;
            case 1:
                // Retries until compareAndSet succeeds, so a concurrent update is not overwritten.
                // Mask 63 keeps the first six fields and sets the alert flag to true.
                MutableStateFlow stateFlow = this.viewModel.mutableState;
                while (true) {
                    Object value = stateFlow.getValue();
                    if (stateFlow.compareAndSet(value, SettingsMainUiState.copy((SettingsMainUiState) value, false, null, null, false, false, null, true, 63))) {
                        return;
                    }
                }
            case 2:
                MutableStateFlow stateFlow2 = this.viewModel.mutableState;
                while (true) {
                    Object value2 = stateFlow2.getValue();
                    // Same retry loop, but the alert flag is set to false.
                    if (stateFlow2.compareAndSet(value2, SettingsMainUiState.copy((SettingsMainUiState) value2, false, null, null, false, false, null, false, 63))) {
                        return;
                    }
                }
            case 3:
                Subscription subscription2 = this.viewModel.navigator;
                if (subscription2 != null) {
                    q_2.n(subscription2.navigation, "DELETE_CARD_SCREEN", null, 6);
                    return;
                }
                return;
            default:
                SettingsMainViewModel settingsMainViewModel = this.viewModel;
                // getClass() throws NullPointerException here if viewModel is null.
                settingsMainViewModel.getClass();
                // The about-screen step runs in ShowAboutScreenCoroutine, which reads navigator
                // only when its body runs.
                b_2.b0(Z_2.a0(settingsMainViewModel), null, 0, new ShowAboutScreenCoroutine(settingsMainViewModel, null), 3);
                return;
        }
    }
}
