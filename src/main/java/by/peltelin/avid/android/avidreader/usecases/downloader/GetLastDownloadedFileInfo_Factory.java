/*
 * Supplies GetLastDownloadedFileInfo instances to Dagger by combining a FileDownloader Provider
 * with the use case constructor, with requests flowing from get through the provider to
 * newInstance.
 */
package by.peltelin.avid.android.avidreader.usecases.downloader;

import by.peltelin.avid.android.avidreader.downloader.FileDownloader;

import dagger.internal.Factory;

public final class GetLastDownloadedFileInfo_Factory implements Factory<GetLastDownloadedFileInfo> {
  private final javax.inject.Provider<FileDownloader> fileDownloaderProvider;

  public GetLastDownloadedFileInfo_Factory(
      javax.inject.Provider<FileDownloader> fileDownloaderProvider) {
    this.fileDownloaderProvider = fileDownloaderProvider;
  }

  @Override
  public GetLastDownloadedFileInfo get() {
    // The downloader is resolved at call time rather than in the constructor, so whatever the
    // provider returns at each get is what the new use case receives.
    return newInstance(fileDownloaderProvider.get());
  }

  public static GetLastDownloadedFileInfo_Factory create(
      javax.inject.Provider<FileDownloader> fileDownloaderProvider) {
    return new GetLastDownloadedFileInfo_Factory(fileDownloaderProvider);
  }

  public static GetLastDownloadedFileInfo newInstance(FileDownloader fileDownloader) {
    return new GetLastDownloadedFileInfo(fileDownloader);
  }
}
