/*
 * Java-side handle for a client configuration object identified by refnum. Its two boolean
 * properties are read and written only through the native getters and setters. equals, hashCode
 * and toString each read both flags again through those getters, so two handles with different
 * refnums compare equal whenever both flags match.
 */
package tls;

import go.Seq;

public final class TLSClientConfig implements Seq.Proxy {
    private final int refnum;

    static { Tls.touch(); }

    public TLSClientConfig(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public TLSClientConfig() { this.refnum = __New(); Seq.trackGoRef(this.refnum, this); }
    private static native int __New();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TLSClientConfig)) {
            return false;
        }
        TLSClientConfig that = (TLSClientConfig)o;
        if (this.getEnableInternational() != that.getEnableInternational()) {
            return false;
        }
        if (this.getDisableInternationalCRLs() != that.getDisableInternationalCRLs()) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // Boxes both flags into an array hash, which keeps hashCode consistent with equals because
        // both use the same two values.
        return java.util.Arrays.hashCode(new Object[] {this.getEnableInternational(), this.getDisableInternationalCRLs()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TLSClientConfig").append("{");
        b.append("EnableInternational:").append(this.getEnableInternational()).append(",");
        b.append("DisableInternationalCRLs:").append(this.getDisableInternationalCRLs()).append(",");
        // The comma after the last field stays, giving for example
        // TLSClientConfig{EnableInternational:true,DisableInternationalCRLs:false,}.
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public final native boolean getEnableInternational();
    public final native void setEnableInternational(boolean v);
    public final native boolean getDisableInternationalCRLs();
    public final native void setDisableInternationalCRLs(boolean v);
}
