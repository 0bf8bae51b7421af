// Stand-in for the package functions of the vendor's Go library tls (bound as tls.Tls): new clients (see GoClient),
// the process-wide default client, and a look at a server's TLS setup.
package standin.tls;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import go.Seq;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import x509.RevocationProvider;

public final class GoTls {
    private static Integer defaultClient;

    private GoTls() {
    }

    /** A new client (see GoClient), as its binding proxy. */
    public static tls.Client client(byte[] params, RevocationProvider provider) {
        return new tls.Client(Seq.newRef(new GoClient(params, provider)));
    }

    /** The default client, made from these params on first use. */
    public static synchronized tls.Client shared(byte[] params, RevocationProvider provider) {
        if (defaultClient == null) {
            defaultClient = Seq.newRef(new GoClient(params, provider));
        }
        return new tls.Client(defaultClient);
    }

    public static synchronized void release() {
        defaultClient = null;
    }

    /**
     * Connects to hostname:443 (through the proxy the platform picks for it) and describes what the server offers:
     * {"host", "protocol", "cipherSuite", "certificates": [Base64 DER, ...]}. The chain is reported, not checked.
     */
    public static byte[] discover(String hostname) {
        List<Proxy> proxies = ProxySelector.getDefault().select(URI.create("https://" + hostname + "/"));
        Proxy proxy = proxies.isEmpty() ? Proxy.NO_PROXY : proxies.get(0);
        try (Socket raw = new Socket(proxy)) {
            raw.connect(proxy.type() == Proxy.Type.DIRECT
                    ? new InetSocketAddress(hostname, 443) : InetSocketAddress.createUnresolved(hostname, 443), 30000);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new ReportOnly()}, null);
            try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(raw, hostname, 443, false)) {
                socket.startHandshake();
                SSLSession session = socket.getSession();
                JSONArray certificates = new JSONArray();
                for (Certificate cert : session.getPeerCertificates()) {
                    certificates.put(Base64.getEncoder().encodeToString(cert.getEncoded()));
                }
                return new JSONObject()
                        .put("host", hostname)
                        .put("protocol", session.getProtocol())
                        .put("cipherSuite", session.getCipherSuite())
                        .put("certificates", certificates)
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (IOException | GeneralSecurityException | JSONException e) {
            throw new Error("tls: discover " + hostname + ": " + e.getMessage(), e);
        }
    }

    private static final class ReportOnly implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
