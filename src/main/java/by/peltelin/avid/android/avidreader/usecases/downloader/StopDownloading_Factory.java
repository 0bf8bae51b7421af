/*
 * Supplies StopDownloading use cases to Dagger, resolving a FileDownloader through the stored
 * Provider whenever get is called.
 */
package by.peltelin.avid.android.avidreader.usecases.downloader;

import by.peltelin.avid.android.avidreader.downloader.FileDownloader;

import dagger.internal.Factory;

public final class StopDownloading_Factory implements Factory<StopDownloading> {
  /**
   * Kept as a Provider rather than a FileDownloader so resolution is deferred until get runs, not
   * done when the factory is built.
   */
  private final javax.inject.Provider<FileDownloader> fileDownloaderProvider;

  public StopDownloading_Factory(javax.inject.Provider<FileDownloader> fileDownloaderProvider) {
    this.fileDownloaderProvider = fileDownloaderProvider;
  }

  @Override
  public StopDownloading get() {
    return newInstance(fileDownloaderProvider.get());
  }

  public static StopDownloading_Factory create(
      javax.inject.Provider<FileDownloader> fileDownloaderProvider) {
    return new StopDownloading_Factory(fileDownloaderProvider);
  }

  public static StopDownloading newInstance(FileDownloader fileDownloader) {
    return new StopDownloading(fileDownloader);
  }
}
