// Stand-in for the proxy-config server that usecases/proxy/GetProxyConfigUseCase downloads the local proxy's remote
// config from (http://config.updates.example/v5/update.bin, reached through the host setting security.hosts). It
// answers GET /v5/update.bin with the config that the proxy engine stand-in (GoSolvotix) reads:
// {"version": 5, "tls": [host, ...], "roots": [Base64 DER CA, ...]}, built from the hosts and CAs it is given;
// answer(code) makes it answer that HTTP status instead.
package standin.solvotix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.net.LocalHosts;

public final class ProxyConfigServer implements AutoCloseable {
    /** The host and port that the config use case names. */
    public static final String HOST = "config.updates.example:80";
    private static final String PATH = "/v5/update.bin";

    private final HttpServer server;
    private final byte[] config;
    private final AtomicInteger downloads = new AtomicInteger();
    private volatile int code = 200;

    private ProxyConfigServer(HttpServer server, byte[] config) {
        this.server = server;
        this.config = config;
    }

    /** Starts the server on a free loopback port with the routing of the host setting installed. */
    public static ProxyConfigServer start(List<String> tlsHosts, List<X509Certificate> roots) throws IOException {
        LocalHosts.install();
        JSONArray cas = new JSONArray();
        try {
            for (X509Certificate root : roots) {
                cas.put(Base64.getEncoder().encodeToString(root.getEncoded()));
            }
        } catch (CertificateEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] config;
        try {
            config = new JSONObject().put("version", 5).put("tls", new JSONArray(tlsHosts)).put("roots", cas)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ProxyConfigServer stand = new ProxyConfigServer(http, config);
        http.createContext("/", stand::handle);
        http.start();
        return stand;
    }

    /** The host setting entry for this server. */
    public String hostsEntry() {
        return HOST + "=127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers every later download with this HTTP status (200 gives the config). */
    public void answer(int code) {
        this.code = code;
    }

    /** How many times the config was downloaded. */
    public int downloads() {
        return downloads.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        boolean found = exchange.getRequestMethod().equals("GET") && exchange.getRequestURI().getPath().equals(PATH);
        int status = !found ? 404 : code;
        byte[] body = status == 200 ? config : new byte[0];
        if (status == 200) {
            downloads.incrementAndGet();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
