/*
 * Holds the base screen names of the auth feature; each route template in AuthNavDestinations
 * starts with one of them.
 */
package by.peltelin.avid.android.avidreader.features.auth

object AuthFeatureScreens {
    const val PRELOADER_SCREEN = "PRELOADER_SCREEN"
    const val INFO_SCREEN = "INFO_SCREEN"
    const val PIN1_INPUT_SCREEN = "PIN1_INPUT_SCREEN"
    const val PIN1_BIOMETRIC_SCREEN = "PIN1_BIOMETRIC_SCREEN"
    const val CARD_INTERACT_SCREEN = "CARD_INTERACT_SCREEN"
    const val ERROR_SCREEN = "ERROR_SCREEN"
}
