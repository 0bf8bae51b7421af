/*
 * Screen names that begin every route the nav actions build and every route pattern, so renaming
 * one changes both sides together.
 */
package by.peltelin.avid.android.avidreader.features.manage

internal object ManageCardFeatureScreens {
    const val OPERATION_LIST_SCREEN = "OPERATION_LIST_SCREEN"
    const val ERROR_SCREEN = "ERROR_SCREEN"
    const val PIN_INPUT_SCREEN = "PIN_INPUT_SCREEN"
    const val CARD_INTERACT_SCREEN = "CARD_INTERACT_SCREEN"
    const val SAVE_PIN_SCREEN = "SAVE_PIN_SCREEN"
    const val AUDIT_SCREEN = "AUDIT_SCREEN"
}
