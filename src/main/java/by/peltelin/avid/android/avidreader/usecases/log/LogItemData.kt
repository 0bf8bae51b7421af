/*
 * Pairs a log file and name with an ERROR, OK or CURRENT status.
 */
package by.peltelin.avid.android.avidreader.usecases.log

data class LogItemData(
    val file: String,
    val name: String,
    val type: Type,
) {
    enum class Type {
        ERROR, OK, CURRENT
    }

    companion object {
        val CURRENT_SESSION = "CURRENT_SESSION"
    }
}
