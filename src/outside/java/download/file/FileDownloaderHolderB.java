/*
 * Wraps one file downloader reference, with a non-null check when constructed; it has no methods
 * of its own.
 */
package download.file;

import app.checks.Intrinsics;

import download.FileDownloader;

public final class FileDownloaderHolderB {
    public final FileDownloader fileDownloader;

    public FileDownloaderHolderB(FileDownloader fileDownloader) {
        Intrinsics.checkNotNullParameter(fileDownloader, "fileDownloader");
        this.fileDownloader = fileDownloader;
    }
}
