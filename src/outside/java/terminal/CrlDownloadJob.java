/*
 * Downloads one certificate revocation list over HTTP, reports progress into its CrlManager's
 * status records, and on success writes the list as text into the manager's cache directory.
 * CrlManager.downloadFiles creates one instance per known name and URL, and all instances share
 * one errors list; a failed job appends its URL there. i and p create a fresh copy bound to a new
 * continuation and run it. r does the work and returns either the downloaded bytes or a failure
 * value, wrapped in V7.k_2.
 */
package terminal;

import android.util.Log;

import by.peltelin.avid.android.avidreader.app.BaseCtxUtils$DownloadException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.navigation.SwitchLambda;
import app.proxy.ProxyLogHelper;

public final class CrlDownloadJob extends b8.i_2 implements i8.e_2 {
    public final CrlManager manager;
    public final String name;
    public final String url;
    public final List errors;

    public CrlDownloadJob(CrlManager crlManager, String str, String str2, List list, Z7.e_2 continuation) {
        super(2, continuation);
        this.manager = crlManager;
        this.name = str;
        this.url = str2;
        this.errors = list;
    }

    @Override
    public final Object i(Object coroutineScope, Object continuation) {
        // Builds a new instance through p and runs its r with V7.w_2.a as input.
        return ((CrlDownloadJob) p((app.coroutines2.C_2) coroutineScope, (Z7.e_2) continuation)).r(V7.w_2.a);
    }

    @Override
    public final Z7.e_2 p(Object obj, Z7.e_2 continuation) {
        String str = this.url;
        List list = this.errors;
        // Copies the fields into a new instance tied to the given continuation. The first argument
        // is not used.
        return new CrlDownloadJob(this.manager, this.name, str, list, continuation);
    }

