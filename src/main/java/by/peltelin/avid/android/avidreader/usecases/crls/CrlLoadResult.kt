/*
 * Two-valued outcome of a CRL load: success or error.
 */
package by.peltelin.avid.android.avidreader.usecases.crls

enum class CrlLoadResult {
    SUCCESS, ERROR
}
