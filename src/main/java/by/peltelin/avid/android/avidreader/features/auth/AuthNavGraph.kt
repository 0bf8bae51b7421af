package by.peltelin.avid.android.avidreader.features.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.auth.navigation.NavDestination
import by.peltelin.avid.android.avidreader.features.auth.card.AuthCardInteractScreen
import by.peltelin.avid.android.avidreader.features.auth.error.AuthErrorScreen
import by.peltelin.avid.android.avidreader.features.auth.info.AuthInfoScreen
import by.peltelin.avid.android.avidreader.features.auth.pin1.AuthPin1InputScreen
import by.peltelin.avid.android.avidreader.features.auth.pin1bio.AuthPin1BiometricScreen
import by.peltelin.avid.android.avidreader.features.auth.preloader.AuthPreloaderScreen

/**
 * The sign-in feature below its theme (AuthFragment draws it): the NavHost on the theme's background, filling the
 * screen.
 */
@Composable
fun AuthContent(taskUrl: String, onCloseAuthFeature: (String?, String?) -> Unit) {
    Box(modifier = Modifier.background(MaterialTheme.colorScheme.background, RectangleShape).then(Modifier.fillMaxSize())) {
        AuthNavGraph(taskUrl, onCloseAuthFeature)
    }
}

/**
 * The sign-in steps: the preloader that starts the session of the task URL, the request's info, PIN1 (keypad or
 * biometry), the card, and the error screen; the navigation arguments are the ones the screens' view models read.
 */
@Composable
fun AuthNavGraph(taskUrl: String, onCloseAuthFeature: (String?, String?) -> Unit) {
    val navController = rememberNavController()
    val navActions = remember(navController) { AuthNavActions(navController, onCloseAuthFeature) }

    NavHost(
        navController = navController,
        startDestination = AuthNavDestinations.PRELOADER_SCREEN_ROUTE,
        modifier = Modifier.fillMaxSize(),
        builder = {
            composable(AuthNavDestinations.PRELOADER_SCREEN_ROUTE) { AuthPreloaderScreen(taskUrl, navActions) }
            composable(
                AuthNavDestinations.INFO_SCREEN_ROUTE,
                listOf(
                    navArgument(AuthNavDestinationArguments.SESSION_ID, NavDestination.firstStringArgument),
                    navArgument(AuthNavDestinationArguments.WRONG_PIN1, NavDestination.firstBoolArgument),
                    navArgument(AuthNavDestinationArguments.PIN1_ATTEMPTS, NavDestination.firstIntArgument),
                    navArgument(AuthNavDestinationArguments.WRONG_CARD, NavDestination.secondBoolArgument)
                )
            ) { AuthInfoScreen(navActions) }
            composable(
                AuthNavDestinations.PIN1_INPUT_SCREEN_ROUTE,
                listOf(
                    navArgument(AuthNavDestinationArguments.SESSION_ID, NavDestination.secondStringArgument),
                    navArgument(AuthNavDestinationArguments.WRONG_PIN1, NavDestination.secondBoolArgument),
                    navArgument(AuthNavDestinationArguments.PIN1_ATTEMPTS, NavDestination.secondIntArgument),
                    navArgument(AuthNavDestinationArguments.DESCRIPTION, NavDestination.nullableStringArgument)
                )
            ) { AuthPin1InputScreen(navActions) }
            composable(
                AuthNavDestinations.PIN1_BIOMETRIC_SCREEN_ROUTE,
                listOf(navArgument(AuthNavDestinationArguments.SESSION_ID, NavDestination.sixthStringArgument))
            ) { AuthPin1BiometricScreen(navActions) }
            composable(
                AuthNavDestinations.CARD_INTERACT_SCREEN_ROUTE,
                listOf(navArgument(AuthNavDestinationArguments.SESSION_ID, NavDestination.thirdStringArgument))
            ) { AuthCardInteractScreen(navActions) }
            composable(
                AuthNavDestinations.ERROR_SCREEN_ROUTE,
                listOf(
                    navArgument(AuthNavDestinationArguments.ERROR_TEXT, NavDestination.fourthStringArgument),
                    navArgument(AuthNavDestinationArguments.SESSION_ID, NavDestination.fifthStringArgument)
                )
            ) { AuthErrorScreen(navActions) }
        }
    )
}
