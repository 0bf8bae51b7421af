/*
 * Wraps a certificate held natively behind a refnum. Building it from raw cert and issuer bytes
 * yields that refnum, and info and issuer return its details as CertInfo proxies. Loading the
 * class triggers X509's static setup first.
 */
package x509;

import go.Seq;

import java.util.Arrays;

public final class Cert implements Seq.Proxy {
    static {
        X509.touch();
    }
    
    private final int refnum;
    
    /**
     * Passes both byte arrays to __NewCert and registers this proxy for the refnum it returns.
     */
    public Cert(byte[] cert, byte[] issuer) {
        this.refnum = __NewCert(cert, issuer);
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewCert(byte[] cert, byte[] issuer);
    
    public native void close();
    
    public native CertInfo info();
    
    public native CertInfo issuer();
    
    // No exported fields to compare: any two Cert proxies are equal
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Cert)) {
            return false;
        }
        Cert that = (Cert) obj;
        return true;
    }
    
    @Override
    public int hashCode() {
        // Always 1, the hash of an empty array, which keeps hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{});
    }    
    
    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Cert").append("{");
        b.append("}");
        return b.toString();
    }
    
    public Cert(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }    
    
}
