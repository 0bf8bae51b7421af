/*
 * Holds task parameters as plain strings; only api may be null.
 */
package by.peltelin.avid.android.avidreader.terminal

data class TaskUrlData(
    val operation: String,
    val sessionGuid: String,
    val device: String,
    val launchMode: String,
    val serverId: String,
    val api: String?,
)
