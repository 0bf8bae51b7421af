/*
 * Route patterns for registering settings screens. Most routes are the bare screen name. The two
 * with arguments take them as optional query parameters.
 */
package by.peltelin.avid.android.avidreader.features.settings

object SettingsNavDestinations {
    const val MAIN_SCREEN_ROUTE = SettingsFeatureScreens.MAIN_SCREEN
    const val DELETE_CARD_SCREEN_ROUTE = SettingsFeatureScreens.DELETE_CARD_SCREEN
    const val ABOUT_PROGRAM_SCREEN_ROUTE = SettingsFeatureScreens.ABOUT_PROGRAM_SCREEN
    /**
     * The braces mark a placeholder, so PIN_INPUT_SCREEN?PIN_TYPE={PIN_TYPE} matches the concrete
     * route built in navigateStorePinInputScreen.
     */
    const val PIN_INPUT_SCREEN_ROUTE = "${SettingsFeatureScreens.PIN_INPUT_SCREEN}?${SettingsNavDestinationArguments.PIN_TYPE}={${SettingsNavDestinationArguments.PIN_TYPE}}"
    const val CERTS_SCREEN_ROUTE = SettingsFeatureScreens.CERTS_SCREEN
    /**
     * Matches the encoded CERT_NAME value sent by navigateCertsInfoScreen.
     */
    const val CERTS_INFO_SCREEN_ROUTE = "${SettingsFeatureScreens.CERTS_INFO_SCREEN}?${SettingsNavDestinationArguments.CERT_NAME}={${SettingsNavDestinationArguments.CERT_NAME}}"
    const val CRL_UPDATE_CONFIG_SCREEN_ROUTE = SettingsFeatureScreens.CRL_UPDATE_CONFIG_SCREEN
    const val LOGS_SCREEN_ROUTE =  SettingsFeatureScreens.LOGS_SCREEN
}
