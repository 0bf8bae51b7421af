/*
 * Java-side handle for a configuration object identified by an integer refnum. The no-argument
 * constructor gets its refnum from the native __New, and both constructors register the handle
 * with Seq.trackGoRef. The class exposes no properties, so equals accepts any PKIConfig and
 * hashCode is the hash of an empty array.
 */
package tls;

import go.Seq;

public final class PKIConfig implements Seq.Proxy {
    private final int refnum;

    static { Tls.touch(); }

    public PKIConfig(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public PKIConfig() { this.refnum = __New(); Seq.trackGoRef(this.refnum, this); }
    private static native int __New();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PKIConfig)) {
            return false;
        }
        PKIConfig that = (PKIConfig)o;
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PKIConfig").append("{");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

}
