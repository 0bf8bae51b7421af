/*
 * Combines unrelated helpers that share one integer, flagIndex, fixed by the constructor used (18
 * when no argument is given). a() returns a value from one of several measurement classes chosen
 * by flagIndex, and c() uses flagIndex to pick one of three policies for choosing between two
 * module versions. mergeHeaders builds one header set from two Headers, using isEndToEndHeader to
 * leave out hop-by-hop names, and ignores flagIndex.
 */
package app.proxy;

import android.content.Context;

import com.google.android.gms.internal.measurement.G3_2;
import com.google.android.gms.internal.measurement.I3_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.v3_2;

import java.util.List;

import J8.Headers;
import J8.p_2;

import app.dynamite.b_2;
import app.dynamite.c_2;
import app.dynamite.d_2;

import r8.n_2;

import v5.B_2;
import v5.u_2;

public final class HttpHeaderHelper implements d_2, B_2 {

    public HttpHeaderHelper() {
        this.flagIndex = 18;
    }

    @Override
    public final Object a() {
        // Indexes 23 to 28 each pick their own class and field; any other index, including the
        // default 18, takes the last branch. On every branch the v.get() result is discarded
        // before the value is read.
        switch (this.flagIndex) {
            case 23: {
                List flagList = u_2.a;
                i3_2.v.get();
                return k3_2.a.a();
            }
            case 24: {
                List flagList = u_2.a;
                G3_2.v.get();
                return I3_2.a.a();
            }
            case 25: {
                List flagList = u_2.a;
                t3_2.v.get();
                return v3_2.a.a();
            }
            case 26: {
                List flagList = u_2.a;
                i3_2.v.get();
                return k3_2.I.a();
            }
            case 27: {
                List flagList = u_2.a;
                i3_2.v.get();
                return k3_2.Y.a();
            }
            case 28: {
                List flagList = u_2.a;
                t3_2.v.get();
                return v3_2.b.a();
            }
            default: {
                List flagList = u_2.a;
                i3_2.v.get();
                return k3_2.t.a();
            }
        }
    }

    /**
     * A header from `from` is kept unless it is a Warning whose value passes the L1 test against
     * "1", or an end-to-end header that `to` also carries; Content-Length, Content-Encoding and
     * Content-Type from `from` are exempt from the second rule.
     */
    public final Headers mergeHeaders(Headers from, Headers to) {
        p_2 headersBuilder = new p_2();
        int size = from.size();

        for (int i = 0; i < size; ++i) {
            String name = from.name(i);
            String value = from.value(i);
            if ((!n_2.q1("Warning", name) || !n_2.L1(value, "1", false))
                    && (n_2.q1("Content-Length", name) || n_2.q1("Content-Encoding", name) || n_2.q1("Content-Type", name)
                    || !this.isEndToEndHeader(name) || to.get(name) == null)) {
                headersBuilder.a(name, value);
            }
        }

        int toSize = to.size();
        // `to` adds only its end-to-end headers other than the three Content- headers. For
        // example, Cache-Control in both keeps only the `to` value, Content-Type in both keeps
        // only the `from` value, and a Connection header from `to` is never added.
        for (int i = 0; i < toSize; ++i) {
            String name = to.name(i);
            if (!n_2.q1("Content-Length", name) && !n_2.q1("Content-Encoding", name) && !n_2.q1("Content-Type", name)
                    && this.isEndToEndHeader(name)) {
                headersBuilder.a(name, to.value(i));
            }
        }

        return headersBuilder.b();
    }

    @Override
    public final c_2 c(Context context, String moduleId, b_2 versions) {
        int policy = this.flagIndex;
        int selection = 0;
        switch (policy) {
            case 19: {
                c_2 result = new c_2();
                if ((result.b = versions.e(context, moduleId, true)) != 0) {
                    result.c = 1;
                } else if ((result.a = versions.d(context, moduleId)) != 0) {
                    result.c = -1;
                }
                return result;
            }
            case 20: {
                c_2 result = new c_2();
                result.a = versions.d(context, moduleId);
                int remoteVersion = versions.e(context, moduleId, true);
                result.b = remoteVersion;
                int localVersion = result.a;
                // With both versions 0, c is 0. Otherwise a missing d counts as 0; for example, d
                // 0 and e 3 gives 0 < 3, so c = 1.
                if (localVersion == 0) {
                    if (remoteVersion == 0) {
                        result.c = selection;
                        return result;
                    }
                } else {
                    selection = localVersion;
                }
                // A tie goes to d here: d 5 and e 5 gives -1.
                if (selection >= remoteVersion) {
                    selection = -1;
                } else {
                    selection = 1;
                }
                result.c = selection;
                return result;
            }
            default: {
                c_2 result = new c_2();
                int remoteVersion;
                // A nonzero d leads to the e lookup with false, and a zero d leads to it with
                // true.
                if ((result.a = versions.d(context, moduleId)) != 0) {
                    remoteVersion = versions.e(context, moduleId, false);
                    result.b = remoteVersion;
                } else {
                    remoteVersion = versions.e(context, moduleId, true);
                    result.b = remoteVersion;
                }
                int localVersion = result.a;
                if (localVersion == 0) {
                    if (remoteVersion == 0) {
                        result.c = selection;
                        return result;
                    }
                } else {
                    selection = localVersion;
                }
                // A tie goes to e here: d 4 and e 4 gives 1, the opposite of case 20.
                if (remoteVersion >= selection) {
                    selection = 1;
                } else {
                    selection = -1;
                }
                result.c = selection;
                return result;
            }
        }
    }

    /**
     * Returns false for the eight hop-by-hop names listed and true for every other name.
     */
    public final boolean isEndToEndHeader(String header) {
        return !n_2.q1("Connection", header) && !n_2.q1("Keep-Alive", header) && !n_2.q1("Proxy-Authenticate", header) && !n_2.q1("Proxy-Authorization", header) && !n_2.q1("TE", header) && !n_2.q1("Trailers", header) && !n_2.q1("Transfer-Encoding", header) && !n_2.q1("Upgrade", header);
    }

    // Selects which flag value or version policy this instance serves.
    public int flagIndex;

    public HttpHeaderHelper(int flag) {
        this.flagIndex = flag;
    }

    public HttpHeaderHelper(int flag, int marker) {
        // The marker argument is unused. Any flag outside 1 to 17 becomes 0, so a() falls to its
        // last branch.
        this.flagIndex = (flag >= 1 && flag <= 17) ? flag : 0;
    }
}
