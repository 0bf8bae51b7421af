/*
 * Suspending key-value store for strings, with an existence check, write, nullable read and
 * delete.
 */
package by.peltelin.avid.android.avidreader.privatestorage

interface PrivateStorage {

    suspend fun contains(
        key: String,
    ): Boolean

    suspend fun write(
        key: String,
        value: String,
    )

    suspend fun read(
        key: String,
    ): String?

    suspend fun delete(
        key: String,
    )

}
