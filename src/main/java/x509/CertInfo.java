/*
 * Holds the parsed details of one certificate on the native side, addressed by refnum, with every
 * field reached through native getters and setters. equals, hashCode and toString all read the
 * fifteen fields afresh on each call, so their results change if a setter runs between calls. Two
 * instances with matching field values are equal even when their refnums differ. The static block
 * makes X509, and with it the native library, initialize before the first native call.
 */
package x509;

import go.Seq;

import java.util.Arrays;

public final class CertInfo implements Seq.Proxy {
    static {
        X509.touch();
    }

    private final int refnum;

    /**
     * Wraps an existing native record by its refnum and registers this proxy with Seq for it.
     */
    public CertInfo(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Allocates a new native record through __New and registers this proxy for the refnum it
     * returns.
     */
    public CertInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static native int __New();

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CertInfo)) {
            return false;
        }
        CertInfo that = (CertInfo)o;
        String thisSerialNumber = this.getSerialNumber();
        String thatSerialNumber = that.getSerialNumber();
        // Strings are compared null-safely: both null counts as a match, a single null as a
        // mismatch, and otherwise String.equals decides. The first differing field returns false
        // without reading the rest.
        if (thisSerialNumber == null) { if (thatSerialNumber != null) { return false; } } else if (!thisSerialNumber.equals(thatSerialNumber)) { return false; }
        String thisIssuer = this.getIssuer();
        String thatIssuer = that.getIssuer();
        if (thisIssuer == null) { if (thatIssuer != null) { return false; } } else if (!thisIssuer.equals(thatIssuer)) { return false; }
        String thisSubject = this.getSubject();
        String thatSubject = that.getSubject();
        if (thisSubject == null) { if (thatSubject != null) { return false; } } else if (!thisSubject.equals(thatSubject)) { return false; }
        String thisUNP = this.getUNP();
        String thatUNP = that.getUNP();
        if (thisUNP == null) { if (thatUNP != null) { return false; } } else if (!thisUNP.equals(thatUNP)) { return false; }
        // The two flags and KeyUsage are primitives, so plain inequality is enough. KeyUsage
        // compares as a whole long, so values that differ in any bit, such as 5 and 4, are
        // unequal.
        if (this.getIsCA() != that.getIsCA()) { return false; }
        if (this.getIsSelfSigned() != that.getIsSelfSigned()) { return false; }
        if (this.getKeyUsage() != that.getKeyUsage()) { return false; }
        String thisNotBefore = this.getNotBefore();
        String thatNotBefore = that.getNotBefore();
        if (thisNotBefore == null) { if (thatNotBefore != null) { return false; } } else if (!thisNotBefore.equals(thatNotBefore)) { return false; }
        String thisNotAfter = this.getNotAfter();
        String thatNotAfter = that.getNotAfter();
        if (thisNotAfter == null) { if (thatNotAfter != null) { return false; } } else if (!thisNotAfter.equals(thatNotAfter)) { return false; }
        String thisPublicKey = this.getPublicKey();
        String thatPublicKey = that.getPublicKey();
        if (thisPublicKey == null) { if (thatPublicKey != null) { return false; } } else if (!thisPublicKey.equals(thatPublicKey)) { return false; }
        String thisPublicKeyAlgorithm = this.getPublicKeyAlgorithm();
        String thatPublicKeyAlgorithm = that.getPublicKeyAlgorithm();
        if (thisPublicKeyAlgorithm == null) { if (thatPublicKeyAlgorithm != null) { return false; } } else if (!thisPublicKeyAlgorithm.equals(thatPublicKeyAlgorithm)) { return false; }

        String thisSKID = this.getSKID();
        String thatSKID = that.getSKID();
        if (thisSKID == null) { if (thatSKID != null) { return false; } } else if (!thisSKID.equals(thatSKID)) { return false; }
        String thisAKID = this.getAKID();
        String thatAKID = that.getAKID();
        if (thisAKID == null) { if (thatAKID != null) { return false; } } else if (!thisAKID.equals(thatAKID)) { return false; }
        String thisCDP = this.getCDP();
        String thatCDP = that.getCDP();
        if (thisCDP == null) { if (thatCDP != null) { return false; } } else if (!thisCDP.equals(thatCDP)) { return false; }
        String thisOCSP = this.getOCSP();
        String thatOCSP = that.getOCSP();
        if (thisOCSP == null) { if (thatOCSP != null) { return false; } } else if (!thisOCSP.equals(thatOCSP)) { return false; }
        return true;
    }

    @Override public int hashCode() {
        // Boxes IsCA, IsSelfSigned and KeyUsage to fit the Object array. The field list and its
        // order match equals, so equal instances hash alike, and a null string field contributes
        // 0.
        return Arrays.hashCode(new Object[] {getSerialNumber(), getIssuer(), getSubject(), getUNP(), getIsCA(), getIsSelfSigned(), getKeyUsage(), getNotBefore(), getNotAfter(), getPublicKey(), getPublicKeyAlgorithm(), getSKID(), getAKID(), getCDP(), getOCSP()});
    }

    public final native String getSerialNumber();
    public final native void setSerialNumber(String v);

    public final native String getIssuer();
    public final native void setIssuer(String v);

    public final native String getSubject();
    public final native void setSubject(String v);

    public final native String getUNP();
    public final native void setUNP(String v);

    /**
     * IsCA and IsSelfSigned are plain booleans, so unlike the string fields they have no null
     * state.
     */
    public final native boolean getIsCA();
    public final native void setIsCA(boolean v);

    public final native boolean getIsSelfSigned();
    public final native void setIsSelfSigned(boolean v);

    /**
     * KeyUsage is carried as a long; Java only stores, compares, hashes and prints it, and any
     * meaning is given on the native side.
     */
    public final native long getKeyUsage();
    public final native void setKeyUsage(long v);

    public final native String getNotBefore();
    public final native void setNotBefore(String v);

    public final native String getNotAfter();
    public final native void setNotAfter(String v);

    public final native String getPublicKey();
    public final native void setPublicKey(String v);

    public final native String getPublicKeyAlgorithm();
    public final native void setPublicKeyAlgorithm(String v);

    public final native String getSKID();
    public final native void setSKID(String v);

    public final native String getAKID();
    public final native void setAKID(String v);

    public final native String getCDP();
    public final native void setCDP(String v);

    public final native String getOCSP();
    public final native void setOCSP(String v);

    /**
     * Asks Seq to add a reference for refnum tied to this proxy, then returns that same refnum.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }


    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CertInfo").append("{");
        b.append("SerialNumber:").append(getSerialNumber()).append(",");
        b.append("Issuer:").append(getIssuer()).append(",");
        b.append("Subject:").append(getSubject()).append(",");
        b.append("UNP:").append(getUNP()).append(",");
        // Booleans print as true or false and KeyUsage prints in decimal, for example KeyUsage:5.
        b.append("IsCA:").append(getIsCA()).append(",");
        b.append("IsSelfSigned:").append(getIsSelfSigned()).append(",");
        b.append("KeyUsage:").append(getKeyUsage()).append(",");
        b.append("NotBefore:").append(getNotBefore()).append(",");
        b.append("NotAfter:").append(getNotAfter()).append(",");
        b.append("PublicKey:").append(getPublicKey()).append(",");
        b.append("PublicKeyAlgorithm:").append(getPublicKeyAlgorithm()).append(",");
        b.append("SKID:").append(getSKID()).append(",");
        b.append("AKID:").append(getAKID()).append(",");
        b.append("CDP:").append(getCDP()).append(",");
        b.append("OCSP:").append(getOCSP()).append(",");
        // The last field keeps its trailing comma before the closing brace.
        b.append("}");
        return b.toString();
    }

}
