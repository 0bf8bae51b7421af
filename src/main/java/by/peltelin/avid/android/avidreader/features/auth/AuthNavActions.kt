package by.peltelin.avid.android.avidreader.features.auth

import androidx.navigation.NavHostController
import android.net.Uri

/**
 * Builds concrete routes by cutting a template at "?" and appending query arguments under the same
 * keys.
 */
class AuthNavActions(private val navController: NavHostController,
                     private val onCloseAuthFeature: (String?, String?) -> Unit) {

    /**
     * Open info screen.
     *
     * @param sessionId Id of current session.
     * @param wrongPin True if user input wrong pin1 code.
     * @param attemptsRemain Number of attempt to input wrong pin1 left.
     * @param wrongCard True if user interact with wrong card.
     */
    fun navigateInfoScreen(sessionId: String, wrongPin: Boolean = false,
                           attemptsRemain: Int = 0, wrongCard: Boolean = false) {
        // With defaults, navigateInfoScreen("s1") yields
        // "INFO_SCREEN?SESSION_ID=s1&WRONG_PIN1=false&PIN1_ATTEMPTS=0&WRONG_CARD=false".
        navController.navigate(
            "${AuthNavDestinations.INFO_SCREEN_ROUTE.substringBefore("?")}?${AuthNavDestinationArguments.SESSION_ID}=$sessionId&${AuthNavDestinationArguments.WRONG_PIN1}=$wrongPin&${AuthNavDestinationArguments.PIN1_ATTEMPTS}=$attemptsRemain&${AuthNavDestinationArguments.WRONG_CARD}=$wrongCard"
        ) {
            // The preloader entry is popped along with everything above it, so going back from the
            // info screen skips it.
            popUpTo(AuthNavDestinations.PRELOADER_SCREEN_ROUTE) {
                inclusive = true
            }
        }
    }

    /**
     * Open pin1 input screen.
     *
     * @param sessionId Id of current session.
     * @param wrongPin True if user input wrong pin1 code.
     * @param attemptsRemain Number of attempt to input wrong pin1 left.
     */
    fun navigatePin1InputScreen(sessionId: String, wrongPin: Boolean = false, attemptsRemain: Int = 0) {
        navController.navigate(
            "${AuthNavDestinations.PIN1_INPUT_SCREEN_ROUTE.substringBefore("?")}?${AuthNavDestinationArguments.SESSION_ID}=$sessionId&${AuthNavDestinationArguments.WRONG_PIN1}=$wrongPin&${AuthNavDestinationArguments.PIN1_ATTEMPTS}=$attemptsRemain"
        ) {
            // Replaces the info screen in the back stack with the pin1 input screen.
            popUpTo(AuthNavDestinations.INFO_SCREEN_ROUTE) {
                inclusive = true
            }
        }
    }

    /**
     * Open pin1 input screen.
     *
     * @param sessionId Id of current session.
     * @param description Additional description.
     */
    fun navigatePin1InputScreen(sessionId: String, description: String) {
        // The wrong-pin flag is fixed to false and the attempts count to 0; only the description
        // varies.
        navController.navigate(
            "${AuthNavDestinations.PIN1_INPUT_SCREEN_ROUTE.substringBefore("?")}?${AuthNavDestinationArguments.SESSION_ID}=$sessionId&${AuthNavDestinationArguments.WRONG_PIN1}=false&${AuthNavDestinationArguments.PIN1_ATTEMPTS}=0&${AuthNavDestinationArguments.DESCRIPTION}=${
                Uri.encode(description)
            }"
        ) {
            popUpTo(AuthNavDestinations.INFO_SCREEN_ROUTE) {
                inclusive = true
            }
        }
    }

    /**
     * Open pin1 biometric authentication screen.
     *
     * @param sessionId Id of current session.
     */
    fun navigatePin1BiometricScreen(sessionId: String) {
        navController.navigate(
            "${AuthNavDestinations.PIN1_BIOMETRIC_SCREEN_ROUTE.substringBefore("?")}?${AuthNavDestinationArguments.SESSION_ID}=$sessionId"
        ) {
            popUpTo(AuthNavDestinations.INFO_SCREEN_ROUTE) {
                inclusive = true
            }
        }
    }

    /**
     * Open card interact screen.
     *
     * @param sessionId Id of current session.
     */
    fun navigateCardInteractScreen(sessionId: String) {
        navController.navigate(
            "${AuthNavDestinations.CARD_INTERACT_SCREEN_ROUTE.substringBefore("?")}?${AuthNavDestinationArguments.SESSION_ID}=$sessionId"
        ) {
            popUpTo(AuthFeatureScreens.INFO_SCREEN) {
                inclusive = true
            }
        }
    }

    /**
     * Open error screen.
     *
     * @param text Error message.
     * @param sessionId Id of current session.
     */
    fun navigateErrorScreen(text: String, sessionId: String) {
        navController.navigate(
            "${AuthNavDestinations.ERROR_SCREEN_ROUTE.substringBefore("?")}?${AuthNavDestinationArguments.ERROR_TEXT}=${
                Uri.encode(text)
            }&${AuthNavDestinationArguments.SESSION_ID}=$sessionId"
        ) {
            popUpTo(AuthFeatureScreens.ERROR_SCREEN) {
                inclusive = false
            }
        }
    }

    /**
     * Go back.
     */
    fun navigateBack() {
        // Pops only the top entry of the back stack.
        navController.popBackStack()
    }

    /**
     * Close auth feature.
     *
     * @param optionalRedirectUrl Optional redirect url.
     * @param optionalBrowserPackage Optional browser package.
     */
    fun closeAuthFeature(optionalRedirectUrl: String? = null,
                         optionalBrowserPackage: String? = null) {
        // Both values reach the callback as given, null when omitted.
        onCloseAuthFeature.invoke(optionalRedirectUrl, optionalBrowserPackage)
    }
}
