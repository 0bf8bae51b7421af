/*
 * Lists the four phases a card's save-PIN flow can be in.
 */
package by.peltelin.avid.android.avidreader.features.manage.savepin

enum class ManageCardSavePinPhase {
    SAVE_PIN_REQUEST,
    BIOMETRY_CONFIRM,
    SUCCESS,
    ERROR,
}
