/*
 * Keeps a fixed table of CRL names and download URLs, holds one status record per name in a shared
 * state value, and starts downloads for requested names. Download jobs change records through
 * updateStatus and updateEntry. Each change copies the list, replaces the matching record, and
 * retries until the state accepts the new list. Downloaded files live in a crlCache directory
 * under the app cache. readFile returns a cached file's text, or an empty string when the file is
 * absent.
 */
package terminal;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.viewmodel.actions.ViewModelCallback;
import app.pinentry.ViewModelFunctionAdapter;
import status.StatusUpdateLambda;

public final class CrlManager {
    /**
     * Keys are the file names used inside the cache directory, and values are their download URLs.
     * Every URL here is distinct, which lets updateStatus map a URL back to a single name.
     */
    public static final Map crlUrls = W7.C_2.G0(
            new V7.h_2("kuc.crl", "https://nces.by/wp-content/uploads/certificates/pki/kuc.crl"),
            new V7.h_2("ruc.crl", "https://nces.by/wp-content/uploads/certificates/pki/ruc.crl"),
            new V7.h_2("stend-gossuok-root-2019.crl", "http://dev.vendor.example/ca/crl/stend-gossuok-root-2019.crl"),
            new V7.h_2("stend-gossuok-fl-2019.crl", "http://dev.vendor.example/ca/crl/stend-gossuok-fl-2019.crl"),
            new V7.h_2("stend-gossuok-sub-2019.crl", "http://dev.vendor.example/ca/crl/stend-gossuok-sub-2019.crl"),
            new V7.h_2("stend-gossuok-tech-2019.crl", "http://dev.vendor.example/ca/crl/stend-gossuok-tech-2019.crl"),
            new V7.h_2("otcert-kuc_LLkHK3ma.crl", "https://cdn.belpost.by/storage/file-manager/sertifikaty/otcert-kuc_LLkHK3ma.crl"),
            new V7.h_2("otcert_CqBFm0co.crl", "https://cdn.belpost.by/storage/file-manager/sertifikaty/otcert_CqBFm0co.crl"),
            new V7.h_2("stend-gossuok-root-2024.crl", "http://dev.vendor.example/ca/crl/stend2-gossuok-root-2024.crl"),
            new V7.h_2("stend-gossuok-sub-2024.crl", "http://dev.vendor.example/ca/crl/stend2-gossuok-sub-2024.crl")
    );
    public final File cacheFile;
    public final ArrayList loaders;
    public final w8.b0_2 statusFlow;

