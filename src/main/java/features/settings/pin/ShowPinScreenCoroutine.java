/*
 * Coroutine body that opens the PIN input screen for one PinType. create passes both the viewModel
 * and the pinType into the new instance so each run targets the same type, and invoke builds that
 * instance and runs its body at once with Unit.
 */
package features.settings.pin;

import by.peltelin.avid.android.avidreader.app.PinType;
import by.peltelin.avid.android.avidreader.features.settings.SettingsNavActions;

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that navigates to the PIN input route for the captured pinType.
 */
public final class ShowPinScreenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SettingsMainViewModel viewModel;
    public final PinType pinType;

    public ShowPinScreenCoroutine(SettingsMainViewModel settingsMainViewModel, PinType pinType, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsMainViewModel;
        this.pinType = pinType;
    }

    @Override

    public final Object invoke(Object obj, Object obj2) {
        ShowPinScreenCoroutine showPinScreenCoroutine = (ShowPinScreenCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        showPinScreenCoroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override

    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowPinScreenCoroutine(this.viewModel, this.pinType, continuation);
    }

    @Override

    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown before any navigation.
        ResultKt.throwOnFailure(obj);
        SettingsNavActions navigator = this.viewModel.navigator;
        // A null navigator skips navigation, so pinType is only checked for null when a navigator
        // exists; with no navigator even a null pinType completes without error.
        if (navigator != null) {
            PinType pinType = this.pinType;
            Intrinsics.checkNotNullParameter(pinType, "pinType");
            navigator.navigateStorePinInputScreen(pinType);
        }
        return Unit.INSTANCE;
    }
}
