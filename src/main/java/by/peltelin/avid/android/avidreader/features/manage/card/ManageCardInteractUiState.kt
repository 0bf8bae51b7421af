/*
 * Holds the card-interaction screen state; the defaults describe a fresh WAITING screen at zero
 * progress, with no error, for CHANGE_PIN1.
 */
package by.peltelin.avid.android.avidreader.features.manage.card

import by.peltelin.avid.android.avidreader.features.manage.ManageCardOperation

data class ManageCardInteractUiState(
    val interactionPhase: Phase = Phase.WAITING,
    val progress: Float = 0F, //in 0..1
    val errorText: String? = null,
    val operation: ManageCardOperation = ManageCardOperation.CHANGE_PIN1,
) {
    enum class Phase {
        WAITING,
        INTERACTION,
        SUCCESS,
        ERROR,
    }
}
