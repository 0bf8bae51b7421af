/*
 * Exception for a null Content-Disposition header field, carrying a fixed message.
 */
package by.peltelin.avid.android.avidreader.downloader;

public final class EmptyContentDispositionException extends BelTlsFileDownloaderException {

    public EmptyContentDispositionException() {
        super("The ContentDisposition header field is null.", 0);
    }

}
