// Stand-in for the package function of the vendor's Go library tls (bound as tls.Tls) that the app calls: new clients
// (see GoClient).
package standin.tls;

import go.Seq;
import x509.RevocationProvider;

public final class GoTls {
    private GoTls() {
    }

    /** A new client (see GoClient), as its binding proxy. */
    public static tls.Client client(byte[] params, RevocationProvider provider) {
        return new tls.Client(Seq.newRef(new GoClient(params, provider)));
    }
}
