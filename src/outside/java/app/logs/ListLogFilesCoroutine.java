/*
 * Coroutine body that lists the absolute paths of files in the cache directory of the host
 * DelayScheduler's context. i builds a fresh copy through p with the given continuation and runs
 * its r step, which scans the directory and wraps the path list in k_2.
 */
package app.logs;

import U5.h_2;

import V7.k_2;
import V7.w_2;

import W7.o_2;
import W7.u_2;

import Z7.e_2;

import app.crl3.DelayScheduler;

import app.coroutine.i_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import r8.n_2;

import app.coroutines2.C_2;

// ---------------------------------------------------------------------------
// Lists the absolute paths of all .gz files in the cache directory
// ---------------------------------------------------------------------------

public final class ListLogFilesCoroutine extends i_2 implements i8.e_2 {
    public final DelayScheduler host;

    public ListLogFilesCoroutine(DelayScheduler delayScheduler, e_2 continuation) {
        super(2, continuation);
        this.host = delayScheduler;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((ListLogFilesCoroutine) p((C_2) obj, (e_2) obj2)).r(w_2.a);
    }

    @Override
    public final e_2 p(Object obj, e_2 continuation) {
        return new ListLogFilesCoroutine(this.host, continuation);
    }

    @Override
    public final Object r(Object obj) {
        // Fallback result when listFiles returns null, which it does if the cache directory is not
        // a directory or cannot be read.
        List list = u_2.i;
        h_2.Z0(obj);
        ArrayList arrayList = null;
        File[] listFiles = this.host.context.getCacheDir().listFiles();
        if (listFiles != null) {
            ArrayList arrayList2 = new ArrayList();
            for (File file : listFiles) {
                // Keeps only regular files whose name passes the check against ".gz".
                if (file.isFile() && n_2.n1(file.getName(), ".gz", false)) {
                    arrayList2.add(file);
                }
            }
            // The size from o_2.g1 only sets the initial capacity; one path is added per kept
            // file, in listFiles order.
            ArrayList arrayList3 = new ArrayList(o_2.g1(arrayList2, 10));
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                arrayList3.add(((File) it.next()).getAbsolutePath());
            }
            arrayList = arrayList3;
        }
        return new k_2(arrayList != null ? arrayList : list);
    }
}
