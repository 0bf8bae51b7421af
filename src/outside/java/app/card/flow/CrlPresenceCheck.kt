/*
 * Returns true only when non-null defaults are read and a stored card state also loads; a failure
 * or null in either step yields false.
 */
package app.card.flow

internal suspend fun CardCheckDependencies.crlPresenceCheck(): Boolean {
    val defaults: ByteArray? = defaultsReader.readDefaults().getOrNull()
    return when {
        defaults == null -> false
        else -> {
            val storedState = settingsRepository.readStoredState()
            storedState.getOrNull() != null
        }
    }
}
