/*
 * Coroutine body that sends the auth preloader view model's navigator to the info screen for the
 * stored URL. invoke builds a fresh instance bound to the given continuation and runs its body
 * once.
 */
package app.auth.preloader;

import by.peltelin.avid.android.avidreader.features.auth.AuthNavActions;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel;

public final class OpenAuthPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AuthPreloaderViewModel viewModel;
    public final String url;

    public OpenAuthPageCoroutine(AuthPreloaderViewModel authPreloaderViewModel, String url, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authPreloaderViewModel;
        this.url = url;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create copies viewModel and url into a new instance, so each call runs with its own
        // continuation and not with this template object.
        OpenAuthPageCoroutine create = (OpenAuthPageCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        create.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenAuthPageCoroutine(this.viewModel, this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // navActions can be null when no navigator is attached. In that case navigation is skipped
        // and the coroutine still completes with Unit.
        AuthNavActions authNavigator = this.viewModel.navActions;
        if (authNavigator != null) {
            authNavigator.navigateInfoScreen(this.url, false, 0, false);
        }
        return Unit.INSTANCE;
    }
}
