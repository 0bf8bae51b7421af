/*
 * Names the five screens of the add-card flow; every route pattern in AddCardNavDestinations
 * starts with one of them.
 */
package by.peltelin.avid.android.avidreader.features.adding

object AddCardFeatureScreens {
    const val PIN_INPUT_SCREEN = "PIN_INPUT_SCREEN"
    const val CARD_INTERACT_SCREEN = "CARD_INTERACT_SCREEN"
    const val SUCCESS_SCREEN = "SUCCESS_SCREEN"
    const val ERROR_SCREEN = "ERROR_SCREEN"
    const val SAVE_PIN_SCREEN = "SAVE_PIN_SCREEN"
}
