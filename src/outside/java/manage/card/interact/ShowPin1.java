package manage.card.interact;

import app.inject.PinType;

import app.base.Unit;

import app.coroutine.ContinuationLambda;

import app.coroutine.context.Continuation;

import app.coroutines2.CoroutineScope;

import app.manage.navigation.ManageCardNavigator;

import app.util.AppHelpers;

import by.peltelin.avid.android.avidreader.features.manage.card.ManageCardInteractViewModel;

import app.functions.Function2;

/**
 * Opens the save-PIN screen for PIN1 with the captured pin. It is the same as ShowPin2 except for
 * the PinType.
 */
public final class ShowPin1 extends ContinuationLambda implements Function2 {
    public final ManageCardInteractViewModel viewModel;
    public final String pin;

    public ShowPin1(ManageCardInteractViewModel viewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.pin = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowPin1 action = (ShowPin1) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowPin1(viewModel, pin, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        ManageCardNavigator manageCardNavigator = viewModel.dialogState;
        if (manageCardNavigator != null) {
            // This is skipped when no navigator is attached. The pin is passed on unchanged.
            manageCardNavigator.navigateToSavePin(PinType.PIN1, pin);
        }
        return Unit.INSTANCE;
    }
}
