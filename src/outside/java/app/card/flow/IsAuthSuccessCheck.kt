/*
 * Yields null when no stored card loads, otherwise whether that card's esignCert01 is null.
 */
package app.card.flow

import app.card.db.Card

internal suspend fun CardFlowHolder.isAuthSuccessCheck(): Boolean? {
    val result = settingsRepository.readStoredState()
    val card: Card? = result.getOrNull()
    val noEsignCert = card?.let { storedCard -> storedCard.esignCert01 == null }
    return noEsignCert
}
