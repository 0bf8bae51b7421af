/*
 * Builds query-string routes for the sign screens and hands each one, with a SignNavConfig
 * instance, to navController.m. Only the error text is URL-encoded before it is placed in a route.
 */
package app.sign2;

import O1.C_2;

import X5.k_2;

import i8.e_2;

import java.net.URLEncoder;

public final class SignNavigator {
    public final e_2 onCloseSignFeature;
    public final C_2 navController;

    public SignNavigator(C_2 navController, e_2 onCloseSignFeature) {
        k_2.t(navController, "navController");
        k_2.t(onCloseSignFeature, "onCloseSignFeature");
        this.navController = navController;
        this.onCloseSignFeature = onCloseSignFeature;
    }

    // Bits 2, 4 and 8 of defaultMask replace wrongPin, pinAttempts and wrongCard with their defaults.
    public static void navigateToInfo(SignNavigator navigator, String sessionId, boolean wrongPin, int pinAttempts, boolean wrongCard, int defaultMask) {
        // With defaultMask 6, wrongPin becomes false and attempts becomes 0, while wrongCard keeps
        // its passed value; bit 1 is not read.
        boolean wrongPinValue = (defaultMask & 2) != 0 ? false : wrongPin;
        int attempts = (defaultMask & 4) != 0 ? 0 : pinAttempts;
        boolean wrongCardValue = (defaultMask & 8) != 0 ? false : wrongCard;
        k_2.t(sessionId, "sessionId");
        // For session "s1" with false, 3 and true, this gives
        // INFO_SCREEN?SESSION_ID=s1&WRONG_PIN=false&PIN_ATTEMPTS=3&WRONG_CARD=true.
        String route = "INFO_SCREEN?SESSION_ID=" + sessionId + "&WRONG_PIN=" + wrongPinValue + "&PIN_ATTEMPTS=" + attempts + "&WRONG_CARD=" + wrongCardValue;
        // infoStatusRoute is index 5, whose configureNavigate case names PRELOADER_SCREEN with
        // preloaderRoute.
        SignNavConfig options = SignNavConfig.infoStatusRoute;
        navigator.navController.m(route, options);
    }

    public final void navigateToCardInteract(String sessionId) {
        k_2.t(sessionId, "sessionId");
        String route = "CARD_INTERACT_SCREEN?SESSION_ID=".concat(sessionId);
        SignNavConfig options = SignNavConfig.cardInteractRoute;
        navController.m(route, options);
    }

    public final void navigateToError(String errorText, String sessionId) {
        try {
            k_2.t(sessionId, "sessionId");
            // URLEncoder turns spaces into + and & into %26, so "a & b" becomes a+%26+b and cannot
            // split the query. The UTF-8 overload declares a checked exception, which the catch
            // rethrows unchanged.
            String route = "ERROR_SCREEN?ERROR_TEXT=" + URLEncoder.encode(errorText, "UTF-8") + "&SESSION_ID=" + sessionId;
            SignNavConfig options = SignNavConfig.errorTextRoute;
            navController.m(route, options);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void navigateToPin2Input(int pinAttempts, String sessionId, boolean wrongPin) {
        k_2.t(sessionId, "sessionId");
        String route = "PIN2_INPUT_SCREEN?SESSION_ID=" + sessionId + "&WRONG_PIN=" + wrongPin + "&PIN_ATTEMPTS=" + pinAttempts;
        // pin2InputRoute, index 11, reaches the default of configureNavigate and pairs the
        // INFO_SCREEN pattern with infoDefaultRoute.
        SignNavConfig options = SignNavConfig.pin2InputRoute;
        navController.m(route, options);
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
