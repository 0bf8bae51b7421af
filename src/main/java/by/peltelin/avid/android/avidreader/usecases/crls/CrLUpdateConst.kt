/*
 * Holds the worker key and the preference key for the CRL update period.
 */
package by.peltelin.avid.android.avidreader.usecases.crls

class CrLUpdateConst {
    companion object {
        const val UPDATE_WORKER_KEY = "CrlUpdateWork"
        const val UPDATE_PERIOD_HOURS = "crlUpdatePeriodHours"
    }
}
