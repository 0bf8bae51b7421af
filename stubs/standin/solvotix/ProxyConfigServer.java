// Stand-in for the proxy-config server that usecases/proxy/GetProxyConfigUseCase downloads the local proxy's remote
// config from (https://config.updates.example/v5/update.bin, reached through the host setting security.hosts): an HTTPS
// server on loopback whose certificate the stand-in sub CA stend-gossuok-sub-2024 issues, and whose root this machine is
// made to trust (LocalHosts.trust). It answers GET /v5/update.bin with the config that the proxy engine stand-in (GoSolvotix) reads:
// {"version": 5, "tls": [host, ...], "roots": [Base64 DER CA, ...]}, built from the hosts and CAs it is given;
// answer(code) makes it answer that HTTP status instead.
package standin.solvotix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.net.LocalHosts;
import standin.pki.StandinCa;

public final class ProxyConfigServer implements AutoCloseable {
    /** The host and port that the config use case names. */
    public static final String HOST = "config.updates.example:443";
    private static final String TLS_ISSUER = "stend-gossuok-sub-2024";
    private static final String TLS_ROOT = "stend-gossuok-root-2024";
    private static final String PATH = "/v5/update.bin";

    private final HttpsServer server;
    private final byte[] config;
    private final AtomicInteger downloads = new AtomicInteger();
    private volatile int code = 200;

    private ProxyConfigServer(HttpsServer server, byte[] config) {
        this.server = server;
        this.config = config;
    }

    /** Starts the server on a free loopback port, trusted by this machine, with the routing of the host setting installed. */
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
        HttpsServer http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        try {
            http.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot set up the config server's TLS", e);
        }
        LocalHosts.trust(StandinCa.load(TLS_ROOT).certificate);
        ProxyConfigServer stand = new ProxyConfigServer(http, config);
        http.createContext("/", stand::handle);
        http.start();
        return stand;
    }

    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        StandinCa issuer = StandinCa.load(TLS_ISSUER);
        KeyPair pair = StandinCa.ecKeyPair();
        return StandinCa.serverTls(pair.getPrivate(), issuer.serverCertificate(pair.getPublic(), List.of(HOST.split(":")[0])),
                issuer.certificate);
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
