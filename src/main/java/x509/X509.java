/*
 * Loads the native library through go.Seq.touch and then runs _init in its static block, and each
 * proxy class calls touch, so this setup runs before any native method. The class also offers
 * native factories and a proxy that forwards verify to a RevocationProvider found in Seq.
 */
package x509;

import go.Seq;

public abstract class X509 {
    static {
        go.Seq.touch(); // for loading the native library
        _init();
    }
    private X509() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    private static void  _init() {}

    public static native CRL newCRL(byte[] crl, byte[] issuer);

    public static native Cert newCert(byte[] cert, byte[] issuer);

    public static native RevocationOracle newRevocationOracle();

    public static native RevocationOracle newRevocationOracleWithParams(byte[] params);

    public static native CertReqInfo parseCertReqBody(byte[] csrBody);

    public static final class proxyRevocationProvider implements Seq.Proxy, RevocationProvider {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyRevocationProvider(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        /**
         * Looks up the object registered for refnum, casts it to RevocationProvider and passes
         * certList to its verify.
         */
        @Override public void verify(byte[] certList) { ((RevocationProvider) Seq.goObject(refnum)).verify(certList); }
    }
}
