package by.peltelin.avid.android.avidreader.features.sign

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.ERROR_TEXT
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.PIN_ATTEMPTS
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.SESSION_ID
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.WRONG_CARD
import by.peltelin.avid.android.avidreader.features.sign.SignNavDestinationArguments.WRONG_PIN
import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricScreen
import by.peltelin.avid.android.avidreader.features.sign.card.SignCardInteractScreen
import by.peltelin.avid.android.avidreader.features.sign.error.SignErrorScreen
import by.peltelin.avid.android.avidreader.features.sign.info.SignInfoScreen
import by.peltelin.avid.android.avidreader.features.sign.pin1.SignPin1InputScreen
import by.peltelin.avid.android.avidreader.features.sign.pin2.SignPin2InputScreen
import by.peltelin.avid.android.avidreader.features.sign.pin2bio.SignPin2BiometricScreen
import by.peltelin.avid.android.avidreader.features.sign.preloader.SignPreloaderScreen

/**
 * The content of SignFragment inside the theme: a box with the theme's background holding the
 * sign NavHost (app/sign2/SignContent in compiled form).
 */
@Composable
fun SignContent(taskUrl: String, onCloseSignFeature: (String?, String?) -> Unit) {
    Box(Modifier.background(MaterialTheme.colorScheme.background).fillMaxSize()) {
        SignNavGraph(taskUrl, onCloseSignFeature)
    }
}

/**
 * The sign NavHost: the preloader opens the session of the task URL, then the info with the
 * document, both PINs by fingerprint or PIN1, PIN2 (by keypad or fingerprint), the card and the
 * error screen. The arguments are those of the routes in
 * SignNavDestinations (app/sign2/SignNavConfig declares the same: ids as strings, the wrong-PIN
 * and wrong-card flags as booleans, the tries left as an int).
 */
@Composable
fun SignNavGraph(taskUrl: String, onCloseSignFeature: (String?, String?) -> Unit) {
    val navController = rememberNavController()
    val navActions = remember(navController) { SignNavActions(navController, onCloseSignFeature) }
    val string = navArgument(SESSION_ID) { type = NavType.StringType }
    val pinArguments = listOf(
        string,
        navArgument(WRONG_PIN) { type = NavType.BoolType },
        navArgument(PIN_ATTEMPTS) { type = NavType.IntType },
        navArgument(WRONG_CARD) { type = NavType.BoolType },
    )

    NavHost(
        navController = navController,
        startDestination = SignNavDestinations.PRELOADER_SCREEN_ROUTE,
        modifier = Modifier.fillMaxSize(),
    ) {
        composable(SignNavDestinations.PRELOADER_SCREEN_ROUTE) {
            SignPreloaderScreen(taskUrl, navActions)
        }
        composable(SignNavDestinations.INFO_SCREEN_ROUTE, listOf(string)) {
            SignInfoScreen(navActions)
        }
        composable(SignNavDestinations.PIN1_INPUT_SCREEN_ROUTE, pinArguments) {
            SignPin1InputScreen(navActions)
        }
        composable(SignNavDestinations.PIN2_INPUT_SCREEN_ROUTE, pinArguments) {
            SignPin2InputScreen(navActions)
        }
        composable(SignNavDestinations.BIOMETRIC_SCREEN_ROUTE, listOf(string)) {
            SignBiometricScreen(navActions)
        }
        composable(SignNavDestinations.PIN2_BIOMETRIC_SCREEN_ROUTE, listOf(string)) {
            SignPin2BiometricScreen(navActions)
        }
        composable(SignNavDestinations.CARD_INTERACT_SCREEN_ROUTE, listOf(string)) {
            SignCardInteractScreen(navActions)
        }
        composable(
            SignNavDestinations.ERROR_SCREEN_ROUTE,
            listOf(navArgument(ERROR_TEXT) { type = NavType.StringType }, string)
        ) {
            SignErrorScreen(navActions)
        }
    }
}
