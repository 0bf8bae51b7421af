/*
 * Redirects from the biometric step to manual PIN1 entry, run as a coroutine body. It loads a
 * description string from the view model's resources, navigates back, then opens the PIN1 input
 * screen for the view model's session with that text. create copies only the view model into a new
 * instance bound to the given continuation. invoke builds that copy and runs its invokeSuspend at
 * once. Nothing here suspends, so the whole body finishes inside that single call and yields Unit.
 */
package app.auth.pin;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;
import by.peltelin.avid.android.avidreader.R;

import kotlin.jvm.functions.Function2;

import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricViewModel;

public final class OpenPin1InputScreenEffect extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // The scope argument is used only for this cast. A value of another type fails here with
        // ClassCastException, before any navigation happens.
        OpenPin1InputScreenEffect effect = (OpenPin1InputScreenEffect) create((CoroutineScope) value, (Continuation) continuation);
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // When called from invoke the result is always Unit, so this check passes. It throws
            // only if the body is resumed with a failed result.
            ResultKt.throwOnFailure(result);
            AuthPin1BiometricViewModel authPin1BiometricViewModel = this.viewModel;
            // The description is resolved before anything else, so a missing resource fails before
            // navigateBack runs and leaves the screen where it was.
            String description = authPin1BiometricViewModel.resources.getString(R.string.auth_biometric_redirect_to_manual);
            Intrinsics.checkNotNullExpressionValue(description, "getString(...)");
            AuthNavActions authNavigator = authPin1BiometricViewModel.navActions;
            if (authNavigator != null) {
                authNavigator.navigateBack();
            }
            // navActions is read again here. A null navigator skips navigation but not the steps
            // above it.
            AuthNavActions navigator = authPin1BiometricViewModel.navActions;
            if (navigator != null) {
                String sessionId = authPin1BiometricViewModel.sessionId;
                // A null sessionId throws NullPointerException here, after navigateBack has
                // already run.
                Intrinsics.checkNotNullParameter(sessionId, "sessionId");
                // Only the description is encoded, because free text may contain & or = and
                // split the query. The session id goes in unencoded.
                navigator.navigatePin1InputScreen(sessionId, description);
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any failure is passed up unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
