/*
 * Moves the user between the screens of the signing flow. Each navigate method builds a concrete
 * route from a screen name and the argument keys, then pushes it on the shared NavHostController.
 * While pushing, it trims earlier screens from the back stack. The routes built here must match
 * the patterns in SignNavDestinations, or no destination is found. Closing the feature is handed
 * to the callback passed in.
 */
package by.peltelin.avid.android.avidreader.features.sign

import androidx.navigation.NavHostController
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.ERROR_TEXT
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.PIN_ATTEMPTS
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.SESSION_ID
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.WRONG_CARD
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.WRONG_PIN
import android.net.Uri

class SignNavActions(
    private val navController: NavHostController,
    private val onCloseSignFeature: (redirectUrl: String?, customTabsPackage: String?) -> Unit,
) {
    /**
     * Popping PRELOADER_SCREEN inclusively removes the preloader, so going back from the info
     * screen does not return to it.
     */
    fun navigateInfoScreen(sessionId: String) {
        val route = "INFO_SCREEN?$SESSION_ID=$sessionId"
        navController.navigate(route) {
            popUpTo("PRELOADER_SCREEN") {
                inclusive = true
            }
        }
    }

    fun navigatePin1InputScreen(
        sessionId: String,
        wrongPin: Boolean = false,
        attemptsRemain: Int = 0,
        wrongCard: Boolean = false
    ) {
        // Every argument is written out even at its default, so a call with only session "abc"
        // gives PIN1_INPUT_SCREEN?SESSION_ID=abc&WRONG_PIN=false&PIN_ATTEMPTS=0&WRONG_CARD=false.
        val route = "PIN1_INPUT_SCREEN?" +
                "$SESSION_ID=$sessionId" +
                "&${WRONG_PIN}=$wrongPin" +
                "&${PIN_ATTEMPTS}=$attemptsRemain" +
                "&${WRONG_CARD}=$wrongCard"

        navController.navigate(route) {
            // This is the info screen's route pattern with braces left in; popping it inclusively
            // drops the info screen so back does not land on it.
            popUpTo("INFO_SCREEN?SESSION_ID={SESSION_ID}") {
                inclusive = true
            }
        }
    }

    fun navigatePin2InputScreen(
        sessionId: String,
        wrongPin: Boolean = false,
        attemptsRemain: Int = 0,
        wrongCard: Boolean = false
    ) {
        // Builds the same four-argument query as the PIN1 route; only the screen name differs.
        val route = "PIN2_INPUT_SCREEN?" +
                "$SESSION_ID=$sessionId" +
                "&${WRONG_PIN}=$wrongPin" +
                "&${PIN_ATTEMPTS}=$attemptsRemain" +
                "&${WRONG_CARD}=$wrongCard"

        navController.navigate(route) {
            popUpTo("INFO_SCREEN?SESSION_ID={SESSION_ID}") {
                inclusive = true
            }
        }
    }

    fun navigatePin2BiometricScreen(
        sessionId: String
    ) {
        val route = "PIN2_BIOMETRIC_SCREEN?$SESSION_ID=$sessionId"
        navController.navigate(route) {
            popUpTo("INFO_SCREEN?SESSION_ID={SESSION_ID}") {
                inclusive = true
            }
        }
    }

    fun navigateBiometricScreen(
        sessionId: String
    ) {
        val route = "BIOMETRIC_SCREEN?$SESSION_ID=$sessionId"
        navController.navigate(route) {
            popUpTo("INFO_SCREEN?SESSION_ID={SESSION_ID}") {
                inclusive = true
            }
        }
    }

    fun navigateCardInteractScreen(sessionId: String) {
        val route = "CARD_INTERACT_SCREEN?$SESSION_ID=$sessionId"
        navController.navigate(route) {
            //TODO Добавить константу для этой строки
            popUpTo("INFO_SCREEN") {
                inclusive = true
            }
        }
    }

    fun navigateErrorScreen(text: String, sessionId: String) {
        // Only the error text is URI-encoded, so characters such as & or = inside it cannot split
        // the query; the session id goes in as is.
        val route = "ERROR_SCREEN?" +
                "$ERROR_TEXT=${Uri.encode(text)}&" +
                "$SESSION_ID=$sessionId"
        navController.navigate(route) {
            // With inclusive false the matched entry stays and only entries above it are removed.
            popUpTo("ERROR_SCREEN") {
                inclusive = false
            }
        }
    }

    fun navigateBack() {
        navController.popBackStack()
    }

    /**
     * Both values default to null and pass unchanged to the owner's callback.
     */
    fun closeSignFeature(optionalRedirectUrl: String? = null, optionalBrowserPackage: String? = null) {
        onCloseSignFeature(optionalRedirectUrl, optionalBrowserPackage)
    }
}