    @Override
    public final Object r(Object obj) {
        try {
            U5.h_2.Z0(obj);
            StateTransform stateFlagSetter = StateTransform.STATE_FLAG_SETTER;
            Map map = CrlManager.crlUrls;
            String str = this.name;
            CrlManager crlManager = this.manager;
            // The entry for this name is transformed with STATE_FLAG_SETTER before any network
            // work. TIMESTAMP_SETTER is applied only after the file has been written at the end.
            crlManager.updateEntry(str, stateFlagSetter);
            String str2 = this.url;
            X5.k_2.t(str2, "url");
            Log.d("CRLManager", "try to downloadBinaryFile(" + str2 + ")");
            LoadPhase loadPhase = LoadPhase.IN_PROGRESS;
            Object result;
            try {
                // updateStatus is keyed by URL rather than name. CrlManager maps the URL back to
                // the entry name that owns it.
                crlManager.updateStatus(str2, loadPhase, null, null, null);
                J8.w_2 okHttpClientBuilder = new J8.w_2();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                X5.k_2.t(timeUnit, "unit");
                // The client builder gets three timeouts of 45, 30 and 60 seconds before the
                // client is built from it.
                okHttpClientBuilder.r = K8.h_2.b(45L, timeUnit);
                okHttpClientBuilder.t = K8.h_2.b(30L, timeUnit);
                okHttpClientBuilder.s = K8.h_2.b(60L, timeUnit);
                J8.x_2 okHttpClient = new J8.x_2(okHttpClientBuilder);
                J8.z_2 requestBuilder = new J8.z_2();
                requestBuilder.d(str2);
                J8.C_2 response = okHttpClient.a(new m.x_2(requestBuilder)).f();
                J8.D_2 body = response.A;
                int code = response.x;
                try {
                    // Only status 200 reads the body. Any other code becomes a DownloadException
                    // failure without the body being read.
                    if (code == 200) {
                        // Progress is first reported as 0 bytes, together with body.b(), before
                        // any data is read.
                        crlManager.updateStatus(str2, loadPhase, 0L, body.b(), null);
                        W8.f_2 source = body.t().a0();
                        try {
                            BufferedInputStream bufferedInputStream = new BufferedInputStream(source);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            byte[] bArr2 = new byte[1024];
                            // The loop reports the accumulated size after every read, including
                            // the final -1 read. A read of 0 writes nothing and the loop
                            // continues. For example, a 2048-byte body arriving in 1024-byte reads
                            // gives updates of 1024, 2048 and 2048, then the loop exits.
                            while (true) {
                                int read = bufferedInputStream.read(bArr2);
                                if (read > 0) {
                                    byteArrayOutputStream.write(bArr2, 0, read);
                                }
                                crlManager.updateStatus(str2, loadPhase, (long) byteArrayOutputStream.size(), body.b(), null);
                                if (read < 0) {
                                    break;
                                }
                            }
                            Log.d("CRLManager", "download size(" + str2 + "): " + byteArrayOutputStream.size());
                            crlManager.updateStatus(str2, LoadPhase.FINISHED, (long) byteArrayOutputStream.size(), body.b(), null);
                            // An empty body is treated as a failure, so a 200 response with no
                            // content ends the same way as a bad status code.
                            result = byteArrayOutputStream.size() > 0
                                    ? byteArrayOutputStream.toByteArray()
                                    : U5.h_2.c0(new BaseCtxUtils$DownloadException(str2));
                        } catch (Throwable th) {
                            // Rethrowing inside try/finally hands source and the error to U5.h_2.T
                            // before the error propagates. The success path calls U5.h_2.T with
                            // null after the block.
                            try {
                                throw th;
                            } finally {
                                U5.h_2.T(source, th);
                            }
                        }
                        U5.h_2.T(source, null);
                    } else {
                        Log.w("CRLManager", "Can't download CRL from " + str2 + " - http code is " + code);
                        result = U5.h_2.c0(new BaseCtxUtils$DownloadException(str2));
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        U5.h_2.T(response, th);
                    }
                }
                U5.h_2.T(response, null);
            } catch (IOException e) {
                crlManager.updateStatus(str2, LoadPhase.ERROR, null, null, e);
                e.printStackTrace();
                result = U5.h_2.c0(new BaseCtxUtils$DownloadException(str2));
            }
            // a is non-null only for a failure. Every failure built in this method wraps a
            // DownloadException, and the cast below depends on that.
            Throwable a = V7.k_2.a(result);
            if (a != null) {
                a.printStackTrace();
                BaseCtxUtils$DownloadException baseCtxUtils$DownloadException = (BaseCtxUtils$DownloadException) a;
                ((Collection) this.errors).add(baseCtxUtils$DownloadException.url);
                crlManager.updateEntry(str, new SwitchLambda(24, baseCtxUtils$DownloadException));
            }
            // Only a successful byte array reaches the file write. A failure skips the write and
            // the timestamp update.
            if (!(result instanceof V7.j_2)) {
                byte[] bArr3 = (byte[]) result;
                X5.k_2.t(bArr3, "data");
                // DER data starts with a SEQUENCE tag and is wrapped as PEM before caching
                String obj2 = bArr3[0] == 48
                        ? ProxyLogHelper.wrapBase64Payload("-----BEGIN X509 CRL-----", "-----END X509 CRL-----", bArr3)
                        : new String(bArr3, r8.a_2.d);
                X5.k_2.t(str, "name");
                // The file is named after the CRL name inside the cache directory. It is deleted
                // and recreated so the write starts from an empty file.
                File file = new File(crlManager.cacheFile, str);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                // The text is encoded with r8.a_2.a, the same charset CrlManager.readFile decodes
                // with.
                Charset charset = r8.a_2.a;
                X5.k_2.t(charset, "charset");
                byte[] bytes = obj2.getBytes(charset);
                X5.k_2.s(bytes, "getBytes(...)");
                g6.b_2.B0(file, bytes);
                crlManager.updateEntry(str, StateTransform.TIMESTAMP_SETTER);
            }
            // Success and failure both leave r as a returned value wrapped in V7.k_2, so a failed
            // download is not thrown.
            return new V7.k_2(result);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable unchecked through an erased generic cast. This lets r propagate
     * checked exceptions, such as those from createNewFile, without declaring them.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
