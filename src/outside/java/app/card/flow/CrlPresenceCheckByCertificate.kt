/*
 * Returns true only when non-null default settings load from cryptoData and prefsData also yields
 * a stored card state; otherwise false.
 */
package app.card.flow

internal suspend fun CardStorageBundle.crlPresenceCheckByCertificate(): Boolean {
    val defaults: ByteArray? = cryptoData.loadDefaultSettings().getOrNull()
    return when {
        defaults == null -> false
        else -> {
            val storedState = prefsData.readStoredState()
            storedState.getOrNull() != null
        }
    }
}
