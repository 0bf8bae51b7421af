/*
 * A generic composable route body that stores two captured values and a set of changed flags. On
 * invoke it casts the stored values according to kind and calls one of five screens: the auth
 * preloader, card emulation, the sign feature or one of two Z_2 entry points.
 */
package app.auth.navigation;

import O1.NavBackStackEntry;

import J.Composer;

import U5.AppHelpers;

import app.shared.AuthScreens;

import Y2.DetailsFeatureHolder;

import app.cardemulation.ui.DetailsNavigation;

import app.proxy.ui.ProxyNavigation;

import app.sign2.SignNavigator;

import Z6.SignScreens;

import V7.Unit;

import X5.Intrinsics;

import androidx.lifecycle.Z_2;

import i8.Function0;
import i8.Function3;

import j8.Lambda;

public final class ComposableRouteContent extends Lambda implements Function3 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;

    /**
     * The parameters run first, second, changed, kind; swapping the last two ints silently selects
     * another screen.
     */
    public ComposableRouteContent(Object obj, Object obj2, int i, int i2) {
        super(3);
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.changed = i;
    }

    /**
     * How first and second are cast depends on kind, so an instance built with mismatched objects
     * fails with ClassCastException only when the route is composed. Kinds 0, 3 and 4 take a
     * String first; kinds 1 and 2 take a Function0 second. The stored changed flags are masked and
     * combined per screen before they are passed on.
     */
    public final void content(NavBackStackEntry navBackStackEntry, Composer composer) {
        int i = this.kind;
        int changed = this.changed;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                AuthScreens.AuthPreloaderScreen((String) first, (AuthNavigator) second, null, composer, changed & 14 | 64, 4);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                Z_2.o((DetailsFeatureHolder) first, (Function0) second, null, composer, changed & 112 | 8, 4);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                AppHelpers.CardEmulationScreen((DetailsNavigation) first, (Function0) second, null, composer, changed & 112 | 8, 4);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                Z_2.D((String) first, (ProxyNavigation) second, null, composer, changed & 14 | 64, 4);
                return;
            default:
                Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                SignScreens.signFeature((String) first, (SignNavigator) second, null, composer, changed & 14 | 64, 4);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        Unit unit = Unit.INSTANCE;
        // The incoming int is unboxed but not used; only the stored flags reach the screen.
        content(navBackStackEntry, composer);
        return unit;
    }
}
