/*
 * Holds the base route names for every settings screen, shared by SettingsNavActions when
 * navigating and SettingsNavDestinations when declaring routes.
 */
package by.peltelin.avid.android.avidreader.features.settings

object SettingsFeatureScreens {

    const val MAIN_SCREEN = "MAIN_SCREEN"
    const val DELETE_CARD_SCREEN = "DELETE_CARD_SCREEN"
    const val ABOUT_PROGRAM_SCREEN = "ABOUT_PROGRAM_SCREEN"
    const val PIN_INPUT_SCREEN = "PIN_INPUT_SCREEN"
    const val CERTS_SCREEN = "CERTS_SCREEN"
    const val CERTS_INFO_SCREEN = "CERTS_INFO_SCREEN"
    const val CRL_UPDATE_CONFIG_SCREEN = "CRL_UPDATE_CONFIG_SCREEN"
    const val LOGS_SCREEN = "LOGS_SCREEN"

}
