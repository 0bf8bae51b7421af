/*
 * Holds the state of the CRL update settings. Use cases to read and save the update period, set up
 * background work and update all CRLs now come from the constructor. The state starts as
 * EVERY_WEEK with true and is exposed read-only. setUpdatePeriod hands the chosen period to a
 * helper that runs in a viewModelScope coroutine, so the work finishes after the call returns and
 * stops if the ViewModel is cleared.
 */
package by.peltelin.avid.android.avidreader.features.settings.updating;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.usecases.crls.GetCrlUpdatePeriodInHoursUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.SaveCrlUpdatePeriodUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.SetCrlUpdateWorkManagerUseCase;
import by.peltelin.avid.android.avidreader.usecases.crls.UpdateAllCrlsNowUseCase;

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SettingsCrlUpdatingConfigViewModel extends ViewModel {
    public final GetCrlUpdatePeriodInHoursUseCase getCrlUpdatePeriodInHoursUseCase;
    public final SaveCrlUpdatePeriodUseCase saveCrlUpdatePeriodUseCase;
    public final SetCrlUpdateWorkManagerUseCase setCrlUpdateWorkManagerUseCase;
    public final UpdateAllCrlsNowUseCase updateAllCrlsNowUseCase;
    public final MutableStateFlow<SettingsCrlUpdatingConfigUiState> mutableState;
    public final StateFlow<SettingsCrlUpdatingConfigUiState> state;
    public SettingsNavActions navigator;

    public SettingsCrlUpdatingConfigViewModel(GetCrlUpdatePeriodInHoursUseCase getCrlUpdatePeriodInHoursUseCase, SaveCrlUpdatePeriodUseCase saveCrlUpdatePeriodUseCase, SetCrlUpdateWorkManagerUseCase setCrlUpdateWorkManagerUseCase, UpdateAllCrlsNowUseCase updateAllCrlsNowUseCase, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.getCrlUpdatePeriodInHoursUseCase = getCrlUpdatePeriodInHoursUseCase;
        this.saveCrlUpdatePeriodUseCase = saveCrlUpdatePeriodUseCase;
        this.setCrlUpdateWorkManagerUseCase = setCrlUpdateWorkManagerUseCase;
        this.updateAllCrlsNowUseCase = updateAllCrlsNowUseCase;
        // The period starts at EVERY_WEEK and the flag at true before anything is read; nothing in
        // this class loads the stored period.
        mutableState = StateFlowKt.MutableStateFlow(new SettingsCrlUpdatingConfigUiState(CrlUpdatePeriod.EVERY_WEEK, true));
        state = FlowKt.asStateFlow(mutableState);
    }

    public final void setUpdatePeriod(CrlUpdatePeriod updatePeriod) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> SettingsCrlUpdatingConfigActionsKt.setUpdatePeriod(this, updatePeriod, continuation));
    }
}
