/*
 * Opens the save-PIN screen for the second PIN type with a given PIN string. The PIN is stored at
 * construction and copied by create. When the body runs, it goes to the view model's navigator
 * together with PinType.PIN2, and a null navigator turns the call into a no-op.
 */
package manage.card.interact;

import by.peltelin.avid.android.avidreader.app.PinType;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavActions;

import kotlin.ResultKt;

import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel;

import kotlin.jvm.functions.Function2;

public final class ShowPin2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ManageCardInteractViewModel viewModel;
    /**
     * PIN text forwarded unchanged to the navigator; no validation happens here.
     */
    public final String pin;

    public ShowPin2(ManageCardInteractViewModel viewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.pin = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowPin2 showPin2 = (ShowPin2) create((CoroutineScope) obj, (Continuation) obj2);
        showPin2.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowPin2(viewModel, pin, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ManageCardNavActions manageCardNavigator = viewModel.getDialogState();
        if (manageCardNavigator != null) {
            // Mirrors ShowPin1 except for the PIN type, so both screens share one navigator entry
            // point.
            manageCardNavigator.navigateSavePinScreen(pin, PinType.PIN2);
        }
        return Unit.INSTANCE;
    }
}
