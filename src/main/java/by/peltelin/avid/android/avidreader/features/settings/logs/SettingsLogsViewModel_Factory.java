/*
 * Builds SettingsLogsViewModel instances from four dependency providers. The constructor or create
 * stores the providers. Each get call takes one value from every provider and passes them to
 * newInstance, which calls the view model constructor. newInstance can also be called directly
 * with dependencies already in hand, skipping the providers.
 */
package by.peltelin.avid.android.avidreader.features.settings.logs;

import android.content.Context;

import by.peltelin.avid.android.avidreader.usecases.log.GetAvailableLogList;
import by.peltelin.avid.android.avidreader.usecases.log.SaveCurrentLogFile;
import by.peltelin.avid.android.avidreader.usecases.log.SaveLogFileToDownloadsDirectory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsLogsViewModel_Factory implements Factory<SettingsLogsViewModel> {
  /**
   * Provides the log-list use case. Like the other provider fields, it is read only inside get,
   * never at construction.
   */
  private final Provider<GetAvailableLogList> getAvailableLogListProvider;

  private final Provider<SaveCurrentLogFile> saveCurrentLogFileProvider;

  private final Provider<SaveLogFileToDownloadsDirectory> saveLogFileToDownloadsDirectoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only stores the providers and resolves none of them, so a dependency that fails to build shows
   * up on the first get call, not here.
   */
  public SettingsLogsViewModel_Factory(
      Provider<GetAvailableLogList> getAvailableLogListProvider,
      Provider<SaveCurrentLogFile> saveCurrentLogFileProvider,
      Provider<SaveLogFileToDownloadsDirectory> saveLogFileToDownloadsDirectoryProvider,
      Provider<Context> contextProvider) {
    this.getAvailableLogListProvider = getAvailableLogListProvider;
    this.saveCurrentLogFileProvider = saveCurrentLogFileProvider;
    this.saveLogFileToDownloadsDirectoryProvider = saveLogFileToDownloadsDirectoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsLogsViewModel get() {
    // Asks the providers in the same order as the constructor's parameters and returns a new view
    // model on every call. Whether the dependencies themselves are shared between view models
    // depends on the providers.
    return newInstance(getAvailableLogListProvider.get(), saveCurrentLogFileProvider.get(), saveLogFileToDownloadsDirectoryProvider.get(), contextProvider.get());
  }

  public static SettingsLogsViewModel_Factory create(
      Provider<GetAvailableLogList> getAvailableLogListProvider,
      Provider<SaveCurrentLogFile> saveCurrentLogFileProvider,
      Provider<SaveLogFileToDownloadsDirectory> saveLogFileToDownloadsDirectoryProvider,
      Provider<Context> contextProvider) {
    return new SettingsLogsViewModel_Factory(getAvailableLogListProvider, saveCurrentLogFileProvider, saveLogFileToDownloadsDirectoryProvider, contextProvider);
  }

  public static SettingsLogsViewModel newInstance(GetAvailableLogList getAvailableLogList,
      SaveCurrentLogFile saveCurrentLogFile,
      SaveLogFileToDownloadsDirectory saveLogFileToDownloadsDirectory, Context context) {
    return new SettingsLogsViewModel(getAvailableLogList, saveCurrentLogFile, saveLogFileToDownloadsDirectory, context);
  }
}
