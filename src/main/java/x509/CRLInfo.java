/*
 * Mirrors a CRL summary record held natively and reached through refnum. Each of its five string
 * fields is read and written by native accessors, and Java keeps no copy of them. equals, hashCode
 * and toString fetch the fields again on each call, so their results follow any setter call made
 * in between. The static block makes X509 initialize, so the native library is loaded before the
 * first native call.
 */
package x509;

import go.Seq;

import java.util.Arrays;

public final class CRLInfo implements Seq.Proxy {
    static {
        X509.touch();
    }

    private final int refnum;

    /**
     * Adopts an existing native record by its refnum and registers this proxy with Seq for it.
     */
    public CRLInfo(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Allocates a new native record through __New and registers this proxy for it.
     */
    public CRLInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CRLInfo)) {
            return false;
        }
        CRLInfo that = (CRLInfo)o;
        String thisSerialNumber = this.getSerialNumber();
        String thatSerialNumber = that.getSerialNumber();
        // Null-safe comparison: two nulls match, and a single null is a mismatch. The same pattern
        // repeats for each later field, and the method returns false at the first mismatch.
        if (thisSerialNumber == null) { if (thatSerialNumber != null) { return false; } } else if (!thisSerialNumber.equals(thatSerialNumber)) { return false; }
        String thisIssuer = this.getIssuer();
        String thatIssuer = that.getIssuer();
        if (thisIssuer == null) { if (thatIssuer != null) { return false; } } else if (!thisIssuer.equals(thatIssuer)) { return false; }
        String thisNotBefore = this.getNotBefore();
        String thatNotBefore = that.getNotBefore();
        if (thisNotBefore == null) { if (thatNotBefore != null) { return false; } } else if (!thisNotBefore.equals(thatNotBefore)) { return false; }
        String thisNotAfter = this.getNotAfter();
        String thatNotAfter = that.getNotAfter();
        if (thisNotAfter == null) { if (thatNotAfter != null) { return false; } } else if (!thisNotAfter.equals(thatNotAfter)) { return false; }
        String thisAKID = this.getAKID();
        String thatAKID = that.getAKID();
        if (thisAKID == null) { if (thatAKID != null) { return false; } } else if (!thisAKID.equals(thatAKID)) { return false; }
        return true;
    }

    @Override public int hashCode() {
        // Hashes the same five fields that equals compares, so equal instances share a hash. A
        // null field contributes 0.
        return Arrays.hashCode(new Object[] {getSerialNumber(), getIssuer(), getNotBefore(), getNotAfter(), getAKID()});
    }

    public final native String getSerialNumber();
    public final native void setSerialNumber(String v);

    public final native String getIssuer();
    public final native void setIssuer(String v);

    public final native String getNotBefore();
    public final native void setNotBefore(String v);

    public final native String getNotAfter();
    public final native void setNotAfter(String v);

    public final native String getAKID();
    public final native void setAKID(String v);

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }


    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CRLInfo").append("{");
        b.append("SerialNumber:").append(getSerialNumber()).append(",");
        b.append("Issuer:").append(getIssuer()).append(",");
        b.append("NotBefore:").append(getNotBefore()).append(",");
        b.append("NotAfter:").append(getNotAfter()).append(",");
        // Every field is followed by a comma, the last one included, giving for example
        // CRLInfo{SerialNumber:1,Issuer:x,...,AKID:y,}. A null field prints as null.
        b.append("AKID:").append(getAKID()).append(",");
        b.append("}");
        return b.toString();
    }

}
