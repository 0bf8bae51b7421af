/*
 * Package entry point whose static block initializes Seq and the x509 package before any member
 * runs. Each handle class in this package calls touch from its own static block, and that call is
 * what triggers this initialization.
 */
package tls;

import go.Seq;
import standin.tls.GoTls;

public abstract class Tls {
    static { Seq.touch(); x509.X509.touch(); _init(); }

    private Tls() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    private static void _init() {}

    public static native Client getDefaultTLSClient(byte[] params, x509.RevocationProvider klass);

    public static native void releaseDefaultTLSClient();

    public static native byte[] discoverTLSInfo(String hostname);

    public static Client newTLSClient(byte[] params, x509.RevocationProvider klass) { return GoTls.client(params, klass); }
}
