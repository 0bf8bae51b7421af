/*
 * Holds one saved download: its display name, absolute file path, directory path and source url.
 * DownloadFileJob stores it in the downloader's downloadedFiles map under the url. Equality and
 * hashing cover all five fields.
 */
package download;

import X5.k_2;

public final class DownloadedFileInfo {
    public final String fileName;
    public final String filePath;
    public final String directory;
    public final String url;
    public final long downloadId;

    public DownloadedFileInfo(String fileName, String filePath, String directory, String url) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.directory = directory;
        this.url = url;
        // This constructor is the only one and fixes downloadId at 0, so every instance built here
        // has the same id.
        this.downloadId = 0L;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadedFileInfo)) {
            return false;
        }
        DownloadedFileInfo downloadedFileInfo = (DownloadedFileInfo) other;
        if (!k_2.d(fileName, ((DownloadedFileInfo) other).fileName)) {
            return false;
        }
        if (!k_2.d(filePath, downloadedFileInfo.filePath)) {
            return false;
        }
        if (!k_2.d(directory, downloadedFileInfo.directory)) {
            return false;
        }
        if (!k_2.d(url, downloadedFileInfo.url)) {
            return false;
        }
        // The four strings are compared through k_2.d and the id with ==, so two records of the
        // same save are equal.
        return downloadId == downloadedFileInfo.downloadId;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination. All four strings must be non-null or this
        // throws NullPointerException; a downloadId of 0 adds 0.
        return (((((((fileName.hashCode() * 31) + filePath.hashCode()) * 31) + directory.hashCode()) * 31) + url.hashCode()) * 31) + (int) (downloadId ^ (downloadId >>> 32));
    }

    @Override
    public final String toString() {
        return "DownloadedFileInfo(fileName=" + fileName + ", filePath=" + filePath + ", directory=" + directory + ", url=" + url + ", downloadId=" + downloadId + ')';
    }
}
