// Stand-in for the Go side of auth.BAuthV3SignClient (vendor's Go library): a BAuth v3 sign session with a terminal's
// frontend (see GoBAuthV3). updateTask() proves the card with the secret it unwrapped and gets the signed task with the
// hashes to sign; respond() sends the signatures.
package standin.auth;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;

public final class GoBAuthV3SignClient extends GoBAuthV3 {
    public GoBAuthV3SignClient(String frontendURL, String sessionID, byte[] terminalCert, byte[] tlsParams) throws Exception {
        super(frontendURL, sessionID, terminalCert, tlsParams);
    }

    public byte[] updateTask(byte[] secret) throws Exception {
        task = signedTask(call("POST", "task", new JSONObject().put("secret", Base64.getEncoder().encodeToString(secret))));
        return task;
    }

    public void respond(byte[] sign, String agent) throws Exception {
        call("POST", "respond", new JSONObject()
                .put("sign", new JSONObject(new String(sign, StandardCharsets.UTF_8)))
                .put("agent", agent));
    }
}
