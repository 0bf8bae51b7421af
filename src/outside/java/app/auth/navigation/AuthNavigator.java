/*
 * Wraps a NavController and turns session data into query-string routes for the info,
 * card-interaction and error screens. Each route is paired with a NavDestination options block
 * that decides what the back stack pops.
 */
package app.auth.navigation;

import O1.NavController;

import X5.Intrinsics;

import i8.Function2;

import java.net.URLEncoder;

public final class AuthNavigator {
    public final NavController navController;
    public final Function2 onCloseAuthFeature;

    /**
     * Both dependencies are null-checked, so construction fails at once rather than at the first
     * navigation.
     */
    public AuthNavigator(NavController navController, Function2 onCloseAuthFeature) {
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(onCloseAuthFeature, "onCloseAuthFeature");
        this.navController = navController;
        this.onCloseAuthFeature = onCloseAuthFeature;
    }

    /**
     * A set bit 2, 4 or 8 in i2 replaces z, i or z2 with false, 0 or false. For example, mask 14
     * and sessionId abc give
     * INFO_SCREEN?SESSION_ID=abc&WRONG_PIN1=false&PIN1_ATTEMPTS=0&WRONG_CARD=false.
     */
    public static void navigateToInfoScreen$default(AuthNavigator authNavigator, String str, boolean z, int i, boolean z2, int i2) {
        boolean z3 = (i2 & 2) != 0 ? false : z;
        int i3 = (i2 & 4) != 0 ? 0 : i;
        boolean z4 = (i2 & 8) != 0 ? false : z2;
        Intrinsics.checkNotNullParameter(str, "sessionId");
        String route = "INFO_SCREEN?SESSION_ID=" + str + "&WRONG_PIN1=" + z3 + "&PIN1_ATTEMPTS=" + i3 + "&WRONG_CARD=" + z4;
        NavDestination options = NavDestination.infoScreenWithArgs;
        authNavigator.navController.navigate(route, options);
    }

    public final void navigateToCardInteract(String str) {
        Intrinsics.checkNotNullParameter(str, "sessionId");
        String route = "CARD_INTERACT_SCREEN?SESSION_ID=".concat(str);
        NavDestination options = NavDestination.cardInteractScreen;
        this.navController.navigate(route, options);
    }

    public final void navigateToError(String str, String str2) {
        try {
            Intrinsics.checkNotNullParameter(str2, "sessionId");
            // The error text is URL-encoded so that spaces, & and = in it cannot split the query.
            // encode declares a checked exception for the charset name, which the catch passes on.
            String route = "ERROR_SCREEN?ERROR_TEXT=" + URLEncoder.encode(str, "UTF-8") + "&SESSION_ID=" + str2;
            NavDestination options = NavDestination.errorScreen;
            this.navController.navigate(route, options);
        } catch (Throwable th) {
            // The helper's type parameter is inferred as an unchecked type here, so this throw
            // needs no throws clause.
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without wrapping it or declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not,
        // propagates unchanged. The method never returns; its return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
