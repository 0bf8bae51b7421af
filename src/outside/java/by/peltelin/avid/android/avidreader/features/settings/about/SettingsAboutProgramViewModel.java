package by.peltelin.avid.android.avidreader.features.settings.about;

import app.defaults.AboutDefaults;

import androidx.lifecycle.ViewModel;

import app.info.InfoSource;

import app.media.Subscription;

import app.about.AboutState;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyState;

/**
 * Backs the About screen. Outside readers get state, which wraps mutableState; updates belong on
 * mutableState.
 */
public final class SettingsAboutProgramViewModel extends ViewModel {
    public final InfoSource appInfo;
    public final InfoSource buildInfo;
    public final InfoSource systemInfo;
    public final ChannelStub mutableState;
    public final ReadOnlyState state;
    public Subscription navigator;

    public SettingsAboutProgramViewModel(InfoSource appInfo, InfoSource buildInfo, InfoSource systemInfo) {
        this.appInfo = appInfo;
        this.buildInfo = buildInfo;
        this.systemInfo = systemInfo;
        // Starts with two empty strings and AboutDefaults.EMPTY. These values stay until something
        // writes a new state.
        mutableState = FlowStrategy.createStateFlow(new AboutState("", "", AboutDefaults.EMPTY));
        state = new ReadOnlyState(mutableState);
    }
}
