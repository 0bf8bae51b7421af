/*
 * Turns add-card flow events into navigation: each navigate method fills the placeholders of a
 * route pattern from AddCardNavDestinations with concrete values and hands the result to the
 * NavHostController. Screens and view models hold this object and call it, while closing the whole
 * flow is delegated to the callback supplied by the caller.
 */
package by.peltelin.avid.android.avidreader.features.adding

import android.net.Uri
import androidx.navigation.NavHostController

class AddCardNavActions(
    private val navController: NavHostController,
    private val onCloseAddCardFeature: () -> Unit
) {
    /**
     * Plain text replace of the placeholder, so pin "1234" gives
     * "CARD_INTERACT_SCREEN?PIN_VALUE=1234".
     */
    fun navigateCardInteractScreen(pinValue: String) {
        val navDestination = AddCardNavDestinations.CARD_INTERACT_SCREEN_ROUTE.replace(
            oldValue = "{${AddCardNavDestinationArguments.PIN_VALUE}}",
            newValue = pinValue
        )
        navController.navigate(navDestination)
    }

    fun navigateErrorScreen(text: String) {
        // The text is URL-encoded so spaces, '&' or '?' cannot split the query string, and as the
        // navigation decodes it: "Card not found" becomes "Card%20not%20found", not "Card+not+found".
        val navDestination = AddCardNavDestinations.ERROR_SCREEN_ROUTE.replace(
            oldValue = "{${AddCardNavDestinationArguments.ERROR_TEXT}}",
            newValue = Uri.encode(text)
        )
        navController.navigate(navDestination)
    }

    /**
     * Both placeholders are replaced in turn; with the defaults the route becomes
     * "PIN_INPUT_SCREEN?WRONG_PIN=false&PIN_ATTEMPTS=0".
     */
    fun navigatePinInputScreen(wrongPin: Boolean = false, attemptsRemain: Int = 0) {
        val navDestination = AddCardNavDestinations.PIN_INPUT_SCREEN_ROUTE.replace(
            oldValue = "{${AddCardNavDestinationArguments.WRONG_PIN}}",
            newValue = wrongPin.toString()
        ).replace(
            oldValue = "{${AddCardNavDestinationArguments.PIN_ATTEMPTS}}",
            newValue = attemptsRemain.toString()
        )
        navController.navigate(navDestination) {
            // Drop any earlier PIN input screen so only one stays in the back stack
            popUpTo(AddCardNavDestinations.PIN_INPUT_SCREEN_ROUTE) {
                inclusive = true
            }
        }
    }

    fun navigateSavePinScreen(pinValue: String) {
        val navDestination = AddCardNavDestinations.SAVE_PIN_SCREEN_ROUTE.replace(
            oldValue = "{${AddCardNavDestinationArguments.PIN_VALUE}}",
            newValue = pinValue
        )
        navController.navigate(navDestination)
    }

    /**
     * The success route has no arguments, so the constant is used as is.
     */
    fun navigateSuccessScreen() {
        navController.navigate(AddCardNavDestinations.SUCCESS_SCREEN_ROUTE)
    }

    /**
     * Pops only the top back-stack entry, returning to whatever screen sits below it.
     */
    fun navigateBack() {
        navController.popBackStack()
    }

    fun closeAddCardFeature() {
        onCloseAddCardFeature()
    }
}
