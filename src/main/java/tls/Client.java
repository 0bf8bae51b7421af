/*
 * Java-side handle for a client object held in a Seq reference table under an integer refnum. Both
 * constructors register the handle through Seq.trackGoRef, and execute looks the object up by
 * refnum on each call and forwards the request to it. equals, hashCode and toString read no
 * fields, so any two Client instances compare equal.
 */
package tls;

import go.Seq;

public final class Client implements Seq.Proxy {
    private final int refnum;

    static { Tls.touch(); }

    public Client(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public Client() { this.refnum = __New(); Seq.trackGoRef(this.refnum, this); }
    /**
     * Creates a new GoClient and stores it with Seq.newRef; the int that call returns becomes this
     * handle's refnum.
     */
    private static int __New() { return Seq.newRef(new standin.tls.GoClient()); }

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Client)) {
            return false;
        }
        Client that = (Client)o;
        return true;
    }

    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Client").append("{");
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public byte[] execute(String method, String url, byte[] body, byte[] headers) { return ((standin.tls.GoClient) Seq.goObject(refnum)).execute(method, url, body, headers); }
}