    public CrlManager(Context context, ViewModelCallback viewModelCallback) {
        X5.k_2.t(context, "context");
        // cacheFile is the directory that holds the downloaded lists, not a single file. Files
        // inside it are named by the table keys.
        this.cacheFile = new File(context.getCacheDir(), "crlCache");
        Map crlUrls2 = crlUrls;
        Iterable entries = (Iterable) W7.s_2.H1((Iterable) crlUrls2.entrySet());
        ArrayList arrayList = new ArrayList(W7.o_2.g1(entries, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            String str = (String) entry.getKey();
            String str2 = (String) entry.getValue();
            // Builds one CrlLoader per table entry from its name, the callback, and two helpers
            // bound to this manager.
            arrayList.add(new CrlLoader(str, viewModelCallback, new ViewModelFunctionAdapter(11, this), new PlaceableLayoutHelper(this, null)));
        }
        this.loaders = arrayList;
        ArrayList arrayList2 = new ArrayList(crlUrls2.size());
        for (Map.Entry entry2 : (Set<Map.Entry>) crlUrls2.entrySet()) {
            String str3 = (String) entry2.getKey();
            String str4 = (String) entry2.getValue();
            // Each record starts inactive with no error, and its time is the cached file's
            // lastModified. File.lastModified returns 0 for a missing file, so a list never
            // downloaded starts at 0.
            arrayList2.add(new CrlStatus(str3, str4, false, Long.valueOf(new File(this.cacheFile, str3).lastModified()), null, new CrlLoadingStatus(null, 15)));
        }
        this.statusFlow = app.state.machine.N_2.b(arrayList2);
    }

    public final String readFile(String str) {
        try {
            String string;
            X5.k_2.t(str, "name");
            File file = new File(this.cacheFile, str);
            if (!file.exists()) {
                return "";
            }
            Charset charset = r8.a_2.a;
            Reader reader = new InputStreamReader(new FileInputStream(file), charset);
            try {
                StringWriter stringWriter = new StringWriter();
                char[] cArr = new char[8192];
                // Reads in chunks of up to 8192 chars until read returns -1. For example, a
                // 20000-char file typically takes reads of 8192, 8192 and 3616 before the -1.
                int read = reader.read(cArr);
                while (read >= 0) {
                    stringWriter.write(cArr, 0, read);
                    read = reader.read(cArr);
                }
                String stringWriter2 = stringWriter.toString();
                X5.k_2.s(stringWriter2, "toString(...)");
                string = stringWriter2;
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    U5.h_2.T(reader, th);
                }
            }
            U5.h_2.T(reader, null);
            return string;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Names absent from the table are skipped and start no job. Each known name gets its own
     * download job, and every job appends failed URLs to arrayList. AwaitAllJobs is then launched
     * with the job list, the callback and that same error list.
     */
    public final void downloadFiles(List list, i8.c_2 function1) {
        ArrayList arrayList = new ArrayList();
        Iterable<String> iterable = list;
        ArrayList arrayList2 = new ArrayList();
        for (String str : iterable) {
            String str2 = (String) crlUrls.get(str);
            app.coroutines2.I_2 deferred = null;
            if (str2 != null) {
                deferred = g6.b_2.y(U5.h_2.f(app.coroutines2.M_2.b), new CrlDownloadJob(this, str, str2, arrayList, null));
            }
            if (deferred != null) {
                arrayList2.add(deferred);
            }
        }
        g6.b_2.b0(U5.h_2.f(app.coroutines2.M_2.a), null, 0, new AwaitAllJobs(arrayList2, function1, arrayList, null), 3);
    }

    /**
     * Collects the names whose URL equals str and updates only the first one. A URL not in the
     * table changes nothing.
     */
    public final void updateStatus(String str, LoadPhase loadPhase, Long l, Long l2, IOException iOException) {
        Map crlUrls2 = crlUrls;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) crlUrls2.entrySet()) {
            if (X5.k_2.d((String) entry.getValue(), str)) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        String str2 = (String) W7.s_2.q1((Iterable) linkedHashMap.keySet());
        if (str2 != null) {
            updateEntry(str2, new StatusUpdateLambda(loadPhase, l, l2, iOException, 6));
        }
    }

    /**
     * Reads the current list, copies it, swaps the matching record for function1's result, and
     * passes both the old and new lists to k. The loop repeats while k returns false, so function1
     * can run several times for one update. An unknown name still writes back an unchanged copy.
     */
    public final void updateEntry(String str, i8.c_2 function1) {
        w8.b0_2 channelStub;
        Object acquireClientRequest;
        ArrayList statuses;
        Iterator it;
        Object next;
        do {
            channelStub = this.statusFlow;
            acquireClientRequest = channelStub.getValue();
            statuses = W7.s_2.I1((Collection) (List) acquireClientRequest);
            it = statuses.iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                if (X5.k_2.d(((CrlStatus) next).name, str)) {
                    break;
                }
            }
            CrlStatus crlStatus = (CrlStatus) next;
            if (crlStatus != null) {
                CrlStatus crlStatus2 = (CrlStatus) function1.m(crlStatus);
                // The old record is removed and the new one appended, so each update moves that
                // record to the end. List order therefore follows update order, not table order.
                statuses.remove(crlStatus);
                statuses.add(crlStatus2);
            }
        } while (!channelStub.k(acquireClientRequest, statuses));
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
