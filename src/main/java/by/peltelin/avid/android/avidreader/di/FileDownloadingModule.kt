/*
 * Dagger module that supplies three singleton FileDownloader implementations, one per qualifier.
 * The DownloadManager-based one needs only the application context. The two BelTls variants also
 * take the injected PureTerminalClient. Because every method returns the same FileDownloader type,
 * the injection site must name a qualifier to pick one.
 */
package by.peltelin.avid.android.avidreader.di

import android.content.Context
import by.peltelin.avid.android.avidreader.downloader.BelTlsFileDownloader
import by.peltelin.avid.android.avidreader.downloader.BelTlsPartialFileDownloader
import by.peltelin.avid.android.avidreader.downloader.DownloadManagerBasedFileDownloader
import by.peltelin.avid.android.avidreader.downloader.FileDownloader
import by.peltelin.avid.android.avidreader.terminal.pure.PureTerminalClient
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object FileDownloadingModule {

    /**
     * Built only from the application context.
     */
    @Singleton
    @Provides
    @FileDownloaderDownloadManagerBased
    fun provideFileDownloader(@ApplicationContext context: Context): FileDownloader {
        return DownloadManagerBasedFileDownloader(context)
    }

    /**
     * Shares the injected PureTerminalClient with the partial variant.
     */
    @Singleton
    @Provides
    @FileDownloaderBelTls
    fun provideBelTlsFileDownloader(
        @ApplicationContext context: Context,
        pureTerminalClient: PureTerminalClient
    ): FileDownloader {
        return BelTlsFileDownloader(context, pureTerminalClient)
    }

    /**
     * Takes the same constructor arguments as the BelTls downloader but builds the partial
     * implementation.
     */
    @Singleton
    @Provides
    @FileDownloaderBelTlsPartial
    fun provideBelTlsPartialFileDownloader(
        @ApplicationContext context: Context,
        pureTerminalClient: PureTerminalClient
    ): FileDownloader {
        return BelTlsPartialFileDownloader(context, pureTerminalClient)
    }
}
