/*
 * Builds SigningFileViewModel instances for dependency injection from five providers, one per
 * constructor parameter. create() wraps the providers in a new factory, and get() pulls a value
 * from each provider and passes them to newInstance(). newInstance() calls the constructor
 * directly, so callers that already hold the five use cases can skip the providers. The final
 * provider fields are the only state, so one factory can serve any number of get() calls.
 */
package by.peltelin.avid.android.avidreader.features.sign.info.file;

import by.peltelin.avid.android.avidreader.usecases.downloader.AddFileToDownloaderQueue;
import by.peltelin.avid.android.avidreader.usecases.downloader.GetLastDownloadedFileInfo;
import by.peltelin.avid.android.avidreader.usecases.downloader.RetrieveInternetFileSize;
import by.peltelin.avid.android.avidreader.usecases.downloader.ShowDownloadedFile;
import by.peltelin.avid.android.avidreader.usecases.downloader.StopDownloading;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SigningFileViewModel_Factory implements Factory<SigningFileViewModel> {
  /**
   * Each field keeps a Provider rather than a resolved use case, so nothing is built until get()
   * runs.
   */
  private final Provider<AddFileToDownloaderQueue> addFileToDownloaderQueueProvider;

  private final Provider<StopDownloading> stopDownloadingProvider;

  private final Provider<ShowDownloadedFile> showDownloadedFileProvider;

  private final Provider<GetLastDownloadedFileInfo> getLastDownloadedFileInfoProvider;

  private final Provider<RetrieveInternetFileSize> retrieveInternetFileSizeProvider;

  public SigningFileViewModel_Factory(
      Provider<AddFileToDownloaderQueue> addFileToDownloaderQueueProvider,
      Provider<StopDownloading> stopDownloadingProvider,
      Provider<ShowDownloadedFile> showDownloadedFileProvider,
      Provider<GetLastDownloadedFileInfo> getLastDownloadedFileInfoProvider,
      Provider<RetrieveInternetFileSize> retrieveInternetFileSizeProvider) {
    this.addFileToDownloaderQueueProvider = addFileToDownloaderQueueProvider;
    this.stopDownloadingProvider = stopDownloadingProvider;
    this.showDownloadedFileProvider = showDownloadedFileProvider;
    this.getLastDownloadedFileInfoProvider = getLastDownloadedFileInfoProvider;
    this.retrieveInternetFileSizeProvider = retrieveInternetFileSizeProvider;
  }

  @Override
  public SigningFileViewModel get() {
    // Every call asks all five providers again, in constructor order. Whether two ViewModels share
    // a use case therefore depends on how each provider is bound, not on this factory.
    return newInstance(addFileToDownloaderQueueProvider.get(), stopDownloadingProvider.get(), showDownloadedFileProvider.get(), getLastDownloadedFileInfoProvider.get(), retrieveInternetFileSizeProvider.get());
  }

  public static SigningFileViewModel_Factory create(
      Provider<AddFileToDownloaderQueue> addFileToDownloaderQueueProvider,
      Provider<StopDownloading> stopDownloadingProvider,
      Provider<ShowDownloadedFile> showDownloadedFileProvider,
      Provider<GetLastDownloadedFileInfo> getLastDownloadedFileInfoProvider,
      Provider<RetrieveInternetFileSize> retrieveInternetFileSizeProvider) {
    return new SigningFileViewModel_Factory(addFileToDownloaderQueueProvider, stopDownloadingProvider, showDownloadedFileProvider, getLastDownloadedFileInfoProvider, retrieveInternetFileSizeProvider);
  }

  public static SigningFileViewModel newInstance(AddFileToDownloaderQueue addFileToDownloaderQueue,
      StopDownloading stopDownloading, ShowDownloadedFile showDownloadedFile,
      GetLastDownloadedFileInfo getLastDownloadedFileInfo,
      RetrieveInternetFileSize retrieveInternetFileSize) {
    // All five parameters have distinct types, so passing them to the constructor in the wrong
    // order would not compile.
    return new SigningFileViewModel(addFileToDownloaderQueue, stopDownloading, showDownloadedFile, getLastDownloadedFileInfo, retrieveInternetFileSize);
  }
}
