// Stand-in for the Go side of auth.BAuthV3Session (vendor's Go library): a BAuth v3 auth session with a terminal's
// frontend (see GoBAuthV3). respond() proves the card with the secret it unwrapped and hands over the card's data.
package standin.auth;

import java.util.Base64;

import org.json.JSONObject;

public final class GoBAuthV3Session extends GoBAuthV3 {
    public GoBAuthV3Session(String frontendURL, String sessionID, byte[] terminalCert, byte[] tlsParams) throws Exception {
        super(frontendURL, sessionID, terminalCert, tlsParams);
    }

    public void respond(byte[] secret, byte[] cardInfo, String agent) throws Exception {
        call("POST", "respond", new JSONObject()
                .put("secret", Base64.getEncoder().encodeToString(secret))
                .put("card", new JSONObject(new String(cardInfo, java.nio.charset.StandardCharsets.UTF_8)))
                .put("agent", agent));
    }
}
