/*
 * Hosts the details feature's own navigation, starting at its single details info screen. Its nav
 * controller belongs to this graph alone, the nav actions wrap that controller together with the
 * close callback, and the add-card callback goes straight to the screen.
 */
package by.peltelin.avid.android.avidreader.features.details

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import by.peltelin.avid.android.avidreader.features.details.DetailsFeatureScreens.DETAILS_SCREEN
import by.peltelin.avid.android.avidreader.features.details.info.DetailsInfoScreen

@Composable
fun DetailsNavGraph(
    onCloseDetailsFeature: () -> Unit,
    onAddCardCallFeature: () -> Unit,
) {
    val navController = rememberNavController()
    // Keyed on the controller, so the actions are rebuilt only when the controller changes.
    val navActions = remember(navController) { DetailsNavActions(navController, onCloseDetailsFeature) }

    NavHost(
        navController = navController,
        startDestination = DETAILS_SCREEN,
        modifier = Modifier.fillMaxSize(),
        builder = {
            composable(DETAILS_SCREEN) {
                DetailsInfoScreen(navActions, onAddCardCallFeature)
            }
        }
    )
}
