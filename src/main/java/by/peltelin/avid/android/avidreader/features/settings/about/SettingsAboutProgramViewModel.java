/*
 * Holds the state of the about-program settings screen. It keeps three use cases passed to the
 * constructor and exposes a read-only StateFlow over a MutableStateFlow that starts from a fixed
 * default. Nothing in this class calls the use cases or writes a new state. navigator is public
 * and starts null, since nothing here assigns it.
 */
package by.peltelin.avid.android.avidreader.features.settings.about;

import java.util.Map;

import androidx.lifecycle.ViewModel;

import by.peltelin.avid.android.avidreader.usecases.app.GetAppInstallationId;
import by.peltelin.avid.android.avidreader.usecases.app.GetAppLibs;
import by.peltelin.avid.android.avidreader.usecases.app.GetAppVersion;

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SettingsAboutProgramViewModel extends ViewModel {
    public final GetAppVersion getAppVersion;
    public final GetAppInstallationId getAppInstallationId;
    public final GetAppLibs getAppLibs;
    public final MutableStateFlow<SettingsAboutProgramUiState> mutableState;
    public final StateFlow<SettingsAboutProgramUiState> state;
    public SettingsNavActions navigator;

    public SettingsAboutProgramViewModel(GetAppVersion getAppVersion, GetAppInstallationId getAppInstallationId, GetAppLibs getAppLibs) {
        this.getAppVersion = getAppVersion;
        this.getAppInstallationId = getAppInstallationId;
        this.getAppLibs = getAppLibs;
        // Starts with two empty strings and an empty map. These values stay until something
        // writes a new state.
        mutableState = StateFlowKt.MutableStateFlow(new SettingsAboutProgramUiState("", "", Map.of()));
        // state is a read-only view of mutableState: collectors see every value written to
        // mutableState but cannot write through state.
        state = FlowKt.asStateFlow(mutableState);
    }
}
