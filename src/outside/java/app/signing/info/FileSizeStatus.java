/*
 * Size-estimate phases held by SigningFileUiState: none yet, estimating, estimated, or failed.
 */
package app.signing.info;

public enum FileSizeStatus {
    NOTHING,
    ESTIMATION,
    ESTIMATED,
    ERROR
}
