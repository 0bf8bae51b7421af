/*
 * Hosts the one-time-code feature's navigation: one controller and one actions object survive
 * recomposition, and the only route shows the main screen.
 */
package by.peltelin.avid.android.avidreader.features.onetimecode

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import by.peltelin.avid.android.avidreader.features.onetimecode.main.OneTimeCodeMainScreen

@Composable
fun OneTimeCodeNavGraph(
    onCloseOneTimeCodeFeature: () -> Unit,
    onReceiveTaskUrl: (String) -> Unit,
) {
    val navController = rememberNavController()
    // Keyed on navController, so the actions object, with the callbacks captured at that time, is
    // rebuilt only for a new controller.
    val navActions = remember(navController) {
        OneTimeCodeNavActions(
            navController,
            onCloseOneTimeCodeFeature,
            onReceiveTaskUrl
        )
    }

    // The start destination is matched by string, so MAIN_SCREEN must stay equal to the
    // MAIN_SCREEN_ROUTE registered below.
    NavHost(
        navController = navController,
        startDestination = OneTimeCodeFeatureScreens.MAIN_SCREEN,
        modifier = Modifier.fillMaxSize(),
    ) {
        composable(
            route = OneTimeCodeNavDestinations.MAIN_SCREEN_ROUTE
        ) {
            OneTimeCodeMainScreen(navActions = navActions)
        }
    }
}
