// Stand-in for the CRL distribution points that the app downloads CRLs from (the http and https URLs of
// terminal.CRLManager): one HTTP and one HTTPS server on loopback answer GET .../<name>.crl with a freshly signed CRL
// (DER). A CRL whose CA the app ships (src/main/assets/*.cer) is signed with that CA's key (see StandinCa); the others
// with a made-up CA named after the file. Each CRL carries a growing CRL number, thisUpdate an hour ago and nextUpdate
// `validity` after it, and lists the serial numbers revoked with revoke(). The HTTPS server's certificate is issued by
// the stand-in sub CA stend-gossuok-sub-2024, and this machine is made to trust its root (LocalHosts.trust).
// hostsSetting() gives the security.hosts entries that point the URLs' hosts at the two servers.
package standin.crl;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import standin.net.LocalHosts;
import standin.pki.StandinCa;

public final class CrlDistributionServer implements AutoCloseable {
    /** The CRLs signed by a CA that the app ships, by CRL file name: the CA's certificate file stem. */
    private static final Map<String, String> SHIPPED_ISSUERS = Map.of(
            "kuc.crl", "kuc",
            "ruc.crl", "root",
            "otcert-kuc_LLkHK3ma.crl", "kuc_62BNcDsS",
            "stend2-gossuok-root-2024.crl", "stend-gossuok-root-2024",
            "stend2-gossuok-sub-2024.crl", "stend-gossuok-sub-2024");
    private static final String TLS_ISSUER = "stend-gossuok-sub-2024";
    private static final String TLS_ROOT = "stend-gossuok-root-2024";

    private final Set<URI> urls = new LinkedHashSet<>();
    private final Map<String, StandinCa> issuers = new ConcurrentHashMap<>();
    private final Map<String, Map<BigInteger, Date>> revoked = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    private final AtomicInteger crlNumber = new AtomicInteger();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "crl distribution server");
        thread.setDaemon(true);
        return thread;
    });
    private final HttpServer http;
    private final HttpsServer https;
    private X509Certificate tlsCertificate;
    private volatile long validityMillis = 7 * 86_400_000L;

    /** Serves the CRLs of the given URLs; the HTTPS certificate names their https hosts. */
    public CrlDistributionServer(Collection<String> crlUrls) {
        List<String> tlsHosts = new ArrayList<>();
        for (String url : crlUrls) {
            URI uri = URI.create(url);
            urls.add(uri);
            if (uri.getScheme().equals("https") && !tlsHosts.contains(uri.getHost())) {
                tlsHosts.add(uri.getHost());
            }
        }
        try {
            InetSocketAddress loopback = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
            http = HttpServer.create(loopback, 0);
            https = HttpsServer.create(loopback, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext(tlsHosts)));
            for (HttpServer server : List.of(http, https)) {
                server.createContext("/", this::handle);
                server.setExecutor(executor);
                server.start();
            }
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot start the CRL distribution server", e);
        }
        LocalHosts.trust(StandinCa.load(TLS_ROOT).certificate);
        LocalHosts.install();
    }

    private SSLContext tlsContext(List<String> hosts) throws IOException, GeneralSecurityException {
        StandinCa issuer = StandinCa.load(TLS_ISSUER);
        KeyPair pair = StandinCa.ecKeyPair();
        tlsCertificate = issuer.serverCertificate(pair.getPublic(), hosts.isEmpty() ? List.of("localhost") : hosts);
        return StandinCa.serverTls(pair.getPrivate(), tlsCertificate, issuer.certificate);
    }

    /** The security.hosts entries for the hosts of the served URLs, e.g. "nces.by:443=127.0.0.1:40123". */
    public String hostsSetting() {
        Map<String, String> entries = new LinkedHashMap<>();
        for (URI uri : urls) {
            boolean tls = uri.getScheme().equals("https");
            int port = uri.getPort() != -1 ? uri.getPort() : tls ? 443 : 80;
            int local = (tls ? https : http).getAddress().getPort();
            entries.put(uri.getHost() + ":" + port, "127.0.0.1:" + local);
        }
        List<String> setting = new ArrayList<>();
        entries.forEach((name, target) -> setting.add(name + "=" + target));
        return String.join(",", setting);
    }

    /** The HTTPS server's certificate. */
    public X509Certificate tlsCertificate() {
        return tlsCertificate;
    }

    /** Lists a serial number in the CRL of this file name from now on. */
    public void revoke(String crlFileName, BigInteger serial) {
        revoked.computeIfAbsent(crlFileName, name -> new ConcurrentHashMap<>()).put(serial, new Date());
    }

    /** Answers this HTTP status instead of the CRL of this file name; 200 serves it again. */
    public void answer(String crlFileName, int httpStatus) {
        failures.put(crlFileName, httpStatus);
    }

    /** How long after its thisUpdate (an hour before it is made) a CRL's nextUpdate lies. */
    public void validity(long millis) {
        validityMillis = millis;
    }

    public int requests(String crlFileName) {
        AtomicInteger count = requests.get(crlFileName);
        return count == null ? 0 : count.get();
    }

    /** The CA that signs the CRL of this file name. */
    public StandinCa issuer(String crlFileName) {
        return issuers.computeIfAbsent(crlFileName, name -> SHIPPED_ISSUERS.containsKey(name)
                ? StandinCa.load(SHIPPED_ISSUERS.get(name)) : StandinCa.madeUp(name.replace(".crl", "")));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try (exchange; OutputStream out = exchange.getResponseBody()) {
            requests.computeIfAbsent(name, n -> new AtomicInteger()).incrementAndGet();
            int status = failures.getOrDefault(name, 200);
            if (!exchange.getRequestMethod().equals("GET") || !name.endsWith(".crl") || status != 200) {
                exchange.sendResponseHeaders(status != 200 ? status : 404, -1);
                return;
            }
            long thisUpdate = System.currentTimeMillis() - 3_600_000L;
            byte[] crl = issuer(name).crl(crlNumber.incrementAndGet(), new Date(thisUpdate),
                    new Date(thisUpdate + validityMillis), revoked.getOrDefault(name, Map.of()));
            exchange.getResponseHeaders().set("Content-Type", "application/pkix-crl");
            exchange.sendResponseHeaders(200, crl.length);
            out.write(crl);
        }
    }

    @Override
    public void close() {
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
    }
}
