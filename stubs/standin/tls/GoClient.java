// Stand-in for the Go type tls.Client of the vendor's Go library: an HTTP(S) client (OkHttp) built from the TlsParams
// JSON that the app gives it. It trusts the root CAs of "pki" (its sub CAs help to build the chain) and, with
// config.enable_int, the platform's CAs too; a server certificate listed in one of the given CRLs of its issuer is
// refused (for a chain trusted only by the platform, unless config.disable_int_crls); a RevocationProvider, when given,
// checks the chain as well. "user" gives a client certificate and key. Redirects are not followed: the caller sees
// them. execute(method, url, body, headers) takes the headers as {"headers": {...}} JSON and answers the TLSResponse
// JSON {statusCode, headers, body: Base64}, header names in Go's canonical form and no body when it is empty, as Go's
// HTTP client and JSON encoding give them; a request that fails throws an Error, as the library does.
package standin.tls;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathBuilderResult;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.x509.GoX509;
import x509.RevocationProvider;

public final class GoClient {
    private final OkHttpClient http;

    /** A client that trusts the platform's CAs only. */
    public GoClient() {
        this(null, null);
    }

    public GoClient(byte[] params, RevocationProvider revocationProvider) {
        try {
            JSONObject json = params == null || params.length == 0
                    ? new JSONObject() : new JSONObject(new String(params, StandardCharsets.UTF_8));
            JSONObject pki = json.optJSONObject("pki");
            JSONObject config = json.optJSONObject("config");
            boolean platformTrusted = pki == null || config == null || config.optBoolean("enable_int", false);
            boolean platformCrls = config == null || !config.optBoolean("disable_int_crls", false);
            Trust trust = new Trust(certificates(pki, "rootCAs"), certificates(pki, "subCAs"), crls(pki),
                    platformTrusted, platformCrls, revocationProvider);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers(json.optJSONObject("user")), new javax.net.ssl.TrustManager[]{trust}, null);
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .sslSocketFactory(context.getSocketFactory(), trust)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS);
            JSONArray suites = config == null ? null : config.optJSONArray("ciphersuites");
            if (suites != null && suites.length() > 0) {
                String[] names = new String[suites.length()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = suites.getString(i);
                }
                builder.connectionSpecs(List.of(
                        new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).cipherSuites(names).build(),
                        ConnectionSpec.CLEARTEXT));
            }
            this.http = builder.build();
        } catch (JSONException | GeneralSecurityException | IOException e) {
            throw new Error("tls: bad client params: " + e.getMessage(), e);
        }
    }

    private static List<X509Certificate> certificates(JSONObject pki, String key) throws JSONException {
        List<X509Certificate> certs = new ArrayList<>();
        JSONArray pems = pki == null ? null : pki.optJSONArray(key);
        for (int i = 0; pems != null && i < pems.length(); i++) {
            if (!pems.getString(i).isEmpty()) {
                certs.add(GoX509.certificate(pems.getString(i).getBytes(StandardCharsets.US_ASCII)));
            }
        }
        return certs;
    }

    /** Empty entries stand for CRLs not loaded yet and are skipped. */
    private static List<X509CRL> crls(JSONObject pki) throws JSONException {
        List<X509CRL> crls = new ArrayList<>();
        JSONArray pems = pki == null ? null : pki.optJSONArray("crls");
        for (int i = 0; pems != null && i < pems.length(); i++) {
            if (!pems.getString(i).isEmpty()) {
                crls.add(GoX509.crl(pems.getString(i).getBytes(StandardCharsets.US_ASCII)));
            }
        }
        return crls;
    }

    private static KeyManager[] keyManagers(JSONObject user) throws JSONException, GeneralSecurityException, IOException {
        if (user == null) {
            return null;
        }
        byte[] keyDer = GoX509.der(user.getString("key").getBytes(StandardCharsets.US_ASCII));
        List<Certificate> chain = new ArrayList<>(CertificateFactory.getInstance("X.509")
                .generateCertificates(new ByteArrayInputStream(user.getString("cert").getBytes(StandardCharsets.US_ASCII))));
        String algorithm = chain.get(0).getPublicKey().getAlgorithm();
        PrivateKey key = KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(keyDer));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("user", key, new char[0], chain.toArray(new Certificate[0]));
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(store, new char[0]);
        return factory.getKeyManagers();
    }

    public byte[] execute(String method, String url, byte[] body, byte[] headers) {
        try {
            Headers.Builder requestHeaders = new Headers.Builder();
            if (headers != null && headers.length > 0) {
                JSONObject map = new JSONObject(new String(headers, StandardCharsets.UTF_8)).optJSONObject("headers");
                for (Iterator<String> names = map == null ? null : map.keys(); names != null && names.hasNext(); ) {
                    String name = names.next();
                    requestHeaders.set(name, map.getString(name));
                }
            }
            RequestBody requestBody = null;
            boolean requiresBody = List.of("POST", "PUT", "PATCH").contains(method);
            boolean permitsBody = !method.equals("GET") && !method.equals("HEAD");
            if (requiresBody || (permitsBody && body != null && body.length > 0)) {
                requestBody = RequestBody.create(body == null ? new byte[0] : body, null);
            }
            Request request = new Request.Builder().url(url).headers(requestHeaders.build()).method(method, requestBody).build();
            try (Response response = http.newCall(request).execute()) {
                JSONObject responseHeaders = new JSONObject();
                for (String name : response.headers().names()) {
                    responseHeaders.put(canonical(name), String.join(", ", response.headers(name)));
                }
                byte[] responseBody = response.body() == null ? new byte[0] : response.body().bytes();
                JSONObject answer = new JSONObject()
                        .put("statusCode", response.code())
                        .put("headers", responseHeaders);
                if (responseBody.length > 0) {
                    answer.put("body", Base64.getEncoder().encodeToString(responseBody));
                }
                return answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            throw new Error("tls: " + method + " " + url + ": " + e.getMessage(), e);
        }
    }

    /**
     * A header name in Go's canonical form (net/textproto): the first letter and each letter after a hyphen upper
     * case, the rest lower case, e.g. "content-length" and "Content-length" give "Content-Length".
     */
    static String canonical(String name) {
        StringBuilder out = new StringBuilder(name.length());
        boolean upper = true;
        for (char c : name.toCharArray()) {
            if (c == ' ' || c > 0x7e) {
                return name;
            }
            out.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
            upper = c == '-';
        }
        return out.toString();
    }

    /** Server certificate checks: chain to a given root (or the platform's CAs), then the CRLs, then the provider. */
    static final class Trust implements X509TrustManager {
        private final Set<TrustAnchor> anchors = new HashSet<>();
        private final List<X509Certificate> subCAs;
        private final List<X509CRL> crls;
        private final X509TrustManager platform;
        private final boolean platformCrls;
        private final RevocationProvider revocationProvider;

        Trust(List<X509Certificate> roots, List<X509Certificate> subCAs, List<X509CRL> crls, boolean platformTrusted,
              boolean platformCrls, RevocationProvider revocationProvider) throws GeneralSecurityException {
            for (X509Certificate root : roots) {
                anchors.add(new TrustAnchor(root, null));
            }
            this.subCAs = subCAs;
            this.crls = crls;
            this.platformCrls = platformCrls;
            this.revocationProvider = revocationProvider;
            X509TrustManager platformTrust = null;
            if (platformTrusted) {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                platformTrust = (X509TrustManager) factory.getTrustManagers()[0];
            }
            this.platform = platformTrust;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            List<X509Certificate> path = pkiPath(chain);
            boolean checkCrls = true;
            if (path == null) {
                if (platform == null) {
                    throw new CertificateException("tls: server certificate is not issued by a trusted CA");
                }
                platform.checkServerTrusted(chain, authType);
                path = List.of(chain);
                checkCrls = platformCrls;
            }
            for (int i = 0; checkCrls && i < path.size(); i++) {
                X509Certificate cert = path.get(i);
                X509Certificate issuer = i + 1 < path.size() ? path.get(i + 1) : null;
                for (X509CRL crl : crls) {
                    if (crl.getIssuerX500Principal().equals(cert.getIssuerX500Principal()) && crl.isRevoked(cert)
                            && (issuer == null || verifies(crl, issuer))) {
                        throw new CertificateException("tls: server certificate " + cert.getSubjectX500Principal().getName()
                                + " is revoked");
                    }
                }
            }
            if (revocationProvider != null) {
                JSONArray pems = new JSONArray();
                for (X509Certificate cert : path) {
                    pems.put(Base64.getEncoder().encodeToString(cert.getEncoded()));
                }
                try {
                    revocationProvider.verify(new JSONObject().put("cert_chain", pems).toString().getBytes(StandardCharsets.UTF_8));
                } catch (JSONException | RuntimeException e) {
                    throw new CertificateException("tls: revocation check failed: " + e.getMessage(), e);
                }
            }
        }

        /** The chain from the server's certificate up to a given root (which ends it), or null. */
        private List<X509Certificate> pkiPath(X509Certificate[] chain) {
            if (anchors.isEmpty()) {
                return null;
            }
            try {
                X509CertSelector target = new X509CertSelector();
                target.setCertificate(chain[0]);
                PKIXBuilderParameters parameters = new PKIXBuilderParameters(anchors, target);
                parameters.setRevocationEnabled(false);
                List<X509Certificate> known = new ArrayList<>(List.of(chain));
                known.addAll(subCAs);
                parameters.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters(known)));
                PKIXCertPathBuilderResult result = (PKIXCertPathBuilderResult) CertPathBuilder.getInstance("PKIX").build(parameters);
                List<X509Certificate> path = new ArrayList<>();
                for (Certificate cert : result.getCertPath().getCertificates()) {
                    path.add((X509Certificate) cert);
                }
                path.add(result.getTrustAnchor().getTrustedCert());
                return path;
            } catch (GeneralSecurityException e) {
                return null;
            }
        }

        private static boolean verifies(X509CRL crl, X509Certificate issuer) {
            try {
                crl.verify(issuer.getPublicKey());
                return true;
            } catch (GeneralSecurityException e) {
                return false;
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            throw new CertificateException("tls: a client does not check client certificates");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            List<X509Certificate> issuers = new ArrayList<>();
            for (TrustAnchor anchor : anchors) {
                issuers.add(anchor.getTrustedCert());
            }
            if (platform != null) {
                issuers.addAll(List.of(platform.getAcceptedIssuers()));
            }
            return issuers.toArray(new X509Certificate[0]);
        }
    }
}
