/*
 * Turns settings navigation requests into route strings for the NavHostController and decides when
 * backing out should leave the whole feature. Screens with arguments get a query-style route
 * filled from SettingsNavDestinationArguments, which must match the patterns in
 * SettingsNavDestinations. All other screens navigate by their bare base name.
 */
package by.peltelin.avid.android.avidreader.features.settings

import android.net.Uri
import androidx.navigation.NavHostController
import by.peltelin.avid.android.avidreader.app.PinType

class SettingsNavActions(
    private val navController: NavHostController,
    private val onCloseAuthFeature: () -> Unit
) {

    fun navigateStorePinInputScreen(pinType: PinType) {
        // The enum name is passed as text, e.g. PIN_INPUT_SCREEN?PIN_TYPE=<name>, so the receiving
        // screen must map it back to PinType.
        navController.navigate("${SettingsFeatureScreens.PIN_INPUT_SCREEN}?${SettingsNavDestinationArguments.PIN_TYPE}=${pinType.name}")
    }

    fun navigateCardDeleteScreen() {
        navController.navigate(SettingsFeatureScreens.DELETE_CARD_SCREEN)
    }

    fun navigateAboutProgramScreen() {
        navController.navigate(SettingsFeatureScreens.ABOUT_PROGRAM_SCREEN)
    }

    fun navigateCertsScreen() {
        navController.navigate(SettingsFeatureScreens.CERTS_SCREEN)
    }

    fun navigateCrlUpdateConfigScreen() {
        navController.navigate(SettingsFeatureScreens.CRL_UPDATE_CONFIG_SCREEN)
    }

    fun navigateLogsScreen() {
        navController.navigate(SettingsFeatureScreens.LOGS_SCREEN)
    }

    fun navigateCertsInfoScreen(certName: String) {
        // Encoding keeps spaces, ampersands or slashes in a certificate name from breaking the
        // query part of the route.
        navController.navigate("${SettingsFeatureScreens.CERTS_INFO_SCREEN}?${SettingsNavDestinationArguments.CERT_NAME}=${Uri.encode(certName)}")
    }

    fun navigateBack() {
        // With more than two back stack entries one screen is popped, e.g. size 3 returns to the
        // previous screen. At size 2 or less the feature is closed through the callback.
        if (navController.currentBackStack.value.size > 2) navController.popBackStack() else closeAuthFeature()
    }

    fun closeAuthFeature() {
        onCloseAuthFeature()
    }

}
