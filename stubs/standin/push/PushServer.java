// Stand-in for the push server that the app's push client talks to (push/PusherUtil, push/MessagingWorker):
// http://push.example:8080/api/v1, reached through the host setting (security.hosts). It keeps accounts' sessions,
// their registered Firebase tokens and the messages it sends, and answers from them:
//   POST /api/v1/users/login  {"id": account}                       -> 200 and a session cookie; no id: 400
//   POST /api/v1/users/logout {"id": account}                       -> 200, the session ends; no session: 401
//   POST /api/v1/tokens/      {"token": {"token": t, "platform": p}} -> 200, t registered for the session's account;
//                                                                       no session: 401; no token: 400
//   POST /api/v1/notifications/{messageId}/confirm                  -> 200 once for a message it sent; else 404
// A login or token body not declared as application/json is refused with 415, as a JSON API does.
// send(account, data) makes a message for an account with a registered token and gives the data payload the
// messaging platform hands to the app (with its "messageId"); the platform itself (Firebase's backend) is not here.
package standin.push;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import standin.net.LocalHosts;

public final class PushServer implements AutoCloseable {
    /** The host and port that the app's push client names. */
    public static final String HOST = "push.example:8080";
    private static final String BASE = "/api/v1";
    private static final String COOKIE = "PUSHSESSION";

    private final HttpServer server;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, List<String>> tokens = new HashMap<>();
    private final Map<String, Integer> logins = new HashMap<>();
    private final Map<String, String> sent = new HashMap<>();
    private final List<String> confirmed = new ArrayList<>();

    private PushServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free loopback port, with the routing of the host setting installed. */
    public static PushServer start() throws IOException {
        LocalHosts.install();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        PushServer push = new PushServer(http);
        http.createContext(BASE + "/", push::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "push server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return push;
    }

    /** The loopback port that the host setting maps HOST to. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** The host setting entry for this server. */
    public String hostsEntry() {
        return HOST + "=127.0.0.1:" + port();
    }

    /**
     * A message for an account: the data payload (with its new "messageId") that the messaging platform delivers to
     * the account's device. Throws when the account has registered no token, as nothing could deliver it.
     */
    public synchronized Map<String, String> send(String account, Map<String, String> data) {
        if (tokens(account).isEmpty()) {
            throw new IllegalStateException("no token registered for " + account);
        }
        String messageId = UUID.randomUUID().toString();
        sent.put(messageId, account);
        Map<String, String> payload = new LinkedHashMap<>(data);
        payload.put("messageId", messageId);
        return payload;
    }

    public synchronized List<String> tokens(String account) {
        return new ArrayList<>(tokens.getOrDefault(account, List.of()));
    }

    public synchronized int logins(String account) {
        return logins.getOrDefault(account, 0);
    }

    public synchronized List<String> confirmed() {
        return new ArrayList<>(confirmed);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            handle(exchange, exchange.getRequestURI().getPath());
        }
    }

    private void handle(HttpExchange exchange, String fullPath) throws IOException {
        try {
            String path = fullPath.substring(BASE.length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!exchange.getRequestMethod().equals("POST")) {
                answer(exchange, 405);
                return;
            }
            if ((path.equals("/users/login") || path.equals("/tokens/")) && !declaresJson(exchange)) {
                answer(exchange, 415);
                return;
            }
            synchronized (this) {
                if (path.equals("/users/login")) {
                    login(exchange, body);
                } else if (path.equals("/users/logout")) {
                    answer(exchange, sessions.remove(session(exchange)) != null ? 200 : 401);
                } else if (path.equals("/tokens/")) {
                    register(exchange, body);
                } else if (path.startsWith("/notifications/") && path.endsWith("/confirm")) {
                    String messageId = path.substring("/notifications/".length(), path.length() - "/confirm".length());
                    boolean known = sent.remove(messageId) != null;
                    if (known) {
                        confirmed.add(messageId);
                    }
                    answer(exchange, known ? 200 : 404);
                } else {
                    answer(exchange, 404);
                }
            }
        } catch (JSONException e) {
            answer(exchange, 400);
        }
    }

    private void login(HttpExchange exchange, String body) throws IOException, JSONException {
        String account = new JSONObject(body).optString("id");
        if (account.isBlank()) {
            answer(exchange, 400);
            return;
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, account);
        logins.merge(account, 1, Integer::sum);
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
        answer(exchange, 200);
    }

    private void register(HttpExchange exchange, String body) throws IOException, JSONException {
        String account = sessions.get(session(exchange));
        if (account == null) {
            answer(exchange, 401);
            return;
        }
        String token = new JSONObject(body).getJSONObject("token").optString("token");
        if (token.isBlank()) {
            answer(exchange, 400);
            return;
        }
        tokens.computeIfAbsent(account, a -> new ArrayList<>()).add(token);
        answer(exchange, 200);
    }

    private static boolean declaresJson(HttpExchange exchange) {
        return exchange.getRequestHeaders().getOrDefault("Content-Type", List.of()).stream()
                .anyMatch(type -> type.startsWith("application/json"));
    }

    private static String session(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(COOKIE)) {
                    return pair[1];
                }
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, int code) throws IOException {
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
