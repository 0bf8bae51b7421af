package by.peltelin.avid.android.avidreader.downloader;

/**
 * Base type for the downloader's failures. Subclasses pass fixed messages; the int argument never
 * affects the result.
 */
public class BelTlsFileDownloaderException extends Exception {

    public BelTlsFileDownloaderException() {
        this(0);
    }

    // The int parameter is ignored; it only selects this constructor variant.
    public BelTlsFileDownloaderException(int mask) {
        this("An error occurred while operating BelTlsFileDownloader.");
    }

    public BelTlsFileDownloaderException(String message) {
        super(message);
    }

    /**
     * The mask is discarded, and only the message reaches Exception.
     */
    public BelTlsFileDownloaderException(String message, int mask) {
        super(message);
    }

    /**
     * CreateFileException's constructor: the message with the failure that caused it.
     */
    public BelTlsFileDownloaderException(String message, Throwable cause) {
        super(message, cause);
    }

}
