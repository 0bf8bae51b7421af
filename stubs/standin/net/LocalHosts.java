// Stand-in for the network between the app and the hosts its code names (CRL distribution points, terminal servers):
// the one setting `security.hosts` points those hosts at stand-in servers on this machine, and nothing leaves it.
//
// security.hosts (a system property, read on every connection) is a comma-separated list of
//     name[:port]=127.0.0.1:localPort
// e.g. "nces.by=127.0.0.1:40123,dev.vendor.example:80=127.0.0.1:40124". A "name:port" entry wins over a plain "name"
// one. install() makes it work for every HTTP client of the process that asks the platform's ProxySelector (OkHttp
// and HttpURLConnection do): connections to any host but loopback go through a SOCKS5 relay on loopback that connects
// them to the mapped local port. A host the setting does not map is refused, so no run reaches a real host; loopback
// addresses connect directly.
//
// trust(ca) makes this machine trust a CA of the stand-in servers for TLS, as an OS trust store would: the platform's
// default trust (javax.net.ssl.trustStore) then holds that CA.
package standin.net;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.TrustManagerFactory;

public final class LocalHosts {
    /** The name of the setting. */
    public static final String SETTING = "security.hosts";

    private static ServerSocket relay;
    private static final Set<X509Certificate> TRUSTED = new LinkedHashSet<>();

    private LocalHosts() {
    }

    /** Routes the hosts of the setting through the relay; safe to call more than once. */
    public static synchronized void install() {
        if (relay != null) {
            return;
        }
        try {
            relay = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("cannot open the local host relay", e);
        }
        Thread acceptor = new Thread(LocalHosts::acceptLoop, "security.hosts relay");
        acceptor.setDaemon(true);
        acceptor.start();
        ProxySelector.setDefault(new Selector(relay.getLocalPort()));
    }

    /** The local port that the setting gives for host:port, or -1. */
    public static int localPort(String host, int port) {
        String setting = System.getProperty(SETTING, "");
        int plain = -1;
        for (String entry : setting.split(",")) {
            String[] pair = entry.trim().split("=");
            if (pair.length != 2) {
                continue;
            }
            String name = pair[0].trim().toLowerCase(Locale.ROOT);
            String target = pair[1].trim();
            int colon = target.lastIndexOf(':');
            String targetHost = colon < 0 ? "127.0.0.1" : target.substring(0, colon);
            if (!isLoopback(targetHost)) {
                continue;
            }
            int targetPort = Integer.parseInt(target.substring(colon + 1));
            if (name.equals(host.toLowerCase(Locale.ROOT) + ":" + port)) {
                return targetPort;
            }
            if (name.equals(host.toLowerCase(Locale.ROOT))) {
                plain = targetPort;
            }
        }
        return plain;
    }

    static boolean isLoopback(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("localhost") || h.startsWith("127.") || h.equals("::1") || h.equals("[::1]");
    }

    /** Adds a CA to this machine's default TLS trust. */
    public static synchronized void trust(X509Certificate ca) {
        TRUSTED.add(ca);
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            int i = 0;
            for (X509Certificate cert : TRUSTED) {
                store.setCertificateEntry("standin-ca-" + i++, cert);
            }
            File file = File.createTempFile("security-hosts-trust", ".p12");
            file.deleteOnExit();
            char[] password = "standin".toCharArray();
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, password);
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
            // The platform reads the new store once here, before clients read it concurrently.
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).init((KeyStore) null);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot write the local trust store", e);
        }
    }

    private static final class Selector extends ProxySelector {
        private final Proxy proxy;

        Selector(int relayPort) {
            this.proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(InetAddress.getLoopbackAddress(), relayPort));
        }

        @Override
        public List<Proxy> select(URI uri) {
            String host = uri.getHost();
            if (host == null || isLoopback(host)) {
                return List.of(Proxy.NO_PROXY);
            }
            return List.of(proxy);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    }

    private static void acceptLoop() {
        while (true) {
            try {
                Socket client = relay.accept();
                Thread connection = new Thread(() -> relayConnection(client), "security.hosts connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One SOCKS5 CONNECT (RFC 1928, no authentication), then bytes both ways. */
    private static void relayConnection(Socket client) {
        try (client) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            if (in.readUnsignedByte() != 5) {
                return;
            }
            in.skipNBytes(in.readUnsignedByte());
            out.write(new byte[]{5, 0});
            in.readUnsignedByte();
            int command = in.readUnsignedByte();
            in.readUnsignedByte();
            String host;
            int type = in.readUnsignedByte();
            if (type == 3) {
                host = new String(in.readNBytes(in.readUnsignedByte()), StandardCharsets.US_ASCII);
            } else {
                host = InetAddress.getByAddress(in.readNBytes(type == 1 ? 4 : 16)).getHostAddress();
            }
            int port = in.readUnsignedShort();
            int localPort = localPort(host, port);
            if (command != 1 || localPort < 0) {
                out.write(new byte[]{5, 2, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            Socket server;
            try {
                server = new Socket(InetAddress.getLoopbackAddress(), localPort);
            } catch (IOException e) {
                out.write(new byte[]{5, 5, 0, 1, 0, 0, 0, 0, 0, 0});
                return;
            }
            try (server) {
                out.write(new byte[]{5, 0, 0, 1, 127, 0, 0, 1, 0, 0});
                Thread upstream = new Thread(() -> pump(in, server), "security.hosts upstream");
                upstream.setDaemon(true);
                upstream.start();
                server.getInputStream().transferTo(out);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void pump(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }
}
