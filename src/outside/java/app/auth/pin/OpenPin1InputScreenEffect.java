package app.auth.pin;

import app.util.AppHelpers;

import core.Unit;

import checks.Intrinsics;

import app.coroutine.ContinuationLambda;

import app.coroutine.context.Continuation;

import app.coroutines2.CoroutineScope;

import app.auth.navigation.AuthNavigator;

import app.auth.navigation.NavDestination;

import functions.Function2;

import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel;

import java.net.URLEncoder;

/**
 * Opens the PIN1 input screen as a fresh start for the current session. The route carries no
 * wrong-PIN flag and zero attempts.
 */
public final class OpenPin1InputScreenEffect extends ContinuationLambda implements Function2 {
    public final AuthPin1BiometricViewModel viewModel;

    public OpenPin1InputScreenEffect(AuthPin1BiometricViewModel authPin1BiometricViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authPin1BiometricViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OpenPin1InputScreenEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        OpenPin1InputScreenEffect effect = (OpenPin1InputScreenEffect) create((CoroutineScope) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            AppHelpers.throwOnFailure(result);
            AuthPin1BiometricViewModel authPin1BiometricViewModel = this.viewModel;
            // This resource text becomes the route's DESCRIPTION argument.
            String description = authPin1BiometricViewModel.resources.getString(2131951723);
            Intrinsics.checkNotNullExpressionValue(description, "getString(...)");
            AuthNavigator authNavigator = authPin1BiometricViewModel.dialogState;
            // The stack is cleared before the new route is pushed. Swapping the two calls would
            // clear the screen that was just opened.
            if (authNavigator != null) {
                authNavigator.navController.clearBackStack();
            }
            // dialogState is read again here. A null navigator skips navigation but not the steps
            // above it.
            AuthNavigator navigator = authPin1BiometricViewModel.dialogState;
            if (navigator != null) {
                String sessionId = authPin1BiometricViewModel.sessionId;
                Intrinsics.checkNotNullParameter(sessionId, "sessionId");
                // Only the description is URL-encoded, because free text may contain & or = and
                // split the query. For example, "a b&c" becomes "a+b%26c". The session id goes in
                // unencoded.
                String route = "PIN1_INPUT_SCREEN?SESSION_ID=" + sessionId + "&WRONG_PIN1=false&PIN1_ATTEMPTS=0&DESCRIPTION="
                        + URLEncoder.encode(description, "UTF-8");
                NavDestination destination = NavDestination.DEFAULT;
                navigator.navController.navigate(route, destination);
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any failure, including an encoding error from URLEncoder, is passed up unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
