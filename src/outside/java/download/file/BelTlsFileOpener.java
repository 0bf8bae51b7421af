/*
 * Opens a downloaded file in an external viewer app. Given a URL, it looks up the download record
 * in the downloader's map and takes the file's canonical path. It maps that path to a content URI
 * by picking the matching file provider root. It then asks the content resolver for a MIME type
 * and sends a VIEW intent. If no app can handle the intent, it logs an analytics error and shows a
 * toast; a missing record is only written to the log.
 */
package download.file;

import app.base.Pair;

import app.collections.MapsKt;

import app.checks.Intrinsics;

import app.provider.PathStrategy;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import by.peltelin.avid.android.avidreader.downloader.BelTlsFileDownloaderException;

import app.analytics2.AnalyticsLogger;

import app.text.HashCombiner;

import download.DownloadedFileInfo;

import download.FileDownloader;

import download.PartialFileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import work.SupportUtils;

public final class BelTlsFileOpener {
    /**
     * openFile casts this to PartialFileDownloader, so any other implementation throws
     * ClassCastException there.
     */
    public final FileDownloader fileDownloader;

    public BelTlsFileOpener(FileDownloader fileDownloader) {
        Intrinsics.checkNotNullParameter(fileDownloader, "fileDownloader");
        this.fileDownloader = fileDownloader;
    }

    public final void openFile(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        FileDownloader fileDownloader = this.fileDownloader;
        PartialFileDownloader partialFileDownloader = (PartialFileDownloader) fileDownloader;
        partialFileDownloader.getClass();
        // The map is keyed by the URL string passed in; a URL with no entry yields null, and the
        // method returns after logging.
        DownloadedFileInfo downloadedFileInfo = (DownloadedFileInfo) partialFileDownloader.downloadedFiles.get(url);
        if (downloadedFileInfo == null) {
            Log.e("BelTlsPartialFileDownloader", "Failed to open file: " + url + ". The file info is null.");
            return;
        }
        Context applicationContext = partialFileDownloader.context;
        // The authority is the package name plus .provider; for example, package a.b gives
        // a.b.provider.
        String authority = HashCombiner.concat(applicationContext.getPackageName(), ".provider");
        File file = new File(downloadedFileInfo.filePath);
        PathStrategy pathStrategy = FileProvider.c(0, applicationContext, authority);
        String canonicalPath;
        try {
            // The canonical form resolves symbolic links and dot segments, so the root test below
            // compares real locations.
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        // Pick the configured root with the longest path that contains the file.
        Map.Entry rootEntry = null;
        // The longest match wins. With roots /data/files and /data/files/docs, the file
        // /data/files/docs/x.pdf maps to the second root.
        for (Map.Entry entry : (Set<Map.Entry>) pathStrategy.roots.entrySet()) {
            String path = ((File) entry.getValue()).getPath();
            if (PathStrategy.belongsToRoot(canonicalPath, path)
                    && (rootEntry == null || path.length() > ((File) rootEntry.getValue()).getPath().length())) {
                rootEntry = entry;
            }
        }
        if (rootEntry == null) {
            // A file outside every configured root is rejected with IllegalArgumentException
            // instead of producing a URI.
            throw new IllegalArgumentException(SupportUtils.concat("Failed to find configured root that contains ", canonicalPath));
        }
        String rootPath = ((File) rootEntry.getValue()).getPath();
        String relativePath;
        // Removes the root and its separator. Root /data/files and file /data/files/docs/x.pdf
        // give docs/x.pdf. A root ending in a slash already includes the separator, so one
        // character fewer is skipped.
        if (rootPath.endsWith("/")) {
            relativePath = canonicalPath.substring(rootPath.length());
        } else {
            relativePath = canonicalPath.substring(rootPath.length() + 1);
        }
        // The root name and the relative path are encoded separately, and slashes are kept in the
        // relative part. For example, root key docs and path a b/c.pdf give docs/a%20b/c.pdf.
        String encodedPath = Uri.encode((String) rootEntry.getKey()) + '/' + Uri.encode(relativePath, "/");
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content").authority(pathStrategy.authority).encodedPath(encodedPath);
        Uri fileUri = builder.build();
        Intrinsics.checkNotNull(fileUri);
        String mimeType;
        if (Intrinsics.areEqual(fileUri.getScheme(), "content")) {
            ContentResolver contentResolver = applicationContext.getContentResolver();
            // getType may return null; the intent is then sent with no MIME type.
            mimeType = contentResolver.getType(fileUri);
        } else {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileUri.toString()).toLowerCase(Locale.getDefault()));
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(fileUri, mimeType);
        // Flag 1 grants the receiving app read access to the URI. Flag 268435456 starts it in a
        // new task, which Android requires when startActivity is called on an application context.
        intent.addFlags(1);
        intent.addFlags(268435456);
        // resolveActivity returns null when no installed app handles this data and type, which
        // leads to the logging and toast below.
        if (intent.resolveActivity(applicationContext.getPackageManager()) != null) {
            applicationContext.startActivity(intent);
            return;
        }
        // The analytics entry records the original URL, the built content URI and the MIME type.
        AnalyticsLogger.logError(new BelTlsFileDownloaderException("No application to open the file.", 0), "Failed to open file", "BelTlsPartialFileDownloader.openFile(uri)", MapsKt.mapOf(new Pair("uri", url), new Pair("fileUri", fileUri), new Pair("mimeType", mimeType)));
        Toast.makeText(applicationContext, "No application to open the file", 0).show();
    }
}
