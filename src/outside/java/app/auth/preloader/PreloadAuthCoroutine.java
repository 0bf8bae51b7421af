package app.auth.preloader;

import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import app.coroutines2.CoroutineScope;
import app.coroutines2.Dispatchers;
import app.functions.Function2;
import app.lang.Unit;
import app.shared.Helpers;
import app.util.AppHelpers;
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel;

/**
 * Coroutine body that starts the auth page preload for url on the background dispatcher and
 * returns without waiting for it.
 */
public final class PreloadAuthCoroutine extends ContinuationLambda implements Function2 {

    public final AuthPreloaderViewModel viewModel;
    public final String url;

    public PreloadAuthCoroutine(AuthPreloaderViewModel authPreloaderViewModel, String url, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authPreloaderViewModel;
        this.url = url;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh copy bound to the given continuation and runs it once. Its result is
        // dropped and Unit is always returned.
        PreloadAuthCoroutine create = (PreloadAuthCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PreloadAuthCoroutine(this.viewModel, this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        AuthPreloaderViewModel authPreloaderViewModel = this.viewModel;
        // getClass() acts only as a null check on the view model before it is captured.
        authPreloaderViewModel.getClass();
        // The preload runs as a separate coroutine, so this body finishes straight away. The job
        // holds its own references to the view model and url.
        Helpers.startCoroutine(AppHelpers.wrapInScopeContext(Dispatchers.background), null, 0, new PreloadAuthJob(authPreloaderViewModel, this.url, null), 3);
        return Unit.INSTANCE;
    }
}
