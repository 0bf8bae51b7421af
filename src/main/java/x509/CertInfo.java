package x509;

import go.Seq;

import java.util.Arrays;

/**
 * Proxy whose fields all live on the Go side; getters and setters cross into native code on every
 * call.
 */
public final class CertInfo implements Seq.Proxy {
    static {
        // Initializes X509, loading the native library, before any native method of this class can
        // run.
        X509.touch();
    }

    private final int refnum;

    /**
     * Wraps an existing Go reference; the no-arg constructor asks Go for a new object instead.
     */
    public CertInfo(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public CertInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    private static int __New() { return Seq.newRef(new standin.x509.GoCertInfo()); }

    /**
     * Compares all fifteen fields in declaration order and stops at the first difference; each
     * comparison costs two native calls, so a full match makes thirty.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof CertInfo)) {
            return false;
        }
        CertInfo that = (CertInfo)o;
        // String fields: two nulls match, one null does not, otherwise String.equals decides.
        String thisSerialNumber = this.getSerialNumber();
        String thatSerialNumber = that.getSerialNumber();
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
        // The two booleans and the long KeyUsage compare by value with !=, so no null case
        // applies.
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

    /**
     * Lists the same fifteen fields as equals; the boolean and long values are boxed for
     * Arrays.hashCode. Values are read live from Go, so a setter call changes the result; avoid
     * mutating an instance held as a hash key.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getSerialNumber(), getIssuer(), getSubject(), getUNP(), getIsCA(), getIsSelfSigned(), getKeyUsage(), getNotBefore(), getNotAfter(), getPublicKey(), getPublicKeyAlgorithm(), getSKID(), getAKID(), getCDP(), getOCSP()});
    }

    public final String getSerialNumber() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).SerialNumber; }
    public final void setSerialNumber(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).SerialNumber = v; }

    public final String getIssuer() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).Issuer; }
    public final void setIssuer(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).Issuer = v; }

    public final String getSubject() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).Subject; }
    public final void setSubject(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).Subject = v; }

    public final String getUNP() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).UNP; }
    public final void setUNP(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).UNP = v; }

    public final boolean getIsCA() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).IsCA; }
    public final void setIsCA(boolean v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).IsCA = v; }

    public final boolean getIsSelfSigned() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).IsSelfSigned; }
    public final void setIsSelfSigned(boolean v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).IsSelfSigned = v; }

    public final long getKeyUsage() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).KeyUsage; }
    public final void setKeyUsage(long v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).KeyUsage = v; }

    public final String getNotBefore() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).NotBefore; }
    public final void setNotBefore(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).NotBefore = v; }

    public final String getNotAfter() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).NotAfter; }
    public final void setNotAfter(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).NotAfter = v; }

    public final String getPublicKey() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).PublicKey; }
    public final void setPublicKey(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).PublicKey = v; }

    public final String getPublicKeyAlgorithm() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).PublicKeyAlgorithm; }
    public final void setPublicKeyAlgorithm(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).PublicKeyAlgorithm = v; }

    public final String getSKID() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).SKID; }
    public final void setSKID(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).SKID = v; }

    public final String getAKID() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).AKID; }
    public final void setAKID(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).AKID = v; }

    public final String getCDP() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).CDP; }
    public final void setCDP(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).CDP = v; }

    public final String getOCSP() { return ((standin.x509.GoCertInfo) Seq.goObject(refnum)).OCSP; }
    public final void setOCSP(String v) { ((standin.x509.GoCertInfo) Seq.goObject(refnum)).OCSP = v; }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }


    /**
     * Every field, the last included, is followed by a comma, and nulls print as "null", e.g.
     * CertInfo{SerialNumber:null,...,IsCA:false,...,OCSP:null,}.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CertInfo").append("{");
        b.append("SerialNumber:").append(getSerialNumber()).append(",");
        b.append("Issuer:").append(getIssuer()).append(",");
        b.append("Subject:").append(getSubject()).append(",");
        b.append("UNP:").append(getUNP()).append(",");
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
        b.append("}");
        return b.toString();
    }

}
