/*
 * Wraps the emulation feature's navigation so that screens receive one object instead of the
 * controller and the close callback.
 */
package by.peltelin.avid.android.avidreader.features.emulation

import androidx.navigation.NavHostController

internal class CardEmulationNavActions(
    private val navController: NavHostController,
    private val onCloseDetailsFeature: () -> Unit
) {

    fun navigateEmulationScreen() {
        navController.navigate(CardEmulationNavDestinations.EMULATION_SCREEN_ROUTE)
    }

    fun navigateBack() {
        navController.popBackStack()
    }

    /**
     * Leaves the navigation stack untouched and hands the exit to the callback supplied by the
     * caller.
     */
    fun closeDetailsFeature() {
        onCloseDetailsFeature()
    }

}
