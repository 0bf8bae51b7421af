package tls;

import go.Seq;
import standin.tls.GoTls;

/**
 * Loading this class initializes Seq, then x509, then native _init; every proxy in this package
 * touches it first.
 */
public abstract class Tls {
    static { Seq.touch(); x509.X509.touch(); _init(); }

    private Tls() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    private static void _init() {}

    /**
     * params is passed as raw bytes; the provider supplies revocation checks.
     */
    public static Client getDefaultTLSClient(byte[] params, x509.RevocationProvider klass) { return GoTls.shared(params, klass); }

    public static void releaseDefaultTLSClient() { GoTls.release(); }

    public static byte[] discoverTLSInfo(String hostname) { return GoTls.discover(hostname); }

    public static Client newTLSClient(byte[] params, x509.RevocationProvider klass) { return GoTls.client(params, klass); }
}
