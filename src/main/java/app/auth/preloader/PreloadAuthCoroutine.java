/*
 * Coroutine body that starts the auth page preload. It launches a PreloadAuthJob for the view
 * model and URL on the default dispatcher, inside the scope it was created in. invoke goes through
 * create, so the scope field is set before invokeSuspend reads it.
 */
package app.auth.preloader;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel;

public final class PreloadAuthCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AuthPreloaderViewModel viewModel;
    public final String url;
    /**
     * Set only by create. Any instance not built through create holds null here, and invokeSuspend
     * casts this field to CoroutineScope.
     */
    private Object scope;

    public PreloadAuthCoroutine(AuthPreloaderViewModel authPreloaderViewModel, String url, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authPreloaderViewModel;
        this.url = url;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PreloadAuthCoroutine create = (PreloadAuthCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        create.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PreloadAuthCoroutine coroutine = new PreloadAuthCoroutine(this.viewModel, this.url, continuation);
        // Keeps the scope passed to invoke so the preload job is launched as a child of that
        // scope.
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AuthPreloaderViewModel authPreloaderViewModel = this.viewModel;
        // Throws NullPointerException here if viewModel is null, before the job is built.
        authPreloaderViewModel.getClass();
        PreloadAuthJob job = new PreloadAuthJob(authPreloaderViewModel, this.url);
        // launch returns at once. The job runs on the Default dispatcher in the captured scope, so
        // this body finishes with Unit without waiting for the preload.
        BuildersKt.launch((CoroutineScope) this.scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> job.invoke(continuation));
        return Unit.INSTANCE;
    }
}
