package by.peltelin.avid.android.avidreader.features.firstlaunch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import by.peltelin.avid.android.avidreader.features.firstlaunch.crlload.FirstLaunchCrlLoadScreen
import by.peltelin.avid.android.avidreader.features.firstlaunch.error.FirstLaunchErrorScreen

/**
 * The first-launch flow: the CRL load screen, then the error screen when some CRLs failed to load. Both screens get
 * the same navigation actions.
 */
@Composable
fun FirstLaunchNavGraph(onCloseFirstLaunchFeature: () -> Unit) {
    val navController = rememberNavController()
    val navActions = remember(navController) { FirstLaunchNavActions(navController, onCloseFirstLaunchFeature) }

    NavHost(
        navController = navController,
        startDestination = FirstLaunchNavDestinations.CRL_LOAD_SCREEN_ROUTE,
        modifier = Modifier.fillMaxSize()
    ) {
        composable(FirstLaunchNavDestinations.CRL_LOAD_SCREEN_ROUTE) {
            FirstLaunchCrlLoadScreen(navActions)
        }
        composable(FirstLaunchNavDestinations.ERROR_SCREEN_ROUTE) {
            FirstLaunchErrorScreen(navActions)
        }
    }
}
