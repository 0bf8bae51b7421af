/*
 * Download phases held by SigningFileUiState: not started, in progress, ready, cancelled, or
 * failed.
 */
package app.signing.info;

public enum DownloadingState {
    NOT_LOADED_YET,
    LOADING_IN_PROGRESS,
    LOADED_AND_READY,
    CANCELLED,
    ERROR
}
