/*
 * Downloads one url into the public Downloads directory and reports each stage to the collector as
 * DownloadEvent objects. r sends Progress(0) and reads the headers with a HEAD request, taking the
 * length from Content-Length and a file name from Content-Disposition. It then hands the length to
 * PartialFileDownloader.download, which fetches the bytes in Range chunks. The bytes go into a new
 * file, a DownloadedFileInfo is stored under the url in the downloader's downloadedFiles map, and
 * Progress(1), Finished and d(null) follow on the channel. An interrupted download ends with
 * Cancelled instead; other failures leave r unchanged.
 */
package download;

import app.analytics2.AnalyticsLogger;
import app.analytics2.FirebaseEventAction;
import client.PureTerminalClientDefault;
import core.AppHolder;
import app.navigation.SwitchLambda;
import request.TerminalRequest;
import terminal.CaStorage;
import terminal.DefaultCaStorage;
import terminal.TLSResponse;

import V7.w_2;

import X5.k_2;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import by.peltelin.avid.android.avidreader.app.AvApp;
import by.peltelin.avid.android.avidreader.downloader.BadContentDispositionException;
import by.peltelin.avid.android.avidreader.downloader.BelTlsFileDownloaderException;
import by.peltelin.avid.android.avidreader.downloader.InterruptedDownloadingException;

import com.google.firebase.analytics.FirebaseAnalytics;

import j8.t_2;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import v8.n_2;
import v8.o_2;

public final class DownloadFileJob extends b8.i_2 implements i8.e_2 {
    /**
     * Receives every event of the run: r casts it to n_2, calls i once per event and calls d(null)
     * once at the end.
     */
    public final o_2 collector;
    /**
     * Supplies the terminal client for the HEAD request and the chunked download. It also holds
     * the downloadedFiles map that the saved result is recorded in.
     */
    public final PartialFileDownloader downloader;
    public final String url;

    public DownloadFileJob(o_2 collector, PartialFileDownloader downloader,
                           String str, Z7.e_2 continuation) {
        super(2, continuation);
        this.collector = collector;
        this.downloader = downloader;
        this.url = str;
    }

    @Override
    public final Object i(Object scope, Object completion) {
        return ((DownloadFileJob) p(scope, (Z7.e_2) completion)).r(w_2.a);
    }

    @Override
    public final Z7.e_2 p(Object value, Z7.e_2 completion) {
        DownloadFileJob anonymousClass = new DownloadFileJob(collector, downloader, url, completion);
        return anonymousClass;
    }

