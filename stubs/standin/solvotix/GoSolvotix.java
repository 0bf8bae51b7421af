// Stand-in for the Go side of solvotix.Solvotix.enable of the vendor's Go library: the local proxy engine that the app
// enables with its remote config and then runs as an HTTP proxy on a local address.
//
// The remote config (the blob that the app downloads from the proxy-config server, standin.solvotix.ProxyConfigServer)
// is JSON: {"version": n, "tls": ["host", ...], "roots": [CA certificate, PEM or Base64 DER, ...]}. The proxy takes
// absolute-form HTTP requests (GET http://host/path ...) and CONNECT tunnels. A request to a host listed in "tls" goes
// on to that host over HTTPS (port 443, or the port the request names): the server's chain must lead to a root of the
// config, and the app's revocation verifier is asked with {"chain": [certificate, ...]} (Base64 DER, leaf first); a
// refused chain is answered 502. Other hosts are reached over plain HTTP. Upstream connections follow the platform's
// ProxySelector (the host setting, see standin.net.LocalHosts). Each request and the start and stop are reported to
// the event listener as JSON ({"type": "started" | "request" | "refused" | "stopped", ...}). TUN mode is not here.
package standin.solvotix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import solvotix.EventListener;
import solvotix.Logger;
import solvotix.RevocationVerifier;
import solvotix.TunInterface;

public final class GoSolvotix {
    private final Logger logger;
    private final RevocationVerifier verifier;
    private final EventListener listener;
    private final Set<String> tlsHosts = new HashSet<>();
    private final List<X509Certificate> roots = new ArrayList<>();
    private final SSLSocketFactory tls;
    private volatile ServerSocket server;

    public GoSolvotix(String configJson, Logger logger, RevocationVerifier verifier, EventListener listener) throws Exception {
        this.logger = logger;
        this.verifier = verifier;
        this.listener = listener;
        JSONObject remote;
        try {
            JSONObject params = new JSONObject(configJson).getJSONObject("remcfgParams");
            byte[] blob = Base64.getMimeDecoder().decode(params.getString("blob"));
            remote = new JSONObject(new String(blob, StandardCharsets.UTF_8));
            JSONArray hosts = remote.optJSONArray("tls");
            for (int i = 0; hosts != null && i < hosts.length(); i++) {
                tlsHosts.add(hosts.getString(i).toLowerCase(Locale.ROOT));
            }
            JSONArray cas = remote.optJSONArray("roots");
            CertificateFactory x509 = CertificateFactory.getInstance("X.509");
            for (int i = 0; cas != null && i < cas.length(); i++) {
                String ca = cas.getString(i);
                byte[] der = ca.contains("-----BEGIN") ? ca.getBytes(StandardCharsets.US_ASCII) : Base64.getMimeDecoder().decode(ca);
                roots.add((X509Certificate) x509.generateCertificate(new ByteArrayInputStream(der)));
            }
        } catch (JSONException | IllegalArgumentException e) {
            throw new Exception("solvotix: bad config: " + e.getMessage(), e);
        }
        KeyStore trust = null;
        if (!roots.isEmpty()) {
            trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            for (int i = 0; i < roots.size(); i++) {
                trust.setCertificateEntry("root" + i, roots.get(i));
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        this.tls = context.getSocketFactory();
        logger.logMessage("config version " + remote.optInt("version") + ": " + tlsHosts.size() + " TLS hosts, " + roots.size() + " roots");
    }

    /** addr: {"address": "127.0.0.1", "port": n}. */
    public synchronized void startHTTPProxy(String addr) {
        if (server != null) {
            throw new IllegalStateException("solvotix: HTTP proxy already running");
        }
        try {
            JSONObject a = new JSONObject(addr);
            ServerSocket socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getByName(a.getString("address")), a.getInt("port")));
            server = socket;
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("solvotix: cannot start the HTTP proxy on " + addr + ": " + e.getMessage(), e);
        }
        ServerSocket socket = server;
        Thread acceptor = new Thread(() -> acceptLoop(socket), "solvotix http proxy");
        acceptor.setDaemon(true);
        acceptor.start();
        event("started", "addr", socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort());
    }

