/*
 * Holds a native record addressed by refnum that exposes no fields to Java, so the class only
 * creates it, tracks it and passes it along. Equality and hashing therefore ignore the refnum
 * entirely.
 */
package x509;

import go.Seq;

import java.util.Arrays;

public final class CertStatusRequest implements Seq.Proxy {
    static {
        X509.touch();
    }
    
    private final int refnum;
    
    /**
     * Creates the native record through __New and registers this proxy for its refnum.
     */
    public CertStatusRequest() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    // No exported fields to compare: any two CertStatusRequest proxies are equal
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CertStatusRequest)) {
            return false;
        }
        CertStatusRequest that = (CertStatusRequest) obj;
        return true;
    }
    
    @Override
    public int hashCode() {
        // Always 1, the hash of an empty array.
        return Arrays.hashCode(new Object[]{});
    }    
    
    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("CertStatusRequest").append("{");
        b.append("}");
        return b.toString();
    }
    
    public CertStatusRequest(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }    
    
}
