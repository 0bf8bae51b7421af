package pin1cache

import androidx.core.content.edit

public class SetPinCachingEnabled(
    private val repo: Pin1CacheSettings,
    private val enabled: Boolean
) {
    /**
     * Every call clears the cached PIN, even when the setting does not change.
     */
    public suspend operator fun invoke() {
        // Clear the PIN cache
        repo.source.clear()

        // Update caching enabled setting
        val prefs = repo.prefs
        prefs.edit {
            putBoolean("pin1CachingEnabled", enabled)
        }
    }
}
