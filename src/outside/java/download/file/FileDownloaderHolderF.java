/*
 * Keeps a single non-null file downloader in a public final field; construction with null throws
 * immediately.
 */
package download.file;

import app.checks.Intrinsics;

import download.FileDownloader;

public final class FileDownloaderHolderF {
    public final FileDownloader fileDownloader;

    public FileDownloaderHolderF(FileDownloader fileDownloader) {
        Intrinsics.checkNotNullParameter(fileDownloader, "fileDownloader");
        this.fileDownloader = fileDownloader;
    }
}
