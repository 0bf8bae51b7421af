/*
 * Offers revocation checking through the RevocationProvider interface, backed by an object looked
 * up in Seq by refnum. The no-argument constructor registers a new GoRevocationOracle with
 * Seq.newRef and keeps its refnum. addCrl, close and verify fetch that object with Seq.goObject
 * and forward the call to it. The params and int constructors take their refnum from native code
 * or from the caller instead.
 */
package x509;

import go.Seq;

import java.util.Arrays;

public final class RevocationOracle implements Seq.Proxy, x509.RevocationProvider {
    static {
        X509.touch();
    }
    
    private final int refnum;
    
    public RevocationOracle() {
        this.refnum = __NewRevocationOracle();
        Seq.trackGoRef(refnum, this);
    }
    
    public RevocationOracle(byte[] params) {
        this.refnum = __NewRevocationOracleWithParams(params);
        Seq.trackGoRef(refnum, this);
    }
    
    /**
     * Builds the backing object in Java and registers it, so that Seq.goObject(refnum) later
     * returns it.
     */
    private static int __NewRevocationOracle() { return Seq.newRef(new standin.x509.GoRevocationOracle()); }
    
    private static native int __NewRevocationOracleWithParams(byte[] params);
    
    /**
     * The cast requires the object registered for refnum to be a GoRevocationOracle; otherwise it
     * throws ClassCastException.
     */
    public void addCrl(byte[] crl, byte[] issuer) { ((standin.x509.GoRevocationOracle) Seq.goObject(refnum)).addCrl(crl, issuer); }
    
    public void close() { ((standin.x509.GoRevocationOracle) Seq.goObject(refnum)).close(); }
    
    @Override public void verify(byte[] certList) { ((standin.x509.GoRevocationOracle) Seq.goObject(refnum)).verify(certList); }
    
    // No exported fields to compare: any two RevocationOracle proxies are equal
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof RevocationOracle)) {
            return false;
        }
        RevocationOracle that = (RevocationOracle) obj;
        return true;
    }
    
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{});
    }    
    
    @Override
    public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("RevocationOracle").append("{");
        b.append("}");
        return b.toString();
    }
    
    public RevocationOracle(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }    
    
}
