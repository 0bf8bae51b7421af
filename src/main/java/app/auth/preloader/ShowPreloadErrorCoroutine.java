/*
 * Coroutine body that reports a failed auth page load. It formats the failure into a localized
 * message and sends the view model's navigator to the error screen, together with the view model's
 * pending session id. invoke creates a fresh instance for the given continuation and runs its body
 * once.
 */
package app.auth.preloader;

import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel;

public final class ShowPreloadErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AuthPreloaderViewModel viewModel;
    public final Throwable cause;

    public ShowPreloadErrorCoroutine(AuthPreloaderViewModel authPreloaderViewModel, Throwable cause, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authPreloaderViewModel;
        this.cause = cause;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ShowPreloadErrorCoroutine create = (ShowPreloadErrorCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        create.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance carries the same view model and cause, so the error reported does not
        // depend on which continuation runs it.
        return new ShowPreloadErrorCoroutine(this.viewModel, this.cause, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AuthPreloaderViewModel authPreloaderViewModel = this.viewModel;
        // String.valueOf gives the throwable's toString text, or "null" when cause is null, and
        // that text fills the error_loading_auth_page format.
        String string = authPreloaderViewModel.resources.getString(R.string.error_loading_auth_page, String.valueOf(this.cause));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // If no navigator is attached, the message is built but no screen is shown and the
        // coroutine still returns Unit.
        AuthNavActions authNavigator = authPreloaderViewModel.navActions;
        if (authNavigator != null) {
            authNavigator.navigateErrorScreen(string, authPreloaderViewModel.pendingSessionId);
        }
        return Unit.INSTANCE;
    }
}
