/*
 * Starts the sign flow from a task URL. onLaunchScreen launches SignPreloadJob with this view
 * model and the URL, so the job can reach the resources and use cases held here. sessionId starts
 * as an empty string, and handleCancel passes whatever it holds at that moment to the cancel use
 * case. Navigation goes through navActions, which setNavActions assigns.
 */
package by.peltelin.avid.android.avidreader.features.sign.preloader;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.sign.SignPreloadJob;

import by.peltelin.avid.android.avidreader.usecases.sign.CancelSignUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.GetSignSessionIdFromUrlUseCase;
import by.peltelin.avid.android.avidreader.usecases.sign.StartNewSignSessionUseCase;

import by.peltelin.avid.android.avidreader.features.sign.SignNavActions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SignPreloaderViewModel extends ViewModel {

    public final Resources resources;
    public String sessionId;
    public final StartNewSignSessionUseCase startNewSignSessionUseCase;
    public final GetSignSessionIdFromUrlUseCase getSignSessionIdFromUrlUseCase;
    public final CancelSignUseCase cancelSignUseCase;

    public SignPreloaderViewModel(
        Resources resources,
        StartNewSignSessionUseCase startNewSignSessionUseCase,
        GetSignSessionIdFromUrlUseCase getSignSessionIdFromUrlUseCase,
        CancelSignUseCase cancelSignUseCase
    ) {
        // Only this argument goes through the null check; the others are stored as given.
        Intrinsics.checkNotNullParameter(getSignSessionIdFromUrlUseCase, "getSignSessionIdFromUrlUseCase");

        this.resources = resources;
        this.startNewSignSessionUseCase = startNewSignSessionUseCase;
        this.getSignSessionIdFromUrlUseCase = getSignSessionIdFromUrlUseCase;
        this.cancelSignUseCase = cancelSignUseCase;
        // Set to a String rather than left null, so handleCancel has a value to pass before a
        // session is known.
        this.sessionId = "";
    }

    public SignNavActions navActions;

    public final void setNavActions(SignNavActions navActions) {
        this.navActions = navActions;
    }

    /**
     * Opens the sign session of the task URL at its terminal; SignPreloadJob goes on to the info
     * screen or to the error screen.
     */
    public final void onLaunchScreen(String taskUrl) {
        // Each call launches a new job in viewModelScope, and that job ends if the view model is
        // cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> new SignPreloadJob(this, taskUrl).invoke((Continuation) continuation));
    }

    /**
     * The session id is cancelled before the flow closes.
     */
    public final void handleCancel() {
        // The cancel use case runs whether or not navActions is set; a null navActions skips only
        // the close.
        cancelSignUseCase.invoke(sessionId);
        if (navActions != null) {
            navActions.closeSignFeature(null, null);
        }
    }
}
