package by.peltelin.avid.android.avidreader.features.sign.preloader;

import X5.k_2;

import android.content.res.Resources;

import androidx.lifecycle.ViewModel;

import app.card.TerminalSessionLauncher;
import signing.GetSignSessionIdFromUrlUseCase;
import signing.SettingsRepository;

import app.sign2.SignNavigator;

/**
 * Preloader model. sessionId starts as an empty string, so it is never null before it is first
 * assigned.
 */
public final class SignPreloaderViewModel extends ViewModel {

    public final Resources resources;
    public String sessionId;
    public final SettingsRepository settingsRepository;
    public final GetSignSessionIdFromUrlUseCase getSignSessionIdFromUrlUseCase;
    public final TerminalSessionLauncher navigator;

    public SignPreloaderViewModel(
        Resources resources,
        SettingsRepository settingsRepository,
        GetSignSessionIdFromUrlUseCase getSignSessionIdFromUrlUseCase,
        TerminalSessionLauncher navigator
    ) {
        // Only this argument goes through k_2.t; the others are stored as given.
        k_2.t(getSignSessionIdFromUrlUseCase, "getSignSessionIdFromUrlUseCase");

        this.resources = resources;
        this.settingsRepository = settingsRepository;
        this.getSignSessionIdFromUrlUseCase = getSignSessionIdFromUrlUseCase;
        this.navigator = navigator;
        this.sessionId = "";
    }

    public SignNavigator dialogState;
}
