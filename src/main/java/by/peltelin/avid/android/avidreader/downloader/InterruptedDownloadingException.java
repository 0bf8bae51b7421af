/*
 * Checked exception for a stopped download; unlike the other downloader exceptions here, it
 * extends Exception directly.
 */
package by.peltelin.avid.android.avidreader.downloader;

public final class InterruptedDownloadingException extends Exception {

    public InterruptedDownloadingException() {
        super("Downloading was stopped.");
    }

}
