/*
 * Qualifier marking the DownloadManagerBasedFileDownloader binding of FileDownloader.
 */
package by.peltelin.avid.android.avidreader.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FileDownloaderDownloadManagerBased
