// Stand-in for the terminal servers the app signs users in and signs documents with (the hosts of
// terminal.TerminalResource): HTTPS (and, for http:// terminals, HTTP) on loopback, with a certificate that the
// stand-in sub CA stend-gossuok-sub-2024 issues for the terminal hosts; hostsSetting() gives the security.hosts entries.
// A service opens a session (newAuthSession, newSignSession) and hands its id to the app in a deep link; the server
// then keeps the session and computes every answer:
//  - terminal API: POST <api>/v1/detach/<id> gives the frontend session (its URL and the terminal's certificate) and
//    the browser's package (X-Android-Package); DELETE <api>/v1/session/<id> cancels the session; GET of that URL (the
//    session URL that a one-time code or a QR code hands the app, sessionUrl) redirects (302) to the session's deep
//    link, which names this API (api=<api>/v1).
//  - BAuth v3 frontend (/bauth/v3/<frontend id>/...): GET task (the task JSON, signed by the terminal's key in
//    X-Terminal-Signature); POST cert (the card's certificate in, a fresh secret encrypted to the card's RSA key out as
//    the challenge); auth: POST respond (the secret checked, the card's data kept); sign: POST task (the secret checked,
//    the sign task with the hashes of the documents out, each tbs_hash a SHA-256 DigestInfo), POST respond (each
//    signature verified against the card's certificate over its document); GET return (307 to return/result, which
//    gives 302 to the service's return URI once the session is done, 307 to itself before).
//  - documents: HEAD and GET (with a byte Range, 206) of /documents/<name>.
package standin.terminal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.net.LocalHosts;
import standin.pki.StandinCa;

public final class TerminalServer implements AutoCloseable {
    private static final String TLS_ISSUER = "stend-gossuok-sub-2024";
    private static final String TLS_ROOT = "stend-gossuok-root-2024";
    private static final String FRONTEND = "/bauth/v3/";
    private static final byte[] SHA256_DIGEST_INFO = {0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01,
            0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};
    private static final Pattern DETACH = Pattern.compile(".*/v1/detach/([^/]+)");
    private static final Pattern SESSION = Pattern.compile(".*/v1/session/([^/]+)");
    private static final Pattern FRONTEND_CALL = Pattern.compile(Pattern.quote(FRONTEND) + "([^/]+)/(task|cert|respond|return|return/result)");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Where a session stands. */
    public enum State { CREATED, DETACHED, CHALLENGED, PROVEN, AUTHENTICATED, SIGNED, CANCELLED }

    private static final class Session {
        final String id = UUID.randomUUID().toString();
        final String frontendId = UUID.randomUUID().toString();
        final String returnUri;
        final String browserPackage;
        final Map<String, byte[]> documents;
        State state = State.CREATED;
        String launchMode;
        X509Certificate cardCertificate;
        byte[] secret;
        final Map<String, byte[]> signatures = new LinkedHashMap<>();

        Session(String returnUri, String browserPackage, Map<String, byte[]> documents) {
            this.returnUri = returnUri;
            this.browserPackage = browserPackage;
            this.documents = documents;
        }

        boolean sign() {
            return documents != null;
        }
    }

    /** An answer: status, headers and body (none for a HEAD or a redirect). */
    private static final class Answer {
        final int status;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body;

        Answer(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        static Answer json(int status, JSONObject json) {
            Answer answer = new Answer(status, json.toString().getBytes(StandardCharsets.UTF_8));
            answer.headers.put("Content-Type", "application/json");
            return answer;
        }

        static Answer error(int status, String message) {
            try {
                return json(status, new JSONObject().put("error", message));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        static Answer redirect(int status, String location) {
            Answer answer = new Answer(status, null);
            answer.headers.put("Location", location);
            return answer;
        }
    }

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Session> byFrontend = new ConcurrentHashMap<>();
    private final Map<String, byte[]> documents = new ConcurrentHashMap<>();
    private final Map<String, List<String>> ranges = new ConcurrentHashMap<>();
    private final Set<URI> apis = new LinkedHashSet<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "terminal server");
        thread.setDaemon(true);
        return thread;
    });
    private final HttpServer http;
    private final HttpsServer https;
    private final KeyPair terminalKeys = StandinCa.ecKeyPair();
    private X509Certificate terminalCertificate;
    private X509Certificate issuerCertificate;

