/*
 * Builds route strings for the add-card flow and passes each one, with the held controller, to
 * q_2.n. showErrorScreen URL-encodes the message as UTF-8 and appends it after the ERROR_TEXT key.
 * For example, "card not found" becomes "card+not+found". showSuccessScreen uses the fixed
 * SUCCESS_SCREEN route. The constructor takes the controller and a close callback and checks both
 * with k_2.t before storing them.
 */
package app.addcard.nav;

import O1.C_2;
import O1.q_2;

import X5.k_2;

import java.net.URLEncoder;

import work.s_2;

public final class AddCardNavigator {
    public final C_2 navController;
    public final i8.a_2 onCloseCallback;

    public AddCardNavigator(C_2 navController, i8.a_2 onCloseAddCardFeature) {
        k_2.t(navController, "navController");
        k_2.t(onCloseAddCardFeature, "onCloseAddCardFeature");
        this.navController = navController;
        this.onCloseCallback = onCloseAddCardFeature;
    }

    public final void showErrorScreen(String text) {
        // encode with a charset name declares a checked exception, so the body is wrapped and
        // anything thrown leaves through rethrow as the same object.
        try {
            k_2.t(text, "text");
            String route = s_2.q("ERROR_SCREEN?ERROR_TEXT=", URLEncoder.encode(text, "UTF-8"));
            q_2.n(this.navController, route, null, 6);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final void showSuccessScreen() {
        q_2.n(this.navController, "SUCCESS_SCREEN", null, 6);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
