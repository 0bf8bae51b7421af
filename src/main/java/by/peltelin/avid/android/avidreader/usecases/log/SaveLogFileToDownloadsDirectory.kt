/*
 * Copies a file given by its path into the public Downloads directory under the same name. The
 * copy uses file channels with a single transferFrom call for the source's size, and
 * FileOutputStream replaces any existing file of that name. Any exception, such as a missing
 * source or an inaccessible directory, is logged together with the path and returned as a failed
 * Result; otherwise Unit is returned as success.
 */
package by.peltelin.avid.android.avidreader.usecases.log

import android.content.Context
import android.os.Environment

import by.peltelin.avid.android.avidreader.logging.Logging

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import javax.inject.Inject

class SaveLogFileToDownloadsDirectory @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    operator fun invoke(filePath: String): Result<Unit> {
        return try {
            val file = File(filePath)
            val downloadedFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                file.name
            )

            FileInputStream(file).channel.use { srcChannel ->
                FileOutputStream(downloadedFile).channel.use { destChannel ->
                    destChannel.transferFrom(srcChannel, 0, srcChannel.size())
                }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Logging.logException(
                e,
                "Error during save log file to downloads directory",
                "SaveLogFileToDownloadsDirectory",
                mapOf("filePath" to filePath)
            )
            Result.failure(e)
        }
    }
}
