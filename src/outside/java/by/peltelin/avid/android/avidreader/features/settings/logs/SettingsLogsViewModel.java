package by.peltelin.avid.android.avidreader.features.settings.logs;

import app.defaults.CertificatesDefaults;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.biometric2.BiometricUtil;

import app.logs.LogFileManager;
import app.logs.LogRepository;

import app.media.Subscription;

import app.logs.ui.LogsState;

import app.state.machine.ChannelStub;
import app.state.machine.FlowStrategy;
import app.state.machine.ReadOnlyState;

/**
 * Backs the logs screen. It keeps every collaborator exactly as given and loads nothing here.
 */
public final class SettingsLogsViewModel extends ViewModel {
    public final LogRepository logRepository;
    public final LogFileManager logExporter;
    public final BiometricUtil logManager;
    public final Context context;
    public final ChannelStub mutableState;
    public final ReadOnlyState state;
    public Subscription navigator;

    public SettingsLogsViewModel(LogRepository logRepository, LogFileManager logExporter, BiometricUtil logManager, Context context) {
        this.logRepository = logRepository;
        this.logExporter = logExporter;
        this.logManager = logManager;
        this.context = context;
        // The log list starts from CertificatesDefaults.EMPTY, the same default the certificate
        // list uses.
        mutableState = FlowStrategy.createStateFlow(new LogsState(CertificatesDefaults.EMPTY));
        state = new ReadOnlyState(mutableState);
    }
}
