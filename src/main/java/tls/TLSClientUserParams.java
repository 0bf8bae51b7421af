/*
 * Java-side handle for key and cert strings stored behind native accessors keyed by refnum. equals
 * and hashCode compare and hash both strings by value. They read the strings through the getters
 * on every call, so a handle's hash changes after setKey or setCert.
 */
package tls;

import go.Seq;

public final class TLSClientUserParams implements Seq.Proxy {
    private final int refnum;

    static { Tls.touch(); }

    public TLSClientUserParams(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public TLSClientUserParams() { this.refnum = __New(); Seq.trackGoRef(this.refnum, this); }
    private static native int __New();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TLSClientUserParams)) {
            return false;
        }
        TLSClientUserParams that = (TLSClientUserParams)o;
        String thisKey = this.getKey();
        String thatKey = that.getKey();
        // Both keys null counts as equal, one null as unequal, and otherwise String.equals
        // decides; the cert comparison follows the same rule.
        if (thisKey == null) {
            if (thatKey != null) {
                return false;
            }
        } else if (!thisKey.equals(thatKey)) {
            return false;
        }
        String thisCert = this.getCert();
        String thatCert = that.getCert();
        if (thisCert == null) {
            if (thatCert != null) {
                return false;
            }
        } else if (!thisCert.equals(thatCert)) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {this.getKey(), this.getCert()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TLSClientUserParams").append("{");
        // The key string is appended as it stands, so the text toString returns contains the full
        // key.
        b.append("Key:").append(this.getKey()).append(",");
        b.append("Cert:").append(this.getCert()).append(",");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native String getKey();
    public final native void setKey(String v);
    public final native String getCert();
    public final native void setCert(String v);
}
