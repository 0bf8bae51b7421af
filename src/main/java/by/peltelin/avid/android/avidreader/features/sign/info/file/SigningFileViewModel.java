/*
 * Backs the view that downloads and shows the file attached to a signing task. setUri stores the
 * URL in fileName and copies it into the UI state. onLaunchView and handleDownloadButton launch
 * coroutines in the view model scope that receive this view model, and the cancel and show buttons
 * pass the same URL to their use cases. Each button logs its own event first. setUri has to run
 * before the buttons do anything useful, because each of them skips its work while fileName is
 * null.
 */
package by.peltelin.avid.android.avidreader.features.sign.info.file;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.signing.info.DownloadCoroutineKt;
import app.signing.info.EstimateCoroutineKt;

import by.peltelin.avid.android.avidreader.logging.Logging;
import kotlin.collections.MapsKt;
import by.peltelin.avid.android.avidreader.usecases.downloader.AddFileToDownloaderQueue;
import by.peltelin.avid.android.avidreader.usecases.downloader.GetLastDownloadedFileInfo;
import by.peltelin.avid.android.avidreader.usecases.downloader.RetrieveInternetFileSize;
import by.peltelin.avid.android.avidreader.usecases.downloader.ShowDownloadedFile;
import by.peltelin.avid.android.avidreader.usecases.downloader.StopDownloading;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SigningFileViewModel extends ViewModel {

    public String fileName;
    public final AddFileToDownloaderQueue addFileToDownloaderQueue;
    public final StopDownloading stopDownloading;
    public final ShowDownloadedFile showDownloadedFile;
    public final GetLastDownloadedFileInfo getLastDownloadedFileInfo;
    public final RetrieveInternetFileSize retrieveInternetFileSize;
    public final MutableStateFlow<SigningFileUiState> mutableState;
    public final StateFlow<SigningFileUiState> uiState;

    public SigningFileViewModel(AddFileToDownloaderQueue addFileToDownloaderQueue, StopDownloading stopDownloading, ShowDownloadedFile showDownloadedFile, GetLastDownloadedFileInfo getLastDownloadedFileInfo, RetrieveInternetFileSize retrieveInternetFileSize) {
        this.addFileToDownloaderQueue = addFileToDownloaderQueue;
        this.stopDownloading = stopDownloading;
        this.showDownloadedFile = showDownloadedFile;
        this.getLastDownloadedFileInfo = getLastDownloadedFileInfo;
        this.retrieveInternetFileSize = retrieveInternetFileSize;
        // Starting state: no file name, NOT_LOADED_YET, progress 0, no directory, loaded name or
        // size, and size status NOTHING, in the same order that copy takes its arguments.
        this.mutableState = StateFlowKt.MutableStateFlow(new SigningFileUiState(
            null,
            SigningFileDownloadingState.NOT_LOADED_YET,
            0.0f,
            null,
            null,
            null,
            FileSizeStatus.NOTHING)
        );
        this.uiState = FlowKt.asStateFlow(this.mutableState);
    }

    /**
     * Stores the URL and writes it into the state's file name, keeping the other six fields of the
     * current state unchanged.
     */
    public final void setFileName(String fileName) {
        this.fileName = fileName;
        MutableStateFlow<SigningFileUiState> stateFlow = this.mutableState;

        SigningFileUiState expected;
        SigningFileUiState updated;
        // Each pass reads the state afresh and copies from it; the loop ends only when
        // compareAndSet succeeds for the value read in that pass.
        do {
            expected = stateFlow.getValue();
            SigningFileUiState current = expected;
            // copy takes this.fileName, which is assigned above before the loop, so a retry still
            // writes the new name while keeping fields that another update changed.
            updated = current.copy(this.fileName, current.getDownloadingState(), current.getDownloadingProgress(), current.getLoadedDirectory(), current.getLoadedFilename(), current.getFileSize(), current.getFileSizeStatus());
        } while (!stateFlow.compareAndSet(expected, updated));

    }

    /**
     * The view's URL: the file to download and show.
     */
    public final void setUri(String url) {
        // An equal URL skips the update, so repeated calls with the same value emit no new state.
        // A null url throws here, because equals is called on it. Example: fileName starts null
        // and "x" is not equal to it, so the first call always stores the URL.
        if (!url.equals(fileName)) {
            setFileName(url);
        }
    }

    /**
     * Estimates the file's size for the view.
     */
    public final void onLaunchView() {
        // The coroutine runs in viewModelScope, so it stops when the view model is cleared; every
        // call starts another one.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> EstimateCoroutineKt.estimateCoroutine(this, (Continuation) continuation));
    }

    public final void handleDownloadButton() {
        Logging.INSTANCE.logButton("SIGNING_START_FILE_DOWNLOADING", MapsKt.emptyMap());
        // fileName is copied to a local so the lambda captures the value that was checked for
        // null, not the field, which setUri may change later.
        String url = fileName;
        if (url != null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (Function2) (scope, continuation) -> DownloadCoroutineKt.downloadCoroutine(this, url, (Continuation) continuation));
        }
    }

    public final void handleCancelDownloadingButton() {
        Logging.INSTANCE.logButton("SIGNING_STOP_FILE_DOWNLOADING", MapsKt.emptyMap());
        // A null URL stops nothing.
        if (fileName != null) {
            stopDownloading.invoke(fileName);
        }
    }

    public final void handleShowFileButton() {
        Logging.INSTANCE.logButton("SIGNING_SHOW_DOWNLOADED_FILE", MapsKt.emptyMap());
        // As with stopping, a null URL shows nothing, but the log event is still written.
        if (fileName != null) {
            showDownloadedFile.invoke(fileName);
        }
    }
}
