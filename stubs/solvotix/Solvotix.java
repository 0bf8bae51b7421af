// Stand-in for the gomobile package class solvotix.Solvotix of the vendor's Go library (the local proxy), which the tree
// names but does not hold. It has the shape of the tree's other bindings: enable gives a proxy of the Go-side control
// interface, which the stand-in standin.solvotix.GoSolvotix is.
package solvotix;

import go.Seq;

public abstract class Solvotix {
    static { Seq.touch(); }

    private Solvotix() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    /**
     * Enables the proxy engine with configJson ({"logLevel": ..., "remcfgParams": {"blob": Base64 config}}); the
     * logger, the revocation verifier and the event listener are the app's callbacks.
     */
    public static CtrlInterface enable(String configJson, Logger logger, RevocationVerifier verifier, EventListener listener) throws Exception {
        return new proxyCtrlInterface(Seq.newRef(new standin.solvotix.GoSolvotix(configJson, logger, verifier, listener)));
    }

    private static final class proxyCtrlInterface implements Seq.Proxy, CtrlInterface {
        private final int refnum;

        proxyCtrlInterface(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        @Override public final int incRefnum() { Seq.incGoRef(refnum, this); return refnum; }

        private standin.solvotix.GoSolvotix go() { return (standin.solvotix.GoSolvotix) Seq.goObject(refnum); }

        public void proxyPackets(TunInterface tun, String name) { go().proxyPackets(tun, name); }
        public void proxyPacketsFromFD(long fd, String name) { go().proxyPacketsFromFD(fd, name); }
        public void close() { go().close(); }
        public native String getInfo();
        public native String getStatus();
        public native String getTrustConfig(boolean withCerts);
        public void startHTTPProxy(String addr) { go().startHTTPProxy(addr); }
    }
}
