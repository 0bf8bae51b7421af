package by.peltelin.avid.android.avidreader.features.auth.preloader;

import app.auth.navigation.AuthNavigator;

import android.content.res.Resources;

import androidx.lifecycle.ViewModel;

import app.auth.GetAuthSessionIdFromUrlUseCase;
import app.auth.SessionManager;
import app.auth.TerminalAuthFetcher;

/**
 * Starts with an empty pending session id. sessionStore stays null until it is assigned, because
 * the constructor never sets it.
 */
public final class AuthPreloaderViewModel extends ViewModel {

    public final Resources resources;
    public final TerminalAuthFetcher sessionRepository;
    public final GetAuthSessionIdFromUrlUseCase getAuthSessionIdFromUrlUseCase;
    public final SessionManager settingsStore;

    public String pendingSessionId;

    public AuthNavigator sessionStore;

    public AuthPreloaderViewModel(Resources resources, TerminalAuthFetcher sessionRepository, GetAuthSessionIdFromUrlUseCase getAuthSessionIdFromUrlUseCase, SessionManager settingsStore) {
        this.resources = resources;
        this.sessionRepository = sessionRepository;
        this.getAuthSessionIdFromUrlUseCase = getAuthSessionIdFromUrlUseCase;
        this.settingsStore = settingsStore;
        // Starts empty rather than null, so the field can be read before any session id is stored.
        pendingSessionId = "";
    }
}
