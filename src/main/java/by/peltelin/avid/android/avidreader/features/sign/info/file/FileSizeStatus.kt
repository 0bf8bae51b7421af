/*
 * Stages of a file size lookup: none yet, in progress, known, or failed.
 */
package by.peltelin.avid.android.avidreader.features.sign.info.file

enum class FileSizeStatus {
    NOTHING,
    ESTIMATION,
    ESTIMATED,
    ERROR,
}
