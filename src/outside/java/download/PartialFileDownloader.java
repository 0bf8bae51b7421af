/*
 * Fetches a whole file over the terminal client's TLS connection in 4048-byte Range requests and
 * joins the parts into one byte array. The static download first gets a Client through the CA
 * storage. For each range it passes the Range header as JSON to client.execute, decodes the Base64
 * body of the JSON TLSResponse and reports progress. Before each chunk it checks that
 * downloadedFiles still holds the url; DownloadFileJob turns the resulting
 * InterruptedDownloadingException into a Cancelled event.
 */
package download;

import app.navigation.SwitchLambda;

import app.analytics2.AnalyticsLogger;
import callback.TlsClientCallback;
import app.auth.session2.PureTerminalClient;
import client.PureTerminalClientDefault;
import terminal.CaStorage;
import terminal.DefaultCaStorage;
import terminal.TLSResponse;
import terminal.TlsHeaders;

import W7.C_2;

import android.content.Context;
import android.util.Base64;

import by.peltelin.avid.android.avidreader.downloader.BelTlsFileDownloaderException;
import by.peltelin.avid.android.avidreader.downloader.InterruptedDownloadingException;

import j8.t_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import tls.Client;

public final class PartialFileDownloader implements FileDownloader {
    public final Context context;
    public final PureTerminalClient caStorage;
    /**
     * Keyed by url. download stops with InterruptedDownloadingException whenever the url is not a
     * key, and DownloadFileJob puts a DownloadedFileInfo here after saving.
     */
    public final LinkedHashMap downloadedFiles = new LinkedHashMap();

    public PartialFileDownloader(Context context, PureTerminalClient caStorage) {
        this.context = context;
        this.caStorage = caStorage;
    }

    public static final byte[] download(PartialFileDownloader $this, String url, long contentLength, SwitchLambda progress)
            throws BelTlsFileDownloaderException, InterruptedDownloadingException {
        long chunk = 4048;
        // Integer division plus one gives at least one range for any non-negative length; e.g.
        // 10000 bytes gives 10000/4048 = 2, so 3 ranges.
        long ranges = contentLength / chunk + 1L;
        ArrayList arrayList = new ArrayList<>();
        CaStorage this_$iv = ((PureTerminalClientDefault) $this.caStorage).caStorage;
        t_2 clientRef = new t_2();
        Object clientResult;
        try {
            TlsClientCallback callback = new TlsClientCallback(3, clientRef);
            ((DefaultCaStorage) this_$iv).use(callback);
            Object element = clientRef.i;
            clientResult = (Client) element;
        } catch (Error e) {
            V7.h_2 caStoragePair = new V7.h_2("caStorage", this_$iv);
            Object element = clientRef.i;
            AnalyticsLogger.logError(e, "Error during getTlsClient", "PureTerminalClientDefault.getTlsClient()",
                    C_2.G0(caStoragePair, new V7.h_2("tlsClient", element)));
            clientResult = U5.h_2.c0(e);
        }
        U5.h_2.Z0(clientResult);
        Client client = (Client) clientResult;

        // Download the file chunk by chunk with Range requests
        long next;
        for (long i2 = 0L; i2 < ranges; i2 = next) {
            // Checked before every chunk, so removing the url from downloadedFiles stops the
            // transfer at the next chunk boundary, and the chunks already fetched are dropped.
            if (!$this.downloadedFiles.containsKey(url)) {
                throw new InterruptedDownloadingException();
            }
            long startRange = i2 * chunk;
            next = i2 + 1L;
            long endRange = next * chunk;
            o8.h_2 range;
            if (endRange <= Long.MIN_VALUE) {
                range = o8.j_2.x;
            } else {
                // Range ends are inclusive: chunk 0 asks for bytes=0-4047 and chunk 1 for
                // bytes=4048-8095. The last range may reach past the content length.
                range = new o8.j_2(startRange, endRange - 1L);
            }
            Object responseResult;
            try {
                G8.b_2 json = G8.b_2.d;
                Map headers = new LinkedHashMap<>();
                if (range != null) {
                    headers.put("Range", "bytes=" + range.i + "-" + range.v);
                }
                TlsHeaders tlsHeaders = new TlsHeaders(headers);
                String headersJson = json.b(TlsHeaders.Companion.serializer(), tlsHeaders);
                Charset charset = r8.a_2.d;
                byte[] pathBytes = "".getBytes(charset);
                byte[] bodyBytes = headersJson.getBytes(charset);
                // The headers travel as a JSON TlsHeaders string in the fourth argument, with an
                // empty byte array as the third. The reply is itself JSON, read as TLSResponse.
                byte[] d = client.execute("GET", url, pathBytes, bodyBytes);
                Charset responseCharset = r8.a_2.a;
                String responseJson = new String(d, responseCharset);
                responseResult = json.a(TLSResponse.Companion.serializer(), responseJson);
            } catch (Error e) {
                responseResult = U5.h_2.c0(e);
            }
            U5.h_2.Z0(responseResult);
            String body = ((TLSResponse) responseResult).body;
            // A reply without a body aborts the whole download, and no partial result is returned.
            if (body == null) {
                throw new BelTlsFileDownloaderException(0);
            }
            byte[] a = Base64.decode(body, 0);
            arrayList.add(a);
            // Reported after each chunk as the chunks done before it over the total: with 3 ranges
            // the values are 0, 1/3 and 2/3, and 1.0 follows at the end.
            progress.invoke((float) i2 / ranges);
        }

        // Chunks are joined in request order. Each step copies the accumulated array into a larger
        // one, so copying grows with the square of the chunk count. An empty list, possible only
        // when ranges is not positive, throws UnsupportedOperationException.
        Iterator iterator = arrayList.iterator();
        if (!iterator.hasNext()) {
            throw new UnsupportedOperationException("Empty collection can't be reduced.");
        }
        Object accumulator$iv = iterator.next();
        while (iterator.hasNext()) {
            byte[] e3 = (byte[]) iterator.next();
            byte[] accumulator = (byte[]) accumulator$iv;
            int length = accumulator.length;
            int length1 = e3.length;
            accumulator$iv = Arrays.copyOf(accumulator, length + length1);
            System.arraycopy(e3, 0, accumulator$iv, length, length1);
        }
        byte[] result = (byte[]) accumulator$iv;
        progress.invoke(1.0F);
        return result;
    }
}
