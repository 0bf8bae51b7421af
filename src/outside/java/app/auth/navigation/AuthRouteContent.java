/*
 * Supplies composable route bodies for the auth graph. Each instance captures the AuthNavigator
 * and a kind, and when invoked with a back-stack entry, a Composer and an int it renders the
 * screen for that kind, handing it the navigator.
 */
package app.auth.navigation;

import O1.NavBackStackEntry;

import J.Composer;

import U5.AppHelpers;

import app.shared.AuthScreens;

import app.holder.HolderScreens;

import V7.Unit;

import X5.Intrinsics;

import androidx.lifecycle.Z_2;

import i8.Function3;

import j8.Lambda;

public final class AuthRouteContent extends Lambda implements Function3 {
    public final int kind;
    public final AuthNavigator navigator;

    /**
     * The constructor takes the navigator first and then the kind.
     */
    public AuthRouteContent(AuthNavigator authNavigator, int i) {
        super(3);
        this.kind = i;
        this.navigator = authNavigator;
    }

    /**
     * The back-stack entry is only null-checked; nothing is read from it here. Kind 0 shows the
     * PIN1 input screen, 2 the card-interaction screen and 3 the holder screen. Kind 1 and every
     * other value call into Z_2.
     */
    public final void content(NavBackStackEntry navBackStackEntry, Composer composer) {
        int i = this.kind;
        AuthNavigator authNavigator = this.navigator;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                AppHelpers.AuthPin1InputScreen(authNavigator, null, composer, 8, 2);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                Z_2.g(authNavigator, null, composer, 8, 2);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                AuthScreens.AuthCardInteractScreen(authNavigator, null, composer, 8, 2);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                HolderScreens.holderScreen(authNavigator, null, composer, 8, 2);
                return;
            default:
                Intrinsics.checkNotNullParameter(navBackStackEntry, "it");
                Z_2.e(authNavigator, null, composer, 8, 2);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        NavBackStackEntry navBackStackEntry = (NavBackStackEntry) obj;
        Composer composer = (Composer) obj2;
        ((Number) obj3).intValue();
        Unit unit = Unit.INSTANCE;
        // The third argument is unboxed and then ignored; a value that is not a Number throws
        // ClassCastException before content runs.
        content(navBackStackEntry, composer);
        return unit;
    }
}
