/*
 * Sends the sign-info flow to the biometric PIN2 screen for the view model's session. i gets a new
 * instance from p, which binds the same view model to the given continuation. It then runs that
 * instance's r with w_2.a, and r does the navigation.
 */
package signinfo;

import V7.w_2;

import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoViewModel;

import app.sign2.NavDestination;
import app.sign2.SignNavigator;

public final class BiometricScreenNavigator extends b8.i_2 implements i8.e_2 {
    public final SignInfoViewModel viewModel;

    public BiometricScreenNavigator(SignInfoViewModel signInfoViewModel, Z7.e_2 continuation) {
        super(2, continuation);
        this.viewModel = signInfoViewModel;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        BiometricScreenNavigator screenNavigator = (BiometricScreenNavigator) p(scope, (Z7.e_2) continuation);
        w_2 unit = w_2.a;
        screenNavigator.r(unit);
        return unit;
    }

    @Override
    public final Z7.e_2 p(Object scope, Z7.e_2 continuation) {
        return new BiometricScreenNavigator(this.viewModel, continuation);
    }

    @Override
    public final Object r(Object input) {
        U5.h_2.Z0(input);
        SignInfoViewModel signInfoViewModel = this.viewModel;
        SignNavigator signNavigator = signInfoViewModel.navigator;
        // With no navigator set, nothing is navigated, but w_2.a is still returned.
        if (signNavigator != null) {
            String str = signInfoViewModel.sessionId;
            // Session id "s1" gives the route "PIN2_BIOMETRIC_SCREEN?SESSION_ID=s1"; a null
            // session id makes concat throw NullPointerException.
            String route = "PIN2_BIOMETRIC_SCREEN?SESSION_ID=".concat(str);
            NavDestination destination = NavDestination.PIN2_BIOMETRIC_SCREEN;
            signNavigator.router.navigate(route, destination);
        }
        return w_2.a;
    }
}
