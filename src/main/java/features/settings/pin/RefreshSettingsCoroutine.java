/*
 * Coroutine body that asks the view model to reload its settings. invoke builds a fresh instance
 * through create, bound to the same viewModel and the given continuation, and runs its body at
 * once with Unit as the resume value.
 */
package features.settings.pin;

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RefreshSettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsMainViewModel viewModel;

    public RefreshSettingsCoroutine(SettingsMainViewModel settingsMainViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsMainViewModel;
    }

    @Override

    public final Object invoke(Object obj, Object obj2) {
        RefreshSettingsCoroutine refreshSettingsCoroutine = (RefreshSettingsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        refreshSettingsCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override

    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshSettingsCoroutine(this.viewModel, continuation);
    }

    @Override

    public final Object invokeSuspend(Object obj) {
        // A failure result passed in is rethrown here, so reloadSettings runs only on a successful
        // resume.
        ResultKt.throwOnFailure(obj);
        this.viewModel.reloadSettings();
        return Unit.INSTANCE;
    }
}
