/*
 * Qualifier marking the BelTlsFileDownloader binding of FileDownloader.
 */
package by.peltelin.avid.android.avidreader.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * BINARY retention keeps the qualifier in class files, but it is not visible through reflection.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FileDownloaderBelTls
