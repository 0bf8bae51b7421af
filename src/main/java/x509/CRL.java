/*
 * Wraps a CRL held on the native side of the Seq bridge behind an integer refnum. The constructors
 * obtain or accept that refnum and register this proxy for it, and the native methods read its
 * info, issuer and revoked entries through it. Loading the class first runs X509's static setup.
 */
package x509;

import go.Seq;

import java.util.Arrays;

public final class CRL implements Seq.Proxy {
    static {
        X509.touch();
    }
    
    private final int refnum;
    
    /**
     * Hands both byte arrays to __NewCRL, then tracks the refnum it returns.
     */
    public CRL(byte[] crl, byte[] issuer) {
        this.refnum = __NewCRL(crl, issuer);
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewCRL(byte[] crl, byte[] issuer);
    
    public native void close();
    
    public native CRLInfo info();
    
    public native CertInfo issuer();
    
    public native byte[] revokedItem(long idx);
    
    public native long size();
    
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
        // Hashing an empty array always gives 1, which fits equals treating all instances alike.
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
    
    public CRL(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }    
    
}
