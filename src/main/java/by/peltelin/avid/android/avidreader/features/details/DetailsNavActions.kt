/*
 * Wraps the nav controller and a close callback so details screens can open the details screen, go
 * back one step, or leave the whole details feature.
 */
package by.peltelin.avid.android.avidreader.features.details

import androidx.navigation.NavHostController

class DetailsNavActions(
    private val navController: NavHostController,
    private val onCloseDetailsFeature: () -> Unit,
) {
    fun navigateDetailsScreen(sessionId: String) {
        navController.navigate(DetailsFeatureScreens.DETAILS_SCREEN)
    }

    fun navigateBack() {
        navController.popBackStack()
    }

    fun closeDetailsFeature() = onCloseDetailsFeature()
}
