package by.peltelin.avid.android.avidreader.features.settings.updating;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModel;

import app.crl3.PinRepository;
import app.crl3.PinAttemptRepository;
import app.crl3.DelayScheduler;
import app.crl3.PinSyncScheduler;

import app.media.Subscription;

import app.crl.config.UpdatePeriod;
import app.crl.config.UpdateConfigState;
import app.crl.config.SetUpdatePeriodCoroutine;

import app.shared.Helpers;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyState;

/**
 * Backs the update-period settings screen.
 */
public final class SettingsCrlUpdatingConfigViewModel extends ViewModel {
    public final PinRepository crlRepository;
    public final PinAttemptRepository crlStore;
    public final DelayScheduler crlLoader;
    public final PinSyncScheduler scheduler;
    public final ChannelStub mutableState;
    public final ReadOnlyState state;
    public Subscription navigator;

    public SettingsCrlUpdatingConfigViewModel(PinRepository crlRepository, PinAttemptRepository crlStore, DelayScheduler crlLoader, PinSyncScheduler scheduler, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        super();
        this.crlRepository = crlRepository;
        this.crlStore = crlStore;
        this.crlLoader = crlLoader;
        this.scheduler = scheduler;
        // Starts as EVERY_WEEK with the flag set. These values stay until a new state is written.
        mutableState = FlowStrategy.createStateFlow(new UpdateConfigState(UpdatePeriod.EVERY_WEEK, true));
        state = new ReadOnlyState(mutableState);
    }

    /**
     * This method does not touch state; the change happens inside the coroutine. Each call starts
     * its own coroutine with no check for an unchanged period, unlike the PIN mode setters. A
     * coroutine still running when the ViewModel is cleared is cancelled along with
     * viewModelScope.
     */
    public final void setUpdatePeriod(UpdatePeriod updatePeriod) {
        Helpers.startCoroutine(ViewModelKt.getViewModelScope(this), null, 0, new SetUpdatePeriodCoroutine(this, updatePeriod, null), 3);
    }
}
