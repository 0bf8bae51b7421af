package app.auth.preloader;

import app.auth.navigation.AuthNavigator;
import app.coroutine.ContinuationLambda;
import app.coroutine.context.Continuation;
import app.coroutines2.CoroutineScope;
import app.functions.Function2;
import app.lang.Unit;
import app.util.AppHelpers;
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderViewModel;

/**
 * Opens url on the info screen through the view model's navigator. If no navigator is set, nothing
 * happens.
 */
public final class OpenAuthPageCoroutine extends ContinuationLambda implements Function2 {

    public final AuthPreloaderViewModel viewModel;
    public final String url;

    public OpenAuthPageCoroutine(AuthPreloaderViewModel authPreloaderViewModel, String url, Continuation continuation) {
        super(2, continuation);
        this.viewModel = authPreloaderViewModel;
        this.url = url;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OpenAuthPageCoroutine create = (OpenAuthPageCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenAuthPageCoroutine(this.viewModel, this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        AuthNavigator authNavigator = this.viewModel.sessionStore;
        if (authNavigator != null) {
            // Only the navigator and url vary here; every other argument is passed as a fixed
            // value.
            AuthNavigator.navigateToInfoScreen(authNavigator, this.url, false, 0, false, 14);
        }
        return Unit.INSTANCE;
    }
}
