/*
 * Constant identifiers for the signing feature's screens. Each value equals its own constant name,
 * so all eight are distinct strings. PIN2 has both a biometric screen and an input screen, while
 * PIN1 has only an input screen.
 */
package by.peltelin.avid.android.avidreader.features.sign

object SignFeatureScreens {
    const val PRELOADER_SCREEN: String = "PRELOADER_SCREEN"
    const val BIOMETRIC_SCREEN: String = "BIOMETRIC_SCREEN"
    const val ERROR_SCREEN: String = "ERROR_SCREEN"
    const val INFO_SCREEN: String = "INFO_SCREEN"
    const val PIN1_INPUT_SCREEN: String = "PIN1_INPUT_SCREEN"
    const val PIN2_BIOMETRIC_SCREEN: String = "PIN2_BIOMETRIC_SCREEN"
    const val PIN2_INPUT_SCREEN: String = "PIN2_INPUT_SCREEN"
    const val CARD_INTERACT_SCREEN: String = "CARD_INTERACT_SCREEN"
}