    public synchronized void close() {
        ServerSocket socket = server;
        server = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            event("stopped", null, null);
        }
    }

    public void proxyPackets(TunInterface tun, String name) {
        throw new UnsupportedOperationException("solvotix stand-in: no TUN mode");
    }

    public void proxyPacketsFromFD(long fd, String name) {
        throw new UnsupportedOperationException("solvotix stand-in: no TUN mode");
    }

    private void acceptLoop(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread connection = new Thread(() -> serve(client), "solvotix connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            List<String> head = readHead(in);
            if (head.isEmpty()) {
                return;
            }
            String[] line = head.get(0).split(" ");
            if (line.length != 3) {
                answer(out, 400, "bad request line");
                return;
            }
            logger.logMessage(head.get(0));
            if (line[0].equals("CONNECT")) {
                int colon = line[1].lastIndexOf(':');
                Socket upstream = connect(line[1].substring(0, colon), Integer.parseInt(line[1].substring(colon + 1)));
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                event("request", "url", line[1]);
                Thread back = new Thread(() -> pipe(upstreamIn(upstream), out), "solvotix tunnel");
                back.setDaemon(true);
                back.start();
                pipe(in, upstream.getOutputStream());
                back.join();
                upstream.close();
                return;
            }
            URI uri = URI.create(line[1]);
            if (uri.getHost() == null) {
                answer(out, 400, "not a proxy request");
                return;
            }
            String host = uri.getHost();
            boolean secure = tlsHosts.contains(host.toLowerCase(Locale.ROOT));
            int port = uri.getPort() > 0 ? uri.getPort() : secure ? 443 : 80;
            Socket upstream = connect(host, port);
            if (secure) {
                SSLSocket ssl = (SSLSocket) tls.createSocket(upstream, host, port, true);
                try {
                    ssl.startHandshake();
                    verifyRevocation(ssl.getSession().getPeerCertificates());
                } catch (Exception e) {
                    ssl.close();
                    event("refused", "url", line[1]);
                    answer(out, 502, "solvotix: " + host + ": " + e.getMessage());
                    return;
                }
                upstream = ssl;
            }
            try (Socket up = upstream) {
                OutputStream upOut = up.getOutputStream();
                String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
                StringBuilder request = new StringBuilder(line[0] + " " + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + " HTTP/1.1\r\n");
                long length = 0;
                for (String header : head.subList(1, head.size())) {
                    String name = header.substring(0, Math.max(header.indexOf(':'), 0)).trim().toLowerCase(Locale.ROOT);
                    if (name.equals("connection") || name.startsWith("proxy-")) {
                        continue;
                    }
                    if (name.equals("content-length")) {
                        length = Long.parseLong(header.substring(header.indexOf(':') + 1).trim());
                    }
                    request.append(header).append("\r\n");
                }
                request.append("Connection: close\r\n\r\n");
                upOut.write(request.toString().getBytes(StandardCharsets.ISO_8859_1));
                copy(in, upOut, length);
                upOut.flush();
                event("request", "url", line[1]);
                pipe(up.getInputStream(), out);
            }
        } catch (Exception e) {
            logger.logMessage("connection failed: " + e);
        }
    }

    /** Asks the app's revocation verifier about the server's chain; it throws on a revoked certificate. */
    private void verifyRevocation(Certificate[] chain) throws Exception {
        JSONArray certs = new JSONArray();
        for (Certificate cert : chain) {
            certs.put(Base64.getEncoder().encodeToString(cert.getEncoded()));
        }
        verifier.verify(new JSONObject().put("chain", certs).toString());
    }

    private static Socket connect(String host, int port) throws IOException {
        List<Proxy> proxies = ProxySelector.getDefault() == null ? List.of(Proxy.NO_PROXY)
                : ProxySelector.getDefault().select(URI.create("socket://" + host + ":" + port));
        Proxy proxy = proxies.isEmpty() ? Proxy.NO_PROXY : proxies.get(0);
        Socket socket = proxy.type() == Proxy.Type.SOCKS ? new Socket(proxy) : new Socket();
        socket.connect(proxy.type() == Proxy.Type.SOCKS ? InetSocketAddress.createUnresolved(host, port)
                : new InetSocketAddress(host, port), 30_000);
        return socket;
    }

    private static InputStream upstreamIn(Socket socket) {
        try {
            return socket.getInputStream();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                String text = line.toString(StandardCharsets.ISO_8859_1).replaceAll("\r$", "");
                if (text.isEmpty()) {
                    return lines;
                }
                lines.add(text);
                line.reset();
            } else {
                line.write(b);
            }
        }
        return lines;
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (n < 0) {
                return;
            }
            out.write(buffer, 0, n);
            length -= n;
        }
    }

    private static void pipe(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private static void answer(OutputStream out, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + code + " " + (code == 502 ? "Bad Gateway" : "Bad Request") + "\r\nContent-Type: text/plain; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private void event(String type, String key, String value) {
        try {
            JSONObject event = new JSONObject().put("type", type);
            if (key != null) {
                event.put(key, value);
            }
            listener.notify(event.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String json(String key, Object value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
