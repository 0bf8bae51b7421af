/*
 * Drives first-launch navigation: it opens the error screen, and it leaves the flow through a
 * callback the caller supplies.
 */
package by.peltelin.avid.android.avidreader.features.firstlaunch

import androidx.navigation.NavHostController

class FirstLaunchNavActions(
    private val navController: NavHostController,
    private val onCloseFirstLaunchFeature: () -> Unit,
) {

    fun navigateErrorScreen() {
        navController.navigate(FirstLaunchFeatureScreens.ERROR_SCREEN) {
            // Popping the CRL load screen inclusively keeps Back from returning to loading.
            popUpTo(FirstLaunchFeatureScreens.CRL_LOAD_SCREEN) {
                inclusive = true
            }
        }
    }

    fun closeFirstLaunchFeature() {
        onCloseFirstLaunchFeature()
    }
}
