/*
 * Exception for a Content-Disposition header whose structure yields no filename.
 */
package by.peltelin.avid.android.avidreader.downloader;

public final class BadContentDispositionException extends BelTlsFileDownloaderException {

    public BadContentDispositionException() {
        super("Bad contentDisposition content structure. Can't extract the filename.", 0);
    }

}