    /** Serves the terminals of the given API URLs (TerminalResource's); the certificate names their hosts. */
    public TerminalServer(Collection<String> apiUrls) {
        List<String> hosts = new ArrayList<>();
        for (String url : apiUrls) {
            URI uri = URI.create(url);
            apis.add(uri);
            if (!hosts.contains(uri.getHost())) {
                hosts.add(uri.getHost());
            }
        }
        try {
            InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
            http = HttpServer.create(loopback, 0);
            https = HttpsServer.create(loopback, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext(hosts)));
            for (HttpServer server : List.of(http, https)) {
                server.createContext("/", this::handle);
                server.setExecutor(executor);
                server.start();
            }
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot start the terminal server", e);
        }
        LocalHosts.trust(StandinCa.load(TLS_ROOT).certificate);
        LocalHosts.install();
    }

    private SSLContext tlsContext(List<String> hosts) throws IOException, GeneralSecurityException {
        StandinCa issuer = StandinCa.load(TLS_ISSUER);
        issuerCertificate = issuer.certificate;
        terminalCertificate = issuer.serverCertificate(terminalKeys.getPublic(), hosts);
        return StandinCa.serverTls(terminalKeys.getPrivate(), terminalCertificate, issuerCertificate);
    }

    /** The security.hosts entries for the terminal hosts, e.g. "oauth.alpha.vendor.example:443=127.0.0.1:40125". */
    public String hostsSetting() {
        Map<String, String> entries = new LinkedHashMap<>();
        for (URI uri : apis) {
            boolean tls = uri.getScheme().equals("https");
            int port = uri.getPort() != -1 ? uri.getPort() : tls ? 443 : 80;
            entries.put(uri.getHost() + ":" + port, "127.0.0.1:" + (tls ? https : http).getAddress().getPort());
        }
        List<String> setting = new ArrayList<>();
        entries.forEach((name, target) -> setting.add(name + "=" + target));
        return String.join(",", setting);
    }

    /** A service asks to sign a user in: the id of the new session, for the app's deep link. */
    public String newAuthSession(String returnUri, String browserPackage) {
        return add(new Session(returnUri, browserPackage, null));
    }

    /** A service asks to sign these documents (name to content): the id of the new session. */
    public String newSignSession(String returnUri, String browserPackage, Map<String, byte[]> documents) {
        Map<String, byte[]> copy = new LinkedHashMap<>(documents);
        this.documents.putAll(copy);
        return add(new Session(returnUri, browserPackage, copy));
    }

    /** The URL of a session at the host of the first terminal API, which redirects to the session's deep link. */
    public String sessionUrl(String sessionId) {
        URI api = apis.iterator().next();
        return api.getScheme() + "://" + api.getRawAuthority() + "/v1/session/" + sessionId;
    }

    private String add(Session session) {
        sessions.put(session.id, session);
        byFrontend.put(session.frontendId, session);
        return session.id;
    }

    public State state(String sessionId) {
        Session session = sessions.get(sessionId);
        synchronized (session) {
            return session.state;
        }
    }

    /** How the app says its link came (the launch mode it detached the session with), or null. */
    public String launchMode(String sessionId) {
        Session session = sessions.get(sessionId);
        synchronized (session) {
            return session.launchMode;
        }
    }

    /** The verified signatures of a signed session, by document name. */
    public Map<String, byte[]> signatures(String sessionId) {
        Session session = sessions.get(sessionId);
        synchronized (session) {
            return new LinkedHashMap<>(session.signatures);
        }
    }

    /** The Range headers of the GET requests for this document, in order ("" for a GET of all of it). */
    public List<String> ranges(String documentName) {
        return Collections.unmodifiableList(ranges.getOrDefault(documentName, List.of()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Answer answer;
            try {
                answer = answer(exchange);
            } catch (JSONException | GeneralSecurityException | IllegalArgumentException e) {
                answer = Answer.error(400, e.getMessage());
            }
            exchange.getResponseHeaders().clear();
            answer.headers.forEach(exchange.getResponseHeaders()::set);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            if (answer.body == null || head) {
                exchange.sendResponseHeaders(answer.status, -1);
            } else {
                exchange.sendResponseHeaders(answer.status, answer.body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer.body);
                }
            }
        }
    }

    private Answer answer(HttpExchange exchange) throws IOException, JSONException, GeneralSecurityException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String origin = (exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + host;
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (path.startsWith("/documents/")) {
            return document(method, path.substring("/documents/".length()), exchange.getRequestHeaders().getFirst("Range"));
        }
        Matcher m = DETACH.matcher(path);
        if (m.matches() && method.equals("POST")) {
            return detach(sessions.get(m.group(1)), origin, new JSONObject(new String(body, StandardCharsets.UTF_8)));
        }
        m = SESSION.matcher(path);
        if (m.matches() && method.equals("GET")) {
            Session session = sessions.get(m.group(1));
            if (session == null) {
                return Answer.error(404, "no such session");
            }
            String api = origin + path.substring(0, path.lastIndexOf("/session/"));
            return Answer.redirect(302, "boauth2://" + (session.sign() ? "sign" : "auth") + "?session=" + session.id
                    + "&device=idcard&api=" + URLEncoder.encode(api, StandardCharsets.UTF_8));
        }
        if (m.matches() && method.equals("DELETE")) {
            Session session = sessions.get(m.group(1));
            if (session == null) {
                return Answer.error(404, "no such session");
            }
            synchronized (session) {
                session.state = State.CANCELLED;
            }
            return new Answer(200, null);
        }
        m = FRONTEND_CALL.matcher(path);
        if (!m.matches() || !byFrontend.containsKey(m.group(1))) {
            return Answer.error(404, "not found");
        }
        Session session = byFrontend.get(m.group(1));
        String base = origin + FRONTEND + session.frontendId;
        synchronized (session) {
            if (session.state == State.CANCELLED) {
                return Answer.error(410, "the session was cancelled");
            }
            if (session.state == State.CREATED) {
                return Answer.error(409, "the session is not detached");
            }
            String call = method + " " + m.group(2);
            JSONObject request = body.length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8));
            switch (call) {
                case "GET task":
                    return task(session, base, origin);
                case "POST cert":
                    return challenge(session, request);
                case "POST task":
                    if (!session.sign()) {
                        return Answer.error(404, "not a sign session");
                    }
                    if (!proves(session, request)) {
                        return Answer.error(403, "wrong secret");
                    }
                    session.state = State.PROVEN;
                    return task(session, base, origin);
                case "POST respond":
                    return session.sign() ? signatures(session, request) : authenticate(session, request);
                case "GET return":
                    return Answer.redirect(307, base + "/return/result");
                case "GET return/result":
                    boolean done = session.state == State.AUTHENTICATED || session.state == State.SIGNED;
                    return done ? Answer.redirect(302, session.returnUri + "?code=" + UUID.randomUUID())
                            : Answer.redirect(307, base + "/return/result");
                default:
                    return Answer.error(405, "method not allowed");
            }
        }
    }

    private Answer detach(Session session, String origin, JSONObject request) throws JSONException, GeneralSecurityException {
        if (session == null) {
            return Answer.error(404, "no such session");
        }
        synchronized (session) {
            if (session.state != State.CREATED) {
                return Answer.error(409, "the session is " + session.state);
            }
            request.getJSONObject("deviceInfo");
            session.launchMode = request.getString("launchMode");
            session.state = State.DETACHED;
        }
        Base64.Encoder b64 = Base64.getEncoder();
        Answer answer = Answer.json(200, new JSONObject()
                .put("frontend_session_id", session.frontendId)
                .put("frontend_url", origin + FRONTEND.substring(0, FRONTEND.length() - 1))
                .put("cert_chain", new JSONArray()
                        .put(b64.encodeToString(terminalCertificate.getEncoded()))
                        .put(b64.encodeToString(issuerCertificate.getEncoded()))));
        if (session.browserPackage != null) {
            answer.headers.put("X-Android-Package", session.browserPackage);
        }
        return answer;
    }

    /** The task, signed with the terminal's key; a proven sign session's task carries the hashes to sign. */
    private Answer task(Session session, String base, String origin) throws JSONException, GeneralSecurityException {
        JSONObject task = new JSONObject()
                .put("protocol", "bauth-v3")
                .put("factor", "idcard")
                .put("scopes", new JSONArray().put(session.sign() ? "sign" : "identity"))
                .put("app", "Stand-in service")
                .put("op", session.sign() ? "Document signing" : "Sign-in")
                .put("redirectURL", base + "/return")
                .put("sessionId", session.id)
                .put("nonce", Base64.getEncoder().encodeToString(random(16)));
        if (session.sign()) {
            JSONArray reqs = new JSONArray();
            for (Map.Entry<String, byte[]> document : session.documents.entrySet()) {
                JSONObject req = new JSONObject()
                        .put("descr", document.getKey())
                        .put("data_url", origin + "/documents/" + document.getKey());
                if (session.state == State.PROVEN) {
                    byte[] hash = MessageDigest.getInstance("SHA-256").digest(document.getValue());
                    req.put("hash", Base64.getEncoder().encodeToString(hash))
                            .put("tbs_hash", Base64.getEncoder().encodeToString(concat(SHA256_DIGEST_INFO, hash)));
                }
                reqs.put(req);
            }
            JSONObject sign = new JSONObject().put("reqs", reqs);
            if (session.state == State.PROVEN) {
                sign.put("cert", Base64.getEncoder().encodeToString(session.cardCertificate.getEncoded()));
            }
            task.put("sign", sign);
        }
        byte[] json = task.toString().getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(terminalKeys.getPrivate());
        signer.update(json);
        Answer answer = new Answer(200, json);
        answer.headers.put("Content-Type", "application/json");
        answer.headers.put("X-Terminal-Signature", Base64.getEncoder().encodeToString(signer.sign()));
        return answer;
    }

    /** A fresh secret that only the holder of the certificate's private key can read. */
    private Answer challenge(Session session, JSONObject request) throws JSONException, GeneralSecurityException {
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new java.io.ByteArrayInputStream(Base64.getDecoder().decode(request.getString("cert"))));
        certificate.checkValidity();
        if (!certificate.getPublicKey().getAlgorithm().equals("RSA")) {
            return Answer.error(400, "the card's key is not RSA");
        }
        session.cardCertificate = certificate;
        session.secret = random(32);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
        session.state = State.CHALLENGED;
        return Answer.json(200, new JSONObject().put("challenge", Base64.getEncoder().encodeToString(cipher.doFinal(session.secret))));
    }

    private static boolean proves(Session session, JSONObject request) throws JSONException {
        return session.secret != null && (session.state == State.CHALLENGED || session.state == State.PROVEN)
                && MessageDigest.isEqual(session.secret, Base64.getDecoder().decode(request.getString("secret")));
    }

    private Answer authenticate(Session session, JSONObject request) throws JSONException, GeneralSecurityException {
        if (!proves(session, request)) {
            return Answer.error(403, "wrong secret");
        }
        JSONObject card = request.getJSONObject("card");
        byte[] cert = Base64.getDecoder().decode(card.getJSONObject("esign").getString("cert01"));
        if (!Arrays.equals(cert, session.cardCertificate.getEncoded())) {
            return Answer.error(403, "the card data is not of the challenged card");
        }
        session.state = State.AUTHENTICATED;
        return new Answer(200, null);
    }

    /** Every document must come back signed, each signature verifying with the card's key over the document. */
    private Answer signatures(Session session, JSONObject request) throws JSONException, GeneralSecurityException {
        if (session.state != State.PROVEN) {
            return Answer.error(409, "the card has not proven its key");
        }
        JSONObject sign = request.getJSONObject("sign");
        if (!Arrays.equals(Base64.getDecoder().decode(sign.optString("cert")), session.cardCertificate.getEncoded())) {
            return Answer.error(400, "the signer's certificate is not the card's");
        }
        JSONArray reqs = sign.getJSONArray("reqs");
        Map<String, byte[]> verified = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> document : session.documents.entrySet()) {
            byte[] tbs = concat(SHA256_DIGEST_INFO, MessageDigest.getInstance("SHA-256").digest(document.getValue()));
            byte[] signature = null;
            for (int i = 0; i < reqs.length(); i++) {
                JSONObject req = reqs.getJSONObject(i);
                if (Arrays.equals(tbs, Base64.getDecoder().decode(req.optString("tbs_hash"))) && req.has("sign")) {
                    signature = Base64.getDecoder().decode(req.getString("sign"));
                }
            }
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(session.cardCertificate);
            verifier.update(document.getValue());
            if (signature == null || !verifier.verify(signature)) {
                return Answer.error(400, "no valid signature of " + document.getKey());
            }
            verified.put(document.getKey(), signature);
        }
        session.signatures.putAll(verified);
        session.state = State.SIGNED;
        return new Answer(200, null);
    }

    private Answer document(String method, String name, String range) {
        byte[] content = documents.get(name);
        if (content == null) {
            return Answer.error(404, "no such document");
        }
        Answer answer;
        if (method.equals("HEAD")) {
            answer = new Answer(200, null);
            answer.headers.put("Content-Length", String.valueOf(content.length));
        } else if (!method.equals("GET")) {
            return Answer.error(405, "method not allowed");
        } else if (range == null) {
            ranges.computeIfAbsent(name, n -> new CopyOnWriteArrayList<>()).add("");
            answer = new Answer(200, content);
        } else {
            ranges.computeIfAbsent(name, n -> new CopyOnWriteArrayList<>()).add(range);
            Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
            if (!m.matches() || Long.parseLong(m.group(1)) >= content.length) {
                answer = new Answer(416, null);
                answer.headers.put("Content-Range", "bytes */" + content.length);
                return answer;
            }
            int first = Integer.parseInt(m.group(1));
            int last = m.group(2).isEmpty() ? content.length - 1 : (int) Math.min(Long.parseLong(m.group(2)), content.length - 1);
            answer = new Answer(206, Arrays.copyOfRange(content, first, last + 1));
            answer.headers.put("Content-Range", "bytes " + first + "-" + last + "/" + content.length);
        }
        answer.headers.put("Content-Type", "application/octet-stream");
        answer.headers.put("Content-Disposition", "attachment; filename=\"" + name + "\"");
        answer.headers.put("Accept-Ranges", "bytes");
        return answer;
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(a);
        out.writeBytes(b);
        return out.toByteArray();
    }

    @Override
    public void close() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }
}