    @Override
    public final Object r(Object obj) {
        try {
            w_2 unit = w_2.a;
            U5.h_2.Z0(obj);
            // The zero progress goes out before any network work, so the receiver sees the job
            // start even if the HEAD request fails.
            Progress startProgress = new Progress(0.0F);
            o_2 collector = this.collector;
            n_2 channel = (n_2) collector;
            channel.i(startProgress);
            PartialFileDownloader partialFileDownloader = this.downloader;
            // The downloader's caStorage field is typed PureTerminalClient. The cast is needed to
            // reach PureTerminalClientDefault's own caStorage, and it throws ClassCastException
            // for any other implementation.
            PureTerminalClientDefault terminalClient = (PureTerminalClientDefault) partialFileDownloader.caStorage;
            String url = this.url;

            // Load the file headers with a HEAD request
            Object headerResult;
            try {
                t_2 responseRef = new t_2();
                CaStorage caStorage = terminalClient.caStorage;
                // responseRef is read once use returns, and its value is then treated as the
                // TLSResponse whose headers are checked below.
                TerminalRequest request = new TerminalRequest("HEAD", url, responseRef, 18);
                ((DefaultCaStorage) caStorage).use(request);
                headerResult = responseRef.i;
            } catch (Error e) {
                headerResult = U5.h_2.c0(e);
            }
            U5.h_2.Z0(headerResult);
            Map headers = ((TLSResponse) headerResult).headers;
            // A response without a header map is logged with the url and stops the job with
            // BelTlsFileDownloaderException.
            if (headers == null) {
                BelTlsFileDownloaderException e = new BelTlsFileDownloaderException("No headers data", 0);
                AnalyticsLogger.logError(e, "No headers data", "BelTlsPartialFileDownloader.loadFileHeader(uri)",
                        Z6.a_2.j0(new V7.h_2("uri", url)));
                throw e;
            }

            String contentLengthHeader = (String) headers.get("Content-Length");
            Long contentLengthValue;
            // Long.parseLong throws NumberFormatException for a non-numeric value such as "12kB";
            // only a missing header reaches the null check below.
            if (contentLengthHeader != null) {
                contentLengthValue = Long.parseLong(contentLengthHeader);
            } else {
                contentLengthValue = null;
            }
            if (contentLengthValue == null) {
                BelTlsFileDownloaderException e = new BelTlsFileDownloaderException("No content length", 0);
                AnalyticsLogger.logError(e, "No content length", "BelTlsPartialFileDownloader.extractContentLengthFromHeader(uri)",
                        Z6.a_2.j0(new V7.h_2("headers", headers)));
                throw e;
            }
            // Example: "Content-Length: 10000" gives 10000, which download splits into three
            // 4048-byte ranges.
            long contentLength = contentLengthValue;

            String contentDisposition = (String) headers.get("Content-Disposition");
            if (contentDisposition == null) {
                BadContentDispositionException e = new BadContentDispositionException();
                AnalyticsLogger.logError(e, "Empty header", "BelTlsPartialFileDownloader.extractFileNameFromHeader(uri)",
                        Z6.a_2.j0(new V7.h_2("headers", headers)));
                throw e;
            }

            // The extended form, e.g. filename*=UTF-8''r%C3%A9sum%C3%A9.pdf, captures the
            // percent-encoded text, which Uri.decode turns into résumé.pdf.
            Pattern utfPattern = Pattern.compile("filename\\*=UTF-8''([^\"]+)");
            Matcher utfMatcher = utfPattern.matcher(contentDisposition);
            r8.f_2 utfMatch = k_2.c(utfMatcher, 0, contentDisposition);
            r8.e_2 utfGroups;
            r8.d_2 utfGroup;
            String encodedFilename;
            if (utfMatch != null && (utfGroups = utfMatch.c) != null && (utfGroup = utfGroups.e(1)) != null) {
                encodedFilename = utfGroup.a;
            } else {
                encodedFilename = null;
            }
            String utfFilename = Uri.decode(encodedFilename);
            Log.i("BelTlsPartialFileDownloader", "utfFilename: " + utfFilename);

            // The plain quoted form, e.g. filename="report.pdf", yields report.pdf.
            Pattern defPattern = Pattern.compile("filename=\"([^\"]+)\"");
            Matcher defMatcher = defPattern.matcher(contentDisposition);
            r8.f_2 defMatch = k_2.c(defMatcher, 0, contentDisposition);
            r8.e_2 defGroups;
            r8.d_2 defGroup;
            String defFilename;
            if (defMatch != null && (defGroups = defMatch.c) != null && (defGroup = defGroups.e(1)) != null) {
                defFilename = defGroup.a;
            } else {
                defFilename = null;
            }
            Log.i("BelTlsPartialFileDownloader", "defFilename: " + defFilename);

            String str;
            // The UTF-8 name wins whenever it is present, and the quoted name is only a fallback.
            // With neither, the job fails with a logged exception.
            if (utfFilename == null) {
                str = defFilename;
            } else {
                str = utfFilename;
            }
            if (str == null) {
                BelTlsFileDownloaderException e = new BelTlsFileDownloaderException("No file name", 0);
                AnalyticsLogger.logError(e, "Can't extract the filename.",
                        "BelTlsPartialFileDownloader.extractFileNameFromHeader(uri)",
                        W7.C_2.G0(new V7.h_2("contentDisposition", contentDisposition), new V7.h_2("utfFilename", utfFilename),
                        new V7.h_2("defFilename", defFilename), new V7.h_2("filename", str)));
                throw e;
            }
            Log.i("BelTlsPartialFileDownloader", "filename: ".concat(str));

            // A file name with forbidden characters is replaced by a timestamp with the same extension
            List invalidChars = U5.h_2.C0(new Character[]{'\\', '/', ':', '*', '?', '"', '<', '>', '|'});
            int index = 0;
            while (index < str.length()) {
                if (!invalidChars.contains(str.charAt(index))) {
                    index++;
                    continue;
                }
                String extension = r8.n_2.Q1(str, '.', "");
                String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
                String newFullFilename = timestamp + "." + extension;
                Map params = W7.C_2.G0(new V7.h_2("oldFilename", str), new V7.h_2("newFilename", timestamp),
                        new V7.h_2("extension", extension), new V7.h_2("newFullFilename", newFullFilename));
                // The rename is reported as a REPLACE_DOWNLOAD_FILENAME event carrying the old
                // name, timestamp, extension and new name. Without an application context it is
                // only logged as an error, and the rename still happens.
                FirebaseEventAction event = new FirebaseEventAction("REPLACE_DOWNLOAD_FILENAME", 1, params);
                AppHolder appHolder = AnalyticsLogger.appHolder;
                AvApp app;
                if (appHolder != null && (app = appHolder.app) != null) {
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(app);
                    event.log(instance);
                } else {
                    Log.e("EID.BY", "Trying to use analytics() method without providing context");
                }
                Log.i("EID.BY", "Custom event: REPLACE_DOWNLOAD_FILENAME; params: " + params);
                str = newFullFilename;
                break;
            }
            Log.i("BelTlsPartialFileDownloader", "actual filename: " + str);

            byte[] b;
            try {
                // Body bytes are fetched only after a usable name is known, so a header failure
                // costs no transfer. The SwitchLambda is the callback that download invokes with
                // each chunk's fraction.
                b = PartialFileDownloader.download(partialFileDownloader, url, contentLength, new SwitchLambda(7, collector));
            } catch (InterruptedDownloadingException e) {
                channel.i(Cancelled.INSTANCE);
                channel.d(null);
                return unit;
            }

            File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            Log.i("BelTlsPartialFileDownloader", "downloadsDir: " + downloadDir);
            File file = new File(downloadDir, str);
            // An existing file is never overwritten. The new name joins a stem, "_", the current
            // milliseconds, "." and the extension, so two saves of report.pdf a second apart get
            // different names.
            if (file.exists()) {
                String extension = r8.n_2.Q1(str, '.', str);
                String uniqueName = r8.o_2.Y1(230, r8.n_2.S1(str, '.')) + "_" + System.currentTimeMillis() + "." + extension;
                file = new File(downloadDir, uniqueName);
            }
            Log.i("BelTlsPartialFileDownloader", "destinationFile: " + file);

            // FileOutputStream creates the file or truncates it, and the downloaded array is
            // wrapped and written through the stream's channel.
            FileChannel fileChannel = new FileOutputStream(file).getChannel();
            try {
                Log.i("BelTlsPartialFileDownloader",
                        "Try to write downloaded data (size: " + b.length + "bytes) to the file ("
                        + file.getAbsolutePath() + ")");
                fileChannel.write(ByteBuffer.wrap(b));
                Log.i("BelTlsPartialFileDownloader", "Data has been written to the file successfully");
            } catch (Throwable th) {
                // On a failed write the channel is passed with the throwable to U5.h_2.T and the
                // throwable is rethrown; on success the same call below gets null.
                try {
                    throw th;
                } finally {
                    U5.h_2.T(fileChannel, th);
                }
            }
            U5.h_2.T(fileChannel, null);

            // The map is keyed by url, so a second download of the same url replaces the earlier
            // entry.
            LinkedHashMap map = partialFileDownloader.downloadedFiles;
            String absolutePath = file.getAbsolutePath();
            String absolutePath2 = downloadDir.getAbsolutePath();
            map.put(url, new DownloadedFileInfo(str, absolutePath, absolutePath2, url));
            Log.i("BelTlsPartialFileDownloader", "urlsToFiles[uri]: " + map.get(url));
            // Progress(1.0) goes out before Finished, so a receiver that only tracks progress also
            // sees completion; d(null) is the last call.
            channel.i(new Progress(1.0F));
            channel.i(Finished.INSTANCE);
            channel.d(null);
            return unit;
        } catch (Throwable undeclared) {
            // Every throwable from the body, including the BelTlsFileDownloaderException cases
            // above and I/O errors, leaves r unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
