package by.peltelin.avid.android.avidreader.features.adding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.addcard.nav.NavArgBuilder
import app.addcard.nav.NavRouteRenderer

/**
 * The add-card feature below its theme (app.addcard.nav.AddCardScreen draws it): the NavHost on the theme's
 * background, filling the screen.
 */
@Composable
fun AddCardContent(onCloseAddCardFeature: () -> Unit) {
    Box(modifier = Modifier.background(MaterialTheme.colorScheme.background, RectangleShape).then(Modifier.fillMaxSize())) {
        AddCardNavGraph(onCloseAddCardFeature)
    }
}

/**
 * The add-card steps: PIN1, the card, keeping PIN1, success, and the error screen. Each destination's body is the
 * route renderer of its screen, with the navigation arguments the screens' view models read.
 */
@Composable
fun AddCardNavGraph(onCloseAddCardFeature: () -> Unit) {
    val navController = rememberNavController()
    // Keyed on navController only, so a new onCloseAddCardFeature lambda from a later recomposition is not picked up.
    val navActions = remember(navController) { AddCardNavActions(navController, onCloseAddCardFeature) }

    NavHost(
        navController = navController,
        // The PIN input as navigatePinInputScreen() opens it: no wrong PIN, no attempts. Its arguments have no
        // defaults, so the start destination names them.
        startDestination = AddCardNavDestinations.PIN_INPUT_SCREEN_ROUTE
            .replace("{${AddCardNavDestinationArguments.WRONG_PIN}}", false.toString())
            .replace("{${AddCardNavDestinationArguments.PIN_ATTEMPTS}}", 0.toString()),
        modifier = Modifier.fillMaxSize(),
        builder = {
            // Arguments are matched by name, not by position.
            composable(
                AddCardNavDestinations.PIN_INPUT_SCREEN_ROUTE,
                listOf(
                    navArgument(AddCardNavDestinationArguments.WRONG_PIN, NavArgBuilder.navArgRoute),
                    navArgument(AddCardNavDestinationArguments.PIN_ATTEMPTS, NavArgBuilder.navArgRouteTwo)
                )
            ) { NavRouteRenderer(navActions, 0).renderScreen(it, currentComposer) }
            composable(
                AddCardNavDestinations.CARD_INTERACT_SCREEN_ROUTE,
                listOf(navArgument(AddCardNavDestinationArguments.PIN_VALUE, NavArgBuilder.navArgRouteThree))
            ) { NavRouteRenderer(navActions, 1).renderScreen(it, currentComposer) }
            composable(
                AddCardNavDestinations.ERROR_SCREEN_ROUTE,
                listOf(navArgument(AddCardNavDestinationArguments.ERROR_TEXT, NavArgBuilder.navArgRouteFour))
            ) { NavRouteRenderer(navActions, 2).renderScreen(it, currentComposer) }
            composable(
                AddCardNavDestinations.SAVE_PIN_SCREEN_ROUTE,
                listOf(navArgument(AddCardNavDestinationArguments.PIN_VALUE, NavArgBuilder.navArgRouteFive))
            ) { NavRouteRenderer(navActions, 3).renderScreen(it, currentComposer) }
            composable(AddCardNavDestinations.SUCCESS_SCREEN_ROUTE, emptyList()) {
                NavRouteRenderer(navActions, 4).renderScreen(it, currentComposer)
            }
        }
    )
}
