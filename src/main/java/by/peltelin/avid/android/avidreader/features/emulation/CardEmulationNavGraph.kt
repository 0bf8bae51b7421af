/*
 * Hosts the card emulation feature in its own navigation graph, starting on the emulation screen.
 * The controller and the action wrapper are remembered across recompositions. The close callback
 * reaches the screen through the wrapper, and the add-card callback is passed to it directly.
 */
package by.peltelin.avid.android.avidreader.features.emulation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import by.peltelin.avid.android.avidreader.features.emulation.emu.CardEmulationScreen

@Composable
internal fun CardEmulationNavGraph(
    onCloseCardEmulationFeature: () -> Unit,
    onAddCardCallFeature: () -> Unit
) {
    val navController: NavHostController = rememberNavController()
    // Keyed on `navController`, so the wrapper is rebuilt only when the controller instance
    // changes, not on every recomposition.
    val navActions = remember(navController) {
        CardEmulationNavActions(navController, onCloseCardEmulationFeature)
    }

    NavHost(
        navController = navController,
        startDestination = CardEmulationNavDestinations.EMULATION_SCREEN_ROUTE,
        modifier = Modifier.fillMaxSize()
    ) {
        composable(route = CardEmulationNavDestinations.EMULATION_SCREEN_ROUTE) {
            CardEmulationScreen(navActions, onAddCardCallFeature)
        }
    }
}
