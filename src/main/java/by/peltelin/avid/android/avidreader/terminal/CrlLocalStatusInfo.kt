/*
 * Reports local state under a name; status, loaded and total byte counts, update time and error
 * are all nullable, so each may be absent.
 */
package by.peltelin.avid.android.avidreader.terminal

data class CrlLocalStatusInfo(val name: String,
                              val cStatus: ComplexCrlStatus?,
                              val loadedBytes: Long?,
                              val totalBytes: Long?,
                              val lastUpdateTime: String?,
                              val error: String?
)
