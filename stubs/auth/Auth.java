// Stand-in for the gomobile binding of the vendor's Go library package auth (class auth.Auth), which the tree's
// callers (terminal/pure/PureTerminalClientDefault) use and the tree does not hold: the BAuth v3 client sessions with a
// terminal's frontend. Written as gomobile writes a package class, each native method a one-line Java body that asks
// its Go-side stand-in (standin.auth) through go.Seq; a Go error is thrown as an Exception.
package auth;

import go.Seq;

public abstract class Auth {
    static { Seq.touch(); tls.Tls.touch(); _init(); }

    private Auth() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    private static void _init() {}

    /**
     * An auth session with the frontend at frontendURL: the terminal's certificate (DER) vouches for the task it
     * serves; tlsParams are the TlsParams JSON of the connection.
     */
    public static BAuthV3Session newBauth3Session(String frontendURL, String sessionID, byte[] terminalCert, byte[] tlsParams) throws Exception { return new BAuthV3Session(Seq.newRef(new standin.auth.GoBAuthV3Session(frontendURL, sessionID, terminalCert, tlsParams))); }

    /** A sign session with the frontend at frontendURL, as newBauth3Session. */
    public static BAuthV3SignClient newBauth3SignSession(String frontendURL, String sessionID, byte[] terminalCert, byte[] tlsParams) throws Exception { return new BAuthV3SignClient(Seq.newRef(new standin.auth.GoBAuthV3SignClient(frontendURL, sessionID, terminalCert, tlsParams))); }
}
