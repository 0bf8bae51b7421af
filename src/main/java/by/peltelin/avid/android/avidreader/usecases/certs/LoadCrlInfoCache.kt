/*
 * A process-wide in-memory map from CRL file name to parsed CrlInfo, with each entry stamped with
 * the modification time it was read at.
 */
package by.peltelin.avid.android.avidreader.usecases.certs

import by.peltelin.avid.android.avidreader.terminal.CrlInfo

object LoadCrlInfoCache {

    private val cache: MutableMap<String, Pair<Long, CrlInfo>> = mutableMapOf()

    fun get(fileName: String, lastModified: Long): CrlInfo? {
        val cacheValue = cache[fileName] ?: return null
        val (lastModifiedCached, value) = cacheValue
        // A hit needs an exact match: an entry cached at 1000 and requested with 1001 returns null
        // and stays in the map until set replaces it.
        return if (lastModifiedCached == lastModified) {
            value
        } else {
            null
        }
    }

    fun set(fileName: String, lastModified: Long, value: CrlInfo) {
        cache[fileName] = Pair(lastModified, value)
    }

}
