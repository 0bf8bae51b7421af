/*
 * Java-side handle for an object identified by refnum, with no exposed properties. The no-argument
 * constructor gets its refnum from the native __New, and both constructors register the handle
 * with Seq.trackGoRef. incRefnum increments the count through Seq.incGoRef and returns the same
 * refnum. equals accepts any TLSInfo, and hashCode is constant.
 */
package tls;

import go.Seq;

public final class TLSInfo implements Seq.Proxy {
    private final int refnum;

    static { Tls.touch(); }

    public TLSInfo(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public TLSInfo() { this.refnum = __New(); Seq.trackGoRef(this.refnum, this); }
    private static native int __New();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TLSInfo)) {
            return false;
        }
        TLSInfo that = (TLSInfo)o;
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TLSInfo").append("{");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

}
