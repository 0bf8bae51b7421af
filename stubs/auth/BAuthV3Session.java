// Stand-in for the gomobile binding of the Go type auth.BAuthV3Session of the vendor's Go library (missing from the
// tree): the proxy of an auth session, whose Go side is standin.auth.GoBAuthV3Session. Written as gomobile writes a
// struct: the exported field Task as getTask(), each method a one-line body that asks the Go-side object.
package auth;

import go.Seq;

public final class BAuthV3Session implements Seq.Proxy {
    static { Auth.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    BAuthV3Session(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private standin.auth.GoBAuthV3Session go() { return (standin.auth.GoBAuthV3Session) Seq.goObject(refnum); }

    /** The task's parameters (JSON). */
    public final byte[] getTask() { return go().task(); }

    /** Sends the card's certificate (DER) and serial; gives {"challenge": Base64} JSON. */
    public byte[] sendCardCert(byte[] cert, String serial) throws Exception { return go().sendCardCert(cert, serial); }

    /** Answers the challenge with the unwrapped secret and the card's data (JSON). */
    public void respond(byte[] secret, byte[] cardInfo, String agent) throws Exception { go().respond(secret, cardInfo, agent); }

    @Override public String toString() {
        return "BAuthV3Session{}";
    }
}
