package app.auth.preloader;

import app.auth.navigation.AuthNavigator;
import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import app.coroutines2.CoroutineScope;
import app.functions.Function2;
import app.lang.Unit;
import app.lang.internal.Intrinsics;
import app.util.AppHelpers;
import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel;

/**
 * Shows a preload failure as an error screen. The message embeds the cause through String.valueOf,
 * so a null cause appears as "null".
 */
public final class ShowPreloadErrorCoroutine extends ContinuationLambda implements Function2 {

    public final AuthPreloaderViewModel viewModel;
    public final Throwable cause;

    public ShowPreloadErrorCoroutine(AuthPreloaderViewModel authPreloaderViewModel, Throwable cause, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authPreloaderViewModel;
        this.cause = cause;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Same pattern as the other preloader bodies: a fresh copy runs once and Unit is returned
        // whatever it produced.
        ShowPreloadErrorCoroutine create = (ShowPreloadErrorCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowPreloadErrorCoroutine(this.viewModel, this.cause, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        AuthPreloaderViewModel authPreloaderViewModel = this.viewModel;
        String string = authPreloaderViewModel.resources.getString(R.string.error_loading_auth_page, String.valueOf(this.cause));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        AuthNavigator authNavigator = authPreloaderViewModel.sessionStore;
        // With no navigator set, the message is built and then dropped. Otherwise it is sent along
        // with pendingSessionId.
        if (authNavigator != null) {
            authNavigator.navigateToError(string, authPreloaderViewModel.pendingSessionId);
        }
        return Unit.INSTANCE;
    }
}
