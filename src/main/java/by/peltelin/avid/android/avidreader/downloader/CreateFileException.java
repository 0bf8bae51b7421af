/*
 * Final exception subtype that only forwards a message and cause to its parent.
 */
package by.peltelin.avid.android.avidreader.downloader;

public final class CreateFileException extends BelTlsFileDownloaderException {

    public CreateFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
