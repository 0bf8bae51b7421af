// Stand-in for the one-time-code coordinator that the app's one-time-code client talks to
// (terminal/onetimecode/DefaultOneTimeCodeClient, https://coordinator.example:443), and for the backend that takes up a
// code: an HTTPS server on loopback, reached through the host setting (security.hosts). Its certificate is issued by the
// stand-in sub CA stend-gossuok-sub-2024, and this machine is made to trust its root (LocalHosts.trust). It issues codes,
// expires them and hands out the task once a code is used:
//   POST /api/v1/sessions?proto=id-card:one-time-code  {"introspector": i, "cardID": c}, header X-Idcard-Id: c
//        -> 201 and a new session (WAITING_BACKEND) with a fresh six-digit code that lives codeLifetime(); a missing or
//           other proto, card id or a header that does not match the body: 400
//   GET  /api/v1/sessions/{id}       -> 200 and the session; once a backend used its code: GOT_BACKEND with
//        protoData.backend.address, the address of the backend that holds the task (this server)
//   GET  /api/v1/sessions/{id}/task  -> 200 {"type": "login", "taskLogin": {"terminalSessionURL": url}} once the code
//        was used; before that 404
// A session asked for with another card id (X-Idcard-Id) is 403, an unknown one 404, and one whose code expired unused
// 410; each error has the body {"message": ..., "code": ...}, with the code "expired" for an expired one.
// useCode(code, terminalSessionUrl) is what a terminal backend does with a code that the user gives it.
package standin.otc;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import standin.net.LocalHosts;
import standin.pki.StandinCa;

public final class CoordinatorServer implements AutoCloseable {
    /** The host and port that the app's one-time-code client names. */
    public static final String HOST = "coordinator.example";
    public static final int PORT = 443;
    private static final String BASE = "/api/v1/sessions";
    private static final String PROTO = "id-card:one-time-code";
    private static final String TLS_ISSUER = "stend-gossuok-sub-2024";
    private static final String TLS_ROOT = "stend-gossuok-root-2024";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "one-time-code coordinator");
        thread.setDaemon(true);
        return thread;
    });
    private final HttpsServer https;
    private volatile long codeLifetimeMillis = 60_000L;

    private static final class Session {
        final String id;
        final String code;
        final String cardId;
        final String introspector;
        final long created;
        final long expires;
        String terminalSessionUrl;

        Session(String id, String code, String cardId, String introspector, long created, long expires) {
            this.id = id;
            this.code = code;
            this.cardId = cardId;
            this.introspector = introspector;
            this.created = created;
            this.expires = expires;
        }
    }

    /** Starts the server on a free loopback port, trusted by this machine, with the routing of the host setting. */
    public CoordinatorServer() {
        try {
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            https.createContext(BASE, this::handle);
            https.setExecutor(executor);
            https.start();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot start the one-time-code coordinator", e);
        }
        LocalHosts.trust(StandinCa.load(TLS_ROOT).certificate);
        LocalHosts.install();
    }

    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        StandinCa issuer = StandinCa.load(TLS_ISSUER);
        KeyPair pair = StandinCa.ecKeyPair();
        return StandinCa.serverTls(pair.getPrivate(), issuer.serverCertificate(pair.getPublic(), List.of(HOST)), issuer.certificate);
    }

    /** The security.hosts entry for this server. */
    public String hostsEntry() {
        return HOST + ":" + PORT + "=127.0.0.1:" + https.getAddress().getPort();
    }

    /** How long a code issued from now on stays valid. */
    public void codeLifetime(long millis) {
        codeLifetimeMillis = millis;
    }

    /**
     * A backend takes up a code that the user gave it: the code's session gets its task (the terminal session URL).
     * False when no session waits with that code (unknown, already used or expired).
     */
    public synchronized boolean useCode(String code, String terminalSessionUrl) {
        long now = System.currentTimeMillis();
        for (Session session : sessions.values()) {
            if (session.code.equals(code) && session.terminalSessionUrl == null && now < session.expires) {
                session.terminalSessionUrl = terminalSessionUrl;
                return true;
            }
        }
        return false;
    }

    @Override
    public void close() {
        https.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            handle(exchange, exchange.getRequestMethod());
        }
    }

    private void handle(HttpExchange exchange, String method) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(BASE.length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String cardId = exchange.getRequestHeaders().getFirst("X-Idcard-Id");
            synchronized (this) {
                if (method.equals("POST") && path.isEmpty()) {
                    create(exchange, exchange.getRequestURI().getQuery(), body, cardId);
                    return;
                }
                String[] parts = path.split("/");
                boolean task = parts.length == 3 && parts[2].equals("task");
                if (!method.equals("GET") || parts.length < 2 || parts.length > 3 || (parts.length == 3 && !task)) {
                    error(exchange, 404, "not_found", "No such resource");
                    return;
                }
                Session session = sessions.get(parts[1]);
                if (session == null) {
                    error(exchange, 404, "not_found", "No such session");
                } else if (!session.cardId.equals(cardId)) {
                    error(exchange, 403, "forbidden", "The session belongs to another card");
                } else if (session.terminalSessionUrl == null && System.currentTimeMillis() >= session.expires) {
                    error(exchange, 410, "expired", "The code has expired");
                } else if (task) {
                    if (session.terminalSessionUrl == null) {
                        error(exchange, 404, "no_task", "No backend has taken up the code yet");
                    } else {
                        answer(exchange, 200, new JSONObject().put("type", "login")
                                .put("taskLogin", new JSONObject().put("terminalSessionURL", session.terminalSessionUrl)));
                    }
                } else {
                    answer(exchange, 200, json(session));
                }
            }
        } catch (JSONException e) {
            error(exchange, 400, "bad_request", "Malformed request");
        }
    }

    private void create(HttpExchange exchange, String query, String body, String cardId) throws IOException, JSONException {
        JSONObject request = new JSONObject(body);
        String bodyCardId = request.optString("cardID");
        if (!("proto=" + PROTO).equals(query) || bodyCardId.isEmpty() || !bodyCardId.equals(cardId)) {
            error(exchange, 400, "bad_request", "A session needs the one-time-code proto and the card id");
            return;
        }
        long now = System.currentTimeMillis();
        Session session = new Session(UUID.randomUUID().toString(), newCode(now), cardId,
                request.optString("introspector"), now, now + codeLifetimeMillis);
        sessions.put(session.id, session);
        answer(exchange, 201, json(session));
    }

    /** Six digits that no code still valid has. */
    private String newCode(long now) {
        while (true) {
            String code = String.format("%06d", random.nextInt(1_000_000));
            if (sessions.values().stream().noneMatch(s -> s.code.equals(code) && now < s.expires)) {
                return code;
            }
        }
    }

    private static JSONObject json(Session session) throws JSONException {
        JSONObject protoData = new JSONObject().put("slotInfo",
                new JSONObject().put("introspector", session.introspector).put("cardID", session.cardId));
        if (session.terminalSessionUrl != null) {
            protoData.put("backend", new JSONObject().put("address", "https://" + HOST + ":" + PORT));
        }
        return new JSONObject()
                .put("status", session.terminalSessionUrl != null ? "GOT_BACKEND" : "WAITING_BACKEND")
                .put("proto", PROTO)
                .put("sessionID", session.id)
                .put("code", session.code)
                .put("anonymous", false)
                .put("sessionCreated", date(session.created))
                .put("sessionExpired", date(session.expires))
                .put("codeCreated", date(session.created))
                .put("codeExpired", date(session.expires))
                .put("protoData", protoData);
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        try {
            answer(exchange, status, new JSONObject().put("message", message).put("code", code));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
