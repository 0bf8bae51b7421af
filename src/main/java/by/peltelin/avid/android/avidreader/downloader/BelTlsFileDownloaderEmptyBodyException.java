/*
 * Exception raised when a downloader response carries no body, with a fixed message.
 */
package by.peltelin.avid.android.avidreader.downloader;

public final class BelTlsFileDownloaderEmptyBodyException extends BelTlsFileDownloaderException {

    public BelTlsFileDownloaderEmptyBodyException() {
        super("The tlsResponse body field is null.", 0);
    }

}
