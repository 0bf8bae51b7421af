/*
 * Builds query-string routes for the card management screens and pushes them on the held
 * navigation controller. Error text is URL-encoded before it goes into a route, while PIN, CAN and
 * PUK values are appended as given. Checked exceptions from encoding are rethrown unchecked
 * through sneakyThrow.
 */
package app.manage.navigation;

import app.inject.PinType;

import O1.C_2;
import O1.q_2;

import X5.k_2;

import java.net.URLEncoder;

import work.s_2;

public final class ManageCardNavigator {
    public final C_2 navController;
    public final i8.a_2 onCloseManageFeature;

    public ManageCardNavigator(C_2 navController, i8.a_2 onCloseManageFeature) {
        k_2.t(navController, "navController");
        k_2.t(onCloseManageFeature, "onCloseManageFeature");
        this.navController = navController;
        this.onCloseManageFeature = onCloseManageFeature;
    }

    public final void navigateToError(String errorText) {
        try {
            // Encoding keeps &, = and spaces in the text from splitting the query; spaces become
            // '+'.
            String encodedMessage = URLEncoder.encode(errorText, "UTF-8");
            String route = s_2.q("ERROR_SCREEN?ERROR_TEXT=", encodedMessage);
            q_2.n(navController, route, null, 6);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final void navigateToPinInput(ManageCardOperation manageCardOperations, int step, String pin1New, String pin2New, String pin1Old, String pin2Old, String can, String puk, String errorText) {
        k_2.t(manageCardOperations, "manageCardOperations");
        // name() yields the enum constant's declared name, so OPERATION carries that identifier
        // exactly.
        String str = manageCardOperations.name();
        StringBuilder sb = new StringBuilder("PIN_INPUT_SCREEN?OPERATION=");
        sb.append(str);
        sb.append("&STEP=");
        sb.append(step);
        sb.append("&PIN1_OLD=");
        // Each call's arguments interleave a value with the key that follows it, keeping keys
        // paired in order PIN1_OLD, PIN2_OLD, PIN1_NEW, PIN2_NEW, CAN, PUK.
        C1.a_2.B(sb, pin1Old, "&PIN2_OLD=", pin2Old, "&PIN1_NEW=");
        C1.a_2.B(sb, pin1New, "&PIN2_NEW=", pin2New, "&CAN=");
        C1.a_2.B(sb, can, "&PUK=", puk, "&ERROR_TEXT=");
        String route;
        try {
            // A null errorText reaches StringBuilder.append(String) as null, which appends the
            // four letters "null", so the route ends "&ERROR_TEXT=null".
            route = sb.append(errorText == null ? null : URLEncoder.encode(errorText, "UTF-8")).toString();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        // The route is pushed after popping back to the PIN input pattern, as
        // NAVIGATE_CLEARING_PIN_INPUT configures.
        navController.m(route, ManageCardRoutes.NAVIGATE_CLEARING_PIN_INPUT);
    }

    public final void navigateToSavePin(PinType pinType, String pinValue) {
        // pinValue goes into the route unencoded; a value containing & or = would split the query.
        k_2.t(pinValue, "pinValue");
        // Only pinValue is null-checked; a null pinType throws NullPointerException at name().
        this.navController.m("SAVE_PIN_SCREEN?PIN_VALUE=" + pinValue + "&PIN_TYPE=" + pinType.name(), ManageCardRoutes.NAVIGATE_CLEARING_SAVE_PIN);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does not check anything and the original throwable propagates
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
