/*
 * Keeps a refnum to a native configuration record whose fields are not reachable from Java.
 * Construction and reference counting go through Seq, while equality, hashing and toString are the
 * same for every instance.
 */
package x509;

import go.Seq;

import java.util.Arrays;

public final class PKIConfig implements Seq.Proxy {
    static {
        X509.touch();
    }
    
    private final int refnum;
    
    /**
     * Gets a fresh refnum from __New and tracks this proxy for it.
     */
    public PKIConfig() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    // No exported fields to compare: any two PKIConfig proxies are equal
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof PKIConfig)) {
            return false;
        }
        PKIConfig that = (PKIConfig) obj;
        return true;
    }
    
    @Override
    public int hashCode() {
        // Evaluates to 1 for every instance.
        return Arrays.hashCode(new Object[]{});
    }    
    
    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PKIConfig").append("{");
        b.append("}");
        return b.toString();
    }
    
    public PKIConfig(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }    
    
}
