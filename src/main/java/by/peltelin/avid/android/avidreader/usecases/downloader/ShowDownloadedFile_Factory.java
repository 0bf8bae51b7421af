/*
 * Produces ShowDownloadedFile use cases for Dagger from a FileDownloader Provider, with get
 * delegating to the static newInstance so both entry points share one construction path.
 */
package by.peltelin.avid.android.avidreader.usecases.downloader;

import by.peltelin.avid.android.avidreader.downloader.FileDownloader;

import dagger.internal.Factory;

public final class ShowDownloadedFile_Factory implements Factory<ShowDownloadedFile> {
  private final javax.inject.Provider<FileDownloader> fileDownloaderProvider;

  public ShowDownloadedFile_Factory(
      javax.inject.Provider<FileDownloader> fileDownloaderProvider) {
    this.fileDownloaderProvider = fileDownloaderProvider;
  }

  @Override
  public ShowDownloadedFile get() {
    return newInstance(fileDownloaderProvider.get());
  }

  public static ShowDownloadedFile_Factory create(
      javax.inject.Provider<FileDownloader> fileDownloaderProvider) {
    return new ShowDownloadedFile_Factory(fileDownloaderProvider);
  }

  /**
   * Lets code that already holds a FileDownloader build the use case directly, bypassing any
   * Provider.
   */
  public static ShowDownloadedFile newInstance(FileDownloader fileDownloader) {
    return new ShowDownloadedFile(fileDownloader);
  }
}
