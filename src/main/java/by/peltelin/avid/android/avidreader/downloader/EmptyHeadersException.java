/*
 * Exception for a response whose headers field is null, with a fixed message.
 */
package by.peltelin.avid.android.avidreader.downloader;

public final class EmptyHeadersException extends BelTlsFileDownloaderException {

    public EmptyHeadersException() {
        super("The tlsResponse headers field is null.", 0);
    }

}
