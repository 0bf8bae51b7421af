/*
 * Route patterns for the card management screens, each a screen name followed by query arguments
 * written as {NAME} placeholders. The nav actions fill in these placeholders when they navigate.
 * They also pass the patterns themselves to popUpTo, which finds back stack entries by pattern, so
 * changing a pattern also changes which entry gets popped.
 */
package by.peltelin.avid.android.avidreader.features.manage

internal object ManageCardNavDestinations {
    /**
     * This route has no arguments, so it is the bare screen name. It also serves as the popUpTo
     * target when opening the list or the audit screen.
     */
    const val OPERATION_LIST_SCREEN_ROUTE: String = ManageCardFeatureScreens.OPERATION_LIST_SCREEN

    /**
     * navigateErrorScreen fills this with URI-encoded text; no call here uses it as a popUpTo
     * target, so error screens stack on top of each other.
     */
    const val ERROR_SCREEN_ROUTE: String =
        "${ManageCardFeatureScreens.ERROR_SCREEN}?${ManageCardNavDestinationArguments.ERROR_TEXT}={${ManageCardNavDestinationArguments.ERROR_TEXT}}"

    /**
     * Lists OPERATION, STEP, both old and new PINs, CAN, PUK, PIN1 and ERROR_TEXT in the same order
     * that navigatePinInputScreen writes them.
     */
    const val PIN_INPUT_SCREEN_ROUTE: String =
        "${ManageCardFeatureScreens.PIN_INPUT_SCREEN}?${ManageCardNavDestinationArguments.OPERATION}={${ManageCardNavDestinationArguments.OPERATION}}&${ManageCardNavDestinationArguments.STEP}={${ManageCardNavDestinationArguments.STEP}}&${ManageCardNavDestinationArguments.PIN1_OLD}={${ManageCardNavDestinationArguments.PIN1_OLD}}&${ManageCardNavDestinationArguments.PIN2_OLD}={${ManageCardNavDestinationArguments.PIN2_OLD}}&${ManageCardNavDestinationArguments.PIN1_NEW}={${ManageCardNavDestinationArguments.PIN1_NEW}}&${ManageCardNavDestinationArguments.PIN2_NEW}={${ManageCardNavDestinationArguments.PIN2_NEW}}&${ManageCardNavDestinationArguments.CAN}={${ManageCardNavDestinationArguments.CAN}}&${ManageCardNavDestinationArguments.PUK}={${ManageCardNavDestinationArguments.PUK}}&${ManageCardNavDestinationArguments.PIN1}={${ManageCardNavDestinationArguments.PIN1}}&${ManageCardNavDestinationArguments.ERROR_TEXT}={${ManageCardNavDestinationArguments.ERROR_TEXT}}"

    /**
     * Same arguments as the PIN input pattern minus STEP and ERROR_TEXT, matching
     * navigateCardInteractScreen.
     */
    const val CARD_INTERACT_SCREEN_ROUTE: String =
        "${ManageCardFeatureScreens.CARD_INTERACT_SCREEN}?${ManageCardNavDestinationArguments.OPERATION}={${ManageCardNavDestinationArguments.OPERATION}}&${ManageCardNavDestinationArguments.PIN1_OLD}={${ManageCardNavDestinationArguments.PIN1_OLD}}&${ManageCardNavDestinationArguments.PIN2_OLD}={${ManageCardNavDestinationArguments.PIN2_OLD}}&${ManageCardNavDestinationArguments.PIN1_NEW}={${ManageCardNavDestinationArguments.PIN1_NEW}}&${ManageCardNavDestinationArguments.PIN2_NEW}={${ManageCardNavDestinationArguments.PIN2_NEW}}&${ManageCardNavDestinationArguments.CAN}={${ManageCardNavDestinationArguments.CAN}}&${ManageCardNavDestinationArguments.PUK}={${ManageCardNavDestinationArguments.PUK}}&${ManageCardNavDestinationArguments.PIN1}={${ManageCardNavDestinationArguments.PIN1}}"

    /**
     * PIN_TYPE holds the PinType enum name, as written by navigateSavePinScreen.
     */
    const val SAVE_PIN_SCREEN_ROUTE: String =
        "${ManageCardFeatureScreens.SAVE_PIN_SCREEN}?${ManageCardNavDestinationArguments.PIN_VALUE}={${ManageCardNavDestinationArguments.PIN_VALUE}}&${ManageCardNavDestinationArguments.PIN_TYPE}={${ManageCardNavDestinationArguments.PIN_TYPE}}"


    /**
     * navigateAuditScreen inserts CARD_SERIAL as given, without encoding.
     */
    const val AUDIT_SCREEN_ROUTE: String =
        "${ManageCardFeatureScreens.AUDIT_SCREEN}?${ManageCardNavDestinationArguments.CARD_SERIAL}={${ManageCardNavDestinationArguments.CARD_SERIAL}}"
}
