/*
 * Coroutine body that, when launched in the view model scope, sends the navigator to the card
 * interaction screen for the view model's current session. invoke creates a fresh instance bound
 * to the given continuation and runs invokeSuspend on it with Unit. create carries over only the
 * view model reference.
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

public final class AuthInfoCloseHandler extends SuspendLambda implements Function2 {
    public final AuthInfoViewModel viewModel;

    public AuthInfoCloseHandler(final AuthInfoViewModel authInfoViewModel, final Continuation continuation) {
        this.viewModel = authInfoViewModel;
        super(2, continuation);
    }

    @Override
    public final Object invoke(final Object coroutineScope, final Object continuation) {
        final AuthInfoCloseHandler handler = (AuthInfoCloseHandler)this.create((CoroutineScope)coroutineScope, (Continuation)continuation);
        final Unit instance = Unit.INSTANCE;
        handler.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new AuthInfoCloseHandler(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the resumed value is a failure, before any navigation takes place.
        AppHelpers.throwOnFailure(o);
        final AuthInfoViewModel viewModel = this.viewModel;
        final AuthNavigator navigator = viewModel.navigator;
        // Without an attached navigator the coroutine finishes having done nothing.
        if (navigator != null) {
            navigator.navigateToCardInteract(viewModel.sessionId);
        }
        return Unit.INSTANCE;
    }
}
