package by.peltelin.avid.android.avidreader.features.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import by.peltelin.avid.android.avidreader.features.settings.about.SettingsAboutProgramScreen
import by.peltelin.avid.android.avidreader.features.settings.certs.SettingsCertificatesScreen
import by.peltelin.avid.android.avidreader.features.settings.delete.SettingsCardDeleteScreen
import by.peltelin.avid.android.avidreader.features.settings.info.SettingsCertInfoScreen
import by.peltelin.avid.android.avidreader.features.settings.logs.SettingsLogsScreen
import by.peltelin.avid.android.avidreader.features.settings.main.SettingsMainScreen
import by.peltelin.avid.android.avidreader.features.settings.pin.SettingsStorePinInputScreen
import by.peltelin.avid.android.avidreader.features.settings.updating.SettingsCrlUpdatingConfigScreen

/**
 * The settings' screens by their routes. The flow starts on the main screen, or on the certificates list when it is
 * opened for the CRLs; leaving its first screen closes the feature.
 */
@Composable
internal fun SettingsNavGraph(
    showCrlsScreen: Boolean,
    onCloseSettingsFeature: () -> Unit,
) {
    val navController: NavHostController = rememberNavController()
    val navActions = remember(navController) {
        SettingsNavActions(navController, onCloseSettingsFeature)
    }

    NavHost(
        navController = navController,
        startDestination = if (showCrlsScreen) SettingsNavDestinations.CERTS_SCREEN_ROUTE else SettingsNavDestinations.MAIN_SCREEN_ROUTE,
        modifier = Modifier.fillMaxSize()
    ) {
        composable(route = SettingsNavDestinations.MAIN_SCREEN_ROUTE) {
            SettingsMainScreen(navActions)
        }
        composable(
            route = SettingsNavDestinations.PIN_INPUT_SCREEN_ROUTE,
            arguments = listOf(navArgument(SettingsNavDestinationArguments.PIN_TYPE) { type = NavType.StringType }),
        ) {
            SettingsStorePinInputScreen(navActions)
        }
        composable(route = SettingsNavDestinations.DELETE_CARD_SCREEN_ROUTE) {
            SettingsCardDeleteScreen(navActions)
        }
        composable(route = SettingsNavDestinations.ABOUT_PROGRAM_SCREEN_ROUTE) {
            SettingsAboutProgramScreen(navActions)
        }
        composable(route = SettingsNavDestinations.CERTS_SCREEN_ROUTE) {
            SettingsCertificatesScreen(navActions)
        }
        composable(route = SettingsNavDestinations.CRL_UPDATE_CONFIG_SCREEN_ROUTE) {
            SettingsCrlUpdatingConfigScreen(navActions)
        }
        composable(route = SettingsNavDestinations.LOGS_SCREEN_ROUTE) {
            SettingsLogsScreen(navActions)
        }
        composable(
            route = SettingsNavDestinations.CERTS_INFO_SCREEN_ROUTE,
            arguments = listOf(navArgument(SettingsNavDestinationArguments.CERT_NAME) { type = NavType.StringType }),
        ) {
            SettingsCertInfoScreen(navActions)
        }
    }
}
