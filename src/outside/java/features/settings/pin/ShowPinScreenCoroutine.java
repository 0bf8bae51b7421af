package features.settings.pin;

import app.inject.PinType;
import app.media.Subscription;

import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import work.s_2;

import O1.q_2;

/**
 * Coroutine body that builds the PIN input route for the captured pinType and hands it to q_2.n.
 */
public final class ShowPinScreenCoroutine extends SuspendLambda implements Function2 {
    public final SettingsMainViewModel viewModel;
    public final PinType pinType;

    public ShowPinScreenCoroutine(SettingsMainViewModel settingsMainViewModel, PinType pinType, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsMainViewModel;
        this.pinType = pinType;
    }

    @Override

    public final Object invoke(Object obj, Object obj2) {
        // invokeSuspend runs synchronously on a copy made by create, and nothing in it suspends.
        ShowPinScreenCoroutine showPinScreenCoroutine = (ShowPinScreenCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showPinScreenCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override

    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowPinScreenCoroutine(this.viewModel, this.pinType, continuation);
    }

    @Override

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Subscription subscription = this.viewModel.navigator;
        if (subscription != null) {
            PinType pinType = this.pinType;
            // A null pinType throws here, but only when a navigator is present.
            Intrinsics.checkNotNullParameter(pinType, "pinType");
            // The argument ends with the enum constant's name, so renaming a PinType constant
            // changes the route that is passed on.
            String route = s_2.q("PIN_INPUT_SCREEN?PIN_TYPE=", pinType.name());
            q_2.n(subscription.navigation, route, null, 6);
        }
        return Unit.INSTANCE;
    }
}
