/*
 * Opens the save-PIN screen for the first PIN type with a given PIN string. The PIN is captured at
 * construction and carried into each copy made by create. invokeSuspend passes it, together with
 * PinType.PIN1, to the view model's navigator, and does nothing when there is no navigator.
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

public final class ShowPin1 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ManageCardInteractViewModel viewModel;
    /**
     * PIN text handed to the navigator unchanged; this class neither checks nor alters it.
     */
    public final String pin;

    public ShowPin1(ManageCardInteractViewModel viewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.pin = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowPin1 action = (ShowPin1) create((CoroutineScope) obj, (Continuation) obj2);
        action.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowPin1(viewModel, pin, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ManageCardNavActions manageCardNavigator = viewModel.getDialogState();
        if (manageCardNavigator != null) {
            // This call is the only difference from ShowPin2, which passes PIN2.
            manageCardNavigator.navigateSavePinScreen(pin, PinType.PIN1);
        }
        return Unit.INSTANCE;
    }
}
