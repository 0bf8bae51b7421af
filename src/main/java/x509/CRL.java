package x509;

import go.Seq;

import java.util.Arrays;

/**
 * Proxy for an object held on the Go side; every method below except equals, hashCode and toString
 * is a native call.
 */
public final class CRL implements Seq.Proxy {
    static {
        // Triggers X509 initialization so the native library is loaded before any native call
        // here.
        X509.touch();
    }
    
    private final int refnum;
    
    public CRL(byte[] crl, byte[] issuer) {
        this.refnum = __NewCRL(crl, issuer);
        Seq.trackGoRef(refnum, this);
    }
    
    private static int __NewCRL(byte[] crl, byte[] issuer) { return Seq.newRef(new standin.x509.GoCRL(crl, issuer)); }
    
    public void close() { ((standin.x509.GoCRL) Seq.goObject(refnum)).close(); }
    
    public CRLInfo info() { return new CRLInfo(Seq.newRef(((standin.x509.GoCRL) Seq.goObject(refnum)).info())); }
    
    public CertInfo issuer() { standin.x509.GoCertInfo issuer = ((standin.x509.GoCRL) Seq.goObject(refnum)).issuer(); return issuer == null ? null : new CertInfo(Seq.newRef(issuer)); }
    
    public byte[] revokedItem(long idx) { return ((standin.x509.GoCRL) Seq.goObject(refnum)).revokedItem(idx); }
    
    public long size() { return ((standin.x509.GoCRL) Seq.goObject(refnum)).size(); }
    
    // No exported fields to compare: any two CRL proxies are equal
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CRL)) {
            return false;
        }
        CRL that = (CRL) obj;
        return true;
    }
    
    @Override
    public int hashCode() {
        // Always 1, the hash of an empty array, so it stays consistent with equals.
        return Arrays.hashCode(new Object[]{});
    }    
    
    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CRL").append("{");
        b.append("}");
        return b.toString();
    }
    
    /**
     * Wraps a reference the Go side already holds; no new Go object is created.
     */
    public CRL(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }    
    
}
