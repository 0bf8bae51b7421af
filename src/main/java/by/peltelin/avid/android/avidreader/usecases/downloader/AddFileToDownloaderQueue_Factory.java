/*
 * Builds AddFileToDownloaderQueue objects for Dagger, pulling a FileDownloader from an injected
 * Provider each time one is requested. The get method routes through the static newInstance, so
 * both paths construct the use case the same way.
 */
package by.peltelin.avid.android.avidreader.usecases.downloader;

import by.peltelin.avid.android.avidreader.downloader.FileDownloader;

import dagger.internal.Factory;

public final class AddFileToDownloaderQueue_Factory implements Factory<AddFileToDownloaderQueue> {
  private final javax.inject.Provider<FileDownloader> fileDownloaderProvider;

  public AddFileToDownloaderQueue_Factory(
      javax.inject.Provider<FileDownloader> fileDownloaderProvider) {
    this.fileDownloaderProvider = fileDownloaderProvider;
  }

  @Override
  public AddFileToDownloaderQueue get() {
    // Each call fetches the downloader from the provider and constructs a fresh use case; no
    // instance is cached here.
    return newInstance(fileDownloaderProvider.get());
  }

  public static AddFileToDownloaderQueue_Factory create(
      javax.inject.Provider<FileDownloader> fileDownloaderProvider) {
    return new AddFileToDownloaderQueue_Factory(fileDownloaderProvider);
  }

  public static AddFileToDownloaderQueue newInstance(FileDownloader fileDownloader) {
    return new AddFileToDownloaderQueue(fileDownloader);
  }
}
