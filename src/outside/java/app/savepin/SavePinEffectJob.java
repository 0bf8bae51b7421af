package app.savepin;

import U5.h_2;

import V7.w_2;

import app.coroutine.i_2;

import by.peltelin.avid.android.avidreader.features.manage.savepin.ManageCardSavePinViewModel;

import app.manage.navigation.ManageCardNavigator;
import navigation.NavigationTarget;

import app.coroutines2.C_2;

/**
 * Coroutine body that moves navigation to the operation list screen.
 */
public final class SavePinEffectJob extends i_2 implements i8.e_2 {

    public final ManageCardSavePinViewModel viewModel;

    public SavePinEffectJob(ManageCardSavePinViewModel manageCardSavePinViewModel, Z7.e_2 continuation) {
        super(2, continuation);
        this.viewModel = manageCardSavePinViewModel;
    }

    @Override
    public final Object i(Object coroutineScope, Object continuation) {
        SavePinEffectJob job = (SavePinEffectJob) p((C_2) coroutineScope, (Z7.e_2) continuation);
        w_2 unit = w_2.a;
        job.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object obj, Z7.e_2 continuation) {
        return new SavePinEffectJob(this.viewModel, continuation);
    }

    @Override
    public final Object r(Object obj) {
        h_2.Z0(obj);
        ManageCardNavigator manageCardNavigator = this.viewModel.savePinState;
        // No navigation happens while the navigator is unset.
        if (manageCardNavigator != null) {
            NavigationTarget destination = NavigationTarget.havingPasswords;
            manageCardNavigator.navController.navigate("OPERATION_LIST_SCREEN", destination);
        }
        return w_2.a;
    }
}
