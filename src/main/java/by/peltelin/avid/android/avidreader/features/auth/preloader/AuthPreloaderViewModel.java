package by.peltelin.avid.android.avidreader.features.auth.preloader;

import android.content.res.Resources;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.auth.preloader.PreloadAuthCoroutine;
import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;
import by.peltelin.avid.android.avidreader.usecases.auth.CancelAuthUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.GetAuthSessionIdFromUrlUseCase;
import by.peltelin.avid.android.avidreader.usecases.auth.StartNewAuthSessionUseCase;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Starts with an empty pending session id. navActions stays null until the screen assigns it, because
 * the constructor never sets it.
 */
public final class AuthPreloaderViewModel extends ViewModel {

    public final Resources resources;
    public final StartNewAuthSessionUseCase startNewAuthSessionUseCase;
    public final GetAuthSessionIdFromUrlUseCase getAuthSessionIdFromUrlUseCase;
    public final CancelAuthUseCase cancelAuthUseCase;

    public String pendingSessionId;

    public AuthNavActions navActions;

    public AuthPreloaderViewModel(Resources resources, StartNewAuthSessionUseCase startNewAuthSessionUseCase, GetAuthSessionIdFromUrlUseCase getAuthSessionIdFromUrlUseCase, CancelAuthUseCase cancelAuthUseCase) {
        this.resources = resources;
        this.startNewAuthSessionUseCase = startNewAuthSessionUseCase;
        this.getAuthSessionIdFromUrlUseCase = getAuthSessionIdFromUrlUseCase;
        this.cancelAuthUseCase = cancelAuthUseCase;
        // Starts empty rather than null, so the field can be read before any session id is stored.
        pendingSessionId = "";
    }

    public final void setNavActions(AuthNavActions navActions) {
        this.navActions = navActions;
    }

    /**
     * Starts the session of the task URL; the preload goes on to the info or the error screen.
     */
    public final void onLaunchScreen(String taskUrl) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new PreloadAuthCoroutine(this, taskUrl, null));
    }

    /**
     * Cancels the session being started, if its id is known, and leaves the feature.
     */
    public final void handleCancel() {
        if (!this.pendingSessionId.isEmpty()) {
            this.cancelAuthUseCase.invoke(this.pendingSessionId);
        }
        if (this.navActions != null) {
            this.navActions.closeAuthFeature(null, null);
        }
    }
}
