/*
 * Lets one-time-code screens move around without holding the controller: two methods work on the
 * NavHostController's back stack, and two leave the feature through the caller's callbacks.
 */
package by.peltelin.avid.android.avidreader.features.onetimecode

import androidx.navigation.NavHostController

class OneTimeCodeNavActions(
    private val navController: NavHostController,
    private val onCloseOneTimeCodeFeature: () -> Unit,
    private val onReceiveTaskUrl: (String) -> Unit
) {
    fun navigateCodeScreen() {
        navController.navigate(OneTimeCodeNavDestinations.MAIN_SCREEN_ROUTE)
    }

    fun navigateBack() {
        navController.popBackStack()
    }

    fun closeOneTimeCodeFeature() {
        onCloseOneTimeCodeFeature()
    }

    /**
     * Hands taskUrl to the caller unchanged; no navigation happens here.
     */
    fun finishOneTimeCodeFeatureWithResult(taskUrl: String) {
        onReceiveTaskUrl(taskUrl)
    }
}
