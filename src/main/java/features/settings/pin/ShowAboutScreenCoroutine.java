/*
 * Coroutine body launched by SettingsActions' default branch to open the about screen. create
 * binds a new instance to the same viewModel and the supplied continuation, and invoke creates one
 * that way and runs its body immediately with Unit.
 */
package features.settings.pin;

import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions;

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that navigates to the ABOUT_PROGRAM_SCREEN route. navigator is read when the
 * body runs, not when the coroutine is created.
 */
public final class ShowAboutScreenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsMainViewModel viewModel;

    public ShowAboutScreenCoroutine(SettingsMainViewModel settingsMainViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsMainViewModel;
    }

    @Override

    public final Object invoke(Object obj, Object obj2) {
        ShowAboutScreenCoroutine showAboutScreenCoroutine = (ShowAboutScreenCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        showAboutScreenCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override

    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowAboutScreenCoroutine(this.viewModel, continuation);
    }

    @Override

    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown before the navigator is touched.
        ResultKt.throwOnFailure(obj);
        SettingsNavActions navigator = this.viewModel.navigator;
        // With no navigator set, the body does nothing and still completes with Unit.
        if (navigator != null) {
            navigator.navigateAboutProgramScreen();
        }
        return Unit.INSTANCE;
    }
}
