/*
 * Coroutine body that turns a captured Throwable into a user-facing message and routes to the
 * error screen for the current session. It is built with the view model and the error, and create
 * passes both to the new instance, so every run refers to the same failure. invoke runs
 * invokeSuspend directly on the created instance and returns Unit.
 */
package app.auth.info;

import app.auth.navigation.AuthNavigator;
import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AuthInfoErrorHandler extends SuspendLambda implements Function2 {
    public final AuthInfoViewModel viewModel;
    public final Throwable error;

    public AuthInfoErrorHandler(final AuthInfoViewModel authInfoViewModel, final Throwable error, final Continuation continuation) {
        this.viewModel = authInfoViewModel;
        this.error = error;
        super(2, continuation);
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object continuation) {
        final AuthInfoErrorHandler handler = (AuthInfoErrorHandler)this.create((CoroutineScope)coroutineScope, (Continuation)continuation);
        final Unit instance = Unit.INSTANCE;
        handler.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new AuthInfoErrorHandler(this.viewModel, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        AppHelpers.throwOnFailure(o);
        final AuthInfoViewModel viewModel = this.viewModel;
        // The localizer may return null, in which case the fixed text "Unknown Error" is used, so
        // navigateToError never receives a null message.
        final String c = viewModel.localizer.localize(this.error);
        final AuthNavigator navigator = viewModel.navigator;
        // When the navigator is null, no message is shown and nothing else happens.
        if (navigator != null) {
            String s;
            if (c == null) {
                s = "Unknown Error";
            }
            else {
                s = c;
            }
            navigator.navigateToError(s, viewModel.sessionId);
        }
        return Unit.INSTANCE;
    }
}
