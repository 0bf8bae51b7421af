// Stand-in for the gomobile binding of the vendor's Go card library, package io (class io.Io), which the tree's callers
// (id_card/IdCardEngine) use and the tree does not hold. Written as gomobile writes a package class, with each native
// method a one-line Java body that asks its Go-side stand-in (standin.idcard.GoCardSession) through go.Seq.
package io;

import go.Seq;

public abstract class Io {
    static { Seq.touch(); }

    private Io() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    /** A session for single card operations. */
    public static IDCardInterface newCardSession() { return new proxyIDCardInterface(Seq.newRef(new standin.idcard.GoCardSession(false))); }

    /** A session that also runs scripts of operations (IMPORT_CARD). */
    public static IDCardInterface newScriptSession() { return new proxyIDCardInterface(Seq.newRef(new standin.idcard.GoCardSession(true))); }
}

/** The Java proxy of a Go object implementing IDCardInterface. */
final class proxyIDCardInterface implements Seq.Proxy, IDCardInterface {
    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    proxyIDCardInterface(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private standin.idcard.GoCardSession go() { return (standin.idcard.GoCardSession) Seq.goObject(refnum); }

    public void initialize(String operation, byte[] params, byte[] creds) throws Exception { go().initialize(operation, params, creds); }
    public byte[] getAPDUC() throws Exception { return go().getAPDUC(); }
    public void processAPDUR(byte[] apdur) throws Exception { go().processAPDUR(apdur); }
    public byte[] result() { return go().result(); }
}
