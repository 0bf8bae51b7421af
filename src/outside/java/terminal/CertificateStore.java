/*
 * Reads the certificate files named in a fixed list from an assets source on first use and turns
 * each into text. The text is kept in an insertion-ordered map, so later calls reuse the cached
 * strings.
 */
package terminal;

import java.util.LinkedHashMap;
import java.util.List;

public final class CertificateStore {
    public static final List CERT_FILE_NAMES;
    public final i8.c_2 assets;
    public final LinkedHashMap cache;

    static {
        CERT_FILE_NAMES = U5.h_2.B0("stend-gossuok-sub-2024.cer");
    }

    public CertificateStore(C.A0_2 assets) {
        this.assets = assets;
        this.cache = new LinkedHashMap();
    }

    public final List getCertificates() {
        LinkedHashMap cache = this.cache;
        if(cache.isEmpty()) {
            List fileNames = CertificateStore.CERT_FILE_NAMES;
            X5.k_2.t(fileNames, "fileNames");
            cache.clear();
            for(String fileName: (List<String>) fileNames) {
                byte[] data = (byte[])this.assets.m(fileName);
                X5.k_2.t(data, "data");
                String certificate;
                // Binary DER data (starting with a SEQUENCE tag) is wrapped in PEM markers, anything else is read as text
                if(data[0] == 0x30) {
                    certificate = S3.c_2.f("-----BEGIN CERTIFICATE-----", "-----END CERTIFICATE-----", data);
                }
                else {
                    certificate = new String(data, r8.a_2.d);
                }
                // Keyed by file name in a LinkedHashMap, so the returned values follow
                // CERT_FILE_NAMES order; an empty file would already have failed at data[0] with
                // ArrayIndexOutOfBoundsException.
                cache.put(fileName, certificate);
            }
        }
        return W7.s_2.H1((Iterable) cache.values());
    }
}
