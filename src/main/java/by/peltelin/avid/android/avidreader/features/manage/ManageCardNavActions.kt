/*
 * Builds route strings for the card management screens and hands them to a NavHostController,
 * while closing the whole feature is left to the caller's callback. Each route is a screen name
 * plus query arguments named by ManageCardNavDestinationArguments, and it must fit the matching
 * pattern in ManageCardNavDestinations. Most navigate calls first pop an existing entry of the
 * target destination, so a repeated screen replaces the old one instead of stacking copies.
 */
package by.peltelin.avid.android.avidreader.features.manage

import androidx.navigation.NavHostController
import by.peltelin.avid.android.avidreader.app.PinType
import android.net.Uri

class ManageCardNavActions(
    private val navController: NavHostController,
    private val onCloseManageFeature: () -> Unit,
) {

    fun navigatePinInputScreen(
        manageCardOperations: ManageCardOperation,
        stepIndex: Int = 0,
        pin1New: String? = null,
        pin2New: String? = null,
        pin1Old: String? = null,
        pin2Old: String? = null,
        can: String? = null,
        puk: String? = null,
        pin1: String? = null,
        error: String? = null,
    ) {
        // Every argument is written, even when null, and string templates turn a null value into
        // the text "null". Example: stepIndex 1 and can "123456" with the rest left out give
        // PIN_INPUT_SCREEN?OPERATION=<name>&STEP=1&PIN1_OLD=null&...&CAN=123456&PUK=null&PIN1=null&ERROR_TEXT=null.
        // Only the error text is URI-encoded.
        val route = "${ManageCardFeatureScreens.PIN_INPUT_SCREEN}" +
                "?${ManageCardNavDestinationArguments.OPERATION}=${manageCardOperations.name}" +
                "&${ManageCardNavDestinationArguments.STEP}=$stepIndex" +
                "&${ManageCardNavDestinationArguments.PIN1_OLD}=$pin1Old" +
                "&${ManageCardNavDestinationArguments.PIN2_OLD}=$pin2Old" +
                "&${ManageCardNavDestinationArguments.PIN1_NEW}=$pin1New" +
                "&${ManageCardNavDestinationArguments.PIN2_NEW}=$pin2New" +
                "&${ManageCardNavDestinationArguments.CAN}=$can" +
                "&${ManageCardNavDestinationArguments.PUK}=$puk" +
                "&${ManageCardNavDestinationArguments.PIN1}=$pin1" +
                "&${ManageCardNavDestinationArguments.ERROR_TEXT}=${error?.let { Uri.encode(it) }}"

        navController.navigate(route) {
            // Pops back to and including any earlier PIN input entry, along with everything above
            // it such as an error screen, so the next step replaces the old one; if no such entry
            // is on the stack, nothing is popped.
            popUpTo(ManageCardNavDestinations.PIN_INPUT_SCREEN_ROUTE) {
                inclusive = true
            }
        }
    }

    fun navigateCardInteractScreen(
        manageCardOperations: ManageCardOperation,
        pin1New: String? = null,
        pin2New: String? = null,
        pin1Old: String? = null,
        pin2Old: String? = null,
        can: String? = null,
        puk: String? = null,
        pin1: String? = null,
    ) {
        // Same layout as the PIN input route but without STEP and ERROR_TEXT, and no value here is
        // encoded.
        val route = "${ManageCardFeatureScreens.CARD_INTERACT_SCREEN}" +
                "?${ManageCardNavDestinationArguments.OPERATION}=${manageCardOperations.name}" +
                "&${ManageCardNavDestinationArguments.PIN1_OLD}=$pin1Old&${ManageCardNavDestinationArguments.PIN2_OLD}=$pin2Old" +
                "&${ManageCardNavDestinationArguments.PIN1_NEW}=$pin1New&${ManageCardNavDestinationArguments.PIN2_NEW}=$pin2New" +
                "&${ManageCardNavDestinationArguments.CAN}=$can&${ManageCardNavDestinationArguments.PUK}=$puk" +
                "&${ManageCardNavDestinationArguments.PIN1}=$pin1"

        navController.navigate(route) {
            popUpTo(ManageCardNavDestinations.CARD_INTERACT_SCREEN_ROUTE) {
                inclusive = true
            }
        }
    }

    fun navigateSavePinScreen(pinValue: String, pinType: PinType) {
        val route = "${ManageCardFeatureScreens.SAVE_PIN_SCREEN}" +
                "?${ManageCardNavDestinationArguments.PIN_VALUE}=$pinValue&${ManageCardNavDestinationArguments.PIN_TYPE}=${pinType.name}"

        navController.navigate(route) {
            popUpTo(ManageCardNavDestinations.SAVE_PIN_SCREEN_ROUTE) {
                inclusive = true
            }
        }
    }

    /**
     * The text is URI-encoded so characters like '&', '?' or spaces don't break the query, e.g.
     * "a&b c" becomes "a%26b%20c". (Navigation decodes "%20" but leaves a '+' as it is.)
     */
    fun navigateErrorScreen(text: String) = navController.navigate(
        "${ManageCardFeatureScreens.ERROR_SCREEN}?${ManageCardNavDestinationArguments.ERROR_TEXT}=${Uri.encode(text)}"
    )

    fun navigateBack() {
        navController.popBackStack()
    }

    /**
     * Pops any existing operation list entry and the screens above it, then pushes a fresh list
     * entry.
     */
    fun navigateOperationList() = navController.navigate(ManageCardNavDestinations.OPERATION_LIST_SCREEN_ROUTE) {
        popUpTo(ManageCardNavDestinations.OPERATION_LIST_SCREEN_ROUTE) {
            inclusive = true
        }
    }

    /**
     * Leaves the back stack untouched; the callback passed to the constructor decides what closing
     * means.
     */
    fun closeManageFeature() = onCloseManageFeature()

    fun navigateAuditScreen(cardSerial: String) {
        navController.navigate(
            "${ManageCardFeatureScreens.AUDIT_SCREEN}?${ManageCardNavDestinationArguments.CARD_SERIAL}=$cardSerial"
        ){
            // Removes the operation list entry, so going back from the audit screen skips past it.
            popUpTo(ManageCardNavDestinations.OPERATION_LIST_SCREEN_ROUTE) {
                inclusive = true
            }
        }
    }
}
