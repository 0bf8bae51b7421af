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
 * Opens the save-PIN screen for PIN2 with the captured pin. It is the same as ShowPin1 except for
 * the PinType.
 */
public final class ShowPin2 extends ContinuationLambda implements Function2 {
    public final ManageCardInteractViewModel viewModel;
    public final String pin;

    public ShowPin2(ManageCardInteractViewModel viewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.pin = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowPin2 showPin2 = (ShowPin2) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showPin2.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowPin2(viewModel, pin, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppHelpers.throwOnFailure(obj);
        ManageCardNavigator manageCardNavigator = viewModel.dialogState;
        if (manageCardNavigator != null) {
            // This is skipped when no navigator is attached. The pin is passed on unchanged.
            manageCardNavigator.navigateToSavePin(PinType.PIN2, pin);
        }
        return Unit.INSTANCE;
    }
}
