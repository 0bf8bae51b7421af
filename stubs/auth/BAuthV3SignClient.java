// Stand-in for the gomobile binding of the Go type auth.BAuthV3SignClient of the vendor's Go library (missing from
// the tree): the proxy of a sign session, whose Go side is standin.auth.GoBAuthV3SignClient. Written as gomobile writes
// a struct: the exported field Task as getTask(), each method a one-line body that asks the Go-side object.
package auth;

import go.Seq;

public final class BAuthV3SignClient implements Seq.Proxy {
    static { Auth.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    BAuthV3SignClient(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private standin.auth.GoBAuthV3SignClient go() { return (standin.auth.GoBAuthV3SignClient) Seq.goObject(refnum); }

    /** The sign task's parameters (JSON). */
    public final byte[] getTask() { return go().task(); }

    /** Sends the card's certificate (DER) and serial; gives {"challenge": Base64} JSON. */
    public byte[] sendCardCert(byte[] cert, String serial) throws Exception { return go().sendCardCert(cert, serial); }

    /** Proves the card with the unwrapped secret; gives the sign task's parameters with the hashes to sign (JSON). */
    public byte[] updateTask(byte[] secret) throws Exception { return go().updateTask(secret); }

    /** Sends the signatures (the Sign JSON: the requests with their signatures, and the certificate). */
    public void respond(byte[] sign, String agent) throws Exception { go().respond(sign, agent); }

    @Override public String toString() {
        return "BAuthV3SignClient{}";
    }
}
