// Part of the stand-in for the vendor's Go library package auth (see auth.Auth): what the Go auth and sign sessions
// share. A session talks to the terminal's frontend (frontend URL + "/" + session id) through the tls stand-in
// (standin.tls.GoClient, made from the app's TlsParams JSON): it fetches its task at once (GET task), checks that the
// terminal's certificate, which the app got with the detached session, signed it (X-Terminal-Signature), and sends the
// card's certificate for a challenge (POST cert). A failed request or an answer other than 2xx is a Go error: an
// Exception with the frontend's message.
package standin.auth;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import standin.tls.GoClient;

abstract class GoBAuthV3 {
    /** A frontend's answer. */
    static final class Response {
        final JSONObject headers;
        final byte[] body;

        Response(JSONObject headers, byte[] body) {
            this.headers = headers;
            this.body = body;
        }
    }

    private final GoClient client;
    private final String base;
    private final PublicKey terminalKey;
    protected byte[] task;

    GoBAuthV3(String frontendURL, String sessionID, byte[] terminalCert, byte[] tlsParams) throws Exception {
        try {
            client = new GoClient(tlsParams, null);
            terminalKey = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(terminalCert)).getPublicKey();
        } catch (GeneralSecurityException | Error e) {
            throw new Exception("auth: " + e.getMessage(), e);
        }
        base = frontendURL + "/" + sessionID;
        task = signedTask(call("GET", "task", null));
    }

    /** The task parameters (JSON). */
    public byte[] task() {
        return task;
    }

    /** Sends the card's certificate and serial; the frontend answers {"challenge": Base64}. */
    public byte[] sendCardCert(byte[] cert, String serial) throws Exception {
        if (cert == null || cert.length == 0) {
            throw new Exception("auth: no card certificate");
        }
        return call("POST", "cert", new JSONObject()
                .put("cert", Base64.getEncoder().encodeToString(cert))
                .put("serial", serial == null ? "" : serial)).body;
    }

    /** One request to the frontend. */
    protected Response call(String method, String path, JSONObject body) throws Exception {
        JSONObject headers = new JSONObject().put("headers", new JSONObject()
                .put("Content-Type", "application/json").put("Accept", "application/json"));
        byte[] answer;
        try {
            answer = client.execute(method, base + "/" + path,
                    body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8),
                    headers.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Error e) {
            throw new Exception("auth: " + e.getMessage(), e);
        }
        JSONObject response = new JSONObject(new String(answer, StandardCharsets.UTF_8));
        byte[] responseBody = Base64.getDecoder().decode(response.optString("body", ""));
        int status = response.getInt("statusCode");
        if (status < 200 || status > 299) {
            String message = new String(responseBody, StandardCharsets.UTF_8);
            try {
                message = new JSONObject(message).optString("error", message);
            } catch (JSONException e) {
                // not JSON: the body as it is
            }
            throw new Exception("auth: " + method + " " + path + ": " + status + " " + message);
        }
        JSONObject responseHeaders = response.optJSONObject("headers");
        return new Response(responseHeaders == null ? new JSONObject() : responseHeaders, responseBody);
    }

    /** The body of a task answer, once the terminal's signature over it verifies. */
    protected byte[] signedTask(Response response) throws Exception {
        String signature = response.headers.optString("X-Terminal-Signature", "");
        if (signature.isEmpty()) {
            throw new Exception("auth: the task is not signed");
        }
        Signature verifier = Signature.getInstance(terminalKey.getAlgorithm().equals("EC") ? "SHA256withECDSA" : "SHA256withRSA");
        verifier.initVerify(terminalKey);
        verifier.update(response.body);
        if (!verifier.verify(Base64.getDecoder().decode(signature))) {
            throw new Exception("auth: the task is not signed by the terminal");
        }
        return response.body;
    }
}
