/*
 * Loads a fixed list of four certificate files by name through the injected source function and
 * returns their text. Binary DER data is turned into PEM, and text data is decoded as a string.
 * Results are cached by file name in insertion order. The first call fills the cache, and later
 * calls read only from it.
 */
package terminal;

import java.util.LinkedHashMap;
import java.util.List;

import app.pinentry.ViewModelFunctionAdapter;
import app.proxy.ProxyLogHelper;

public final class CertificateLoader {
    public static final List fileNames = U5.h_2.C0(new String[]{"kuc.cer", "root.cer", "kuc_62BNcDsS.cer", "stend-gossuok-root-2024.cer"});
    public final i8.c_2 source;
    public final LinkedHashMap cache;

    public CertificateLoader(ViewModelFunctionAdapter source) {
        this.source = source;
        this.cache = new LinkedHashMap();
    }

    public final List loadCertificates() {
        LinkedHashMap linkedHashMap = this.cache;
        // The source is consulted only while the cache is empty. Once the four entries are stored,
        // later calls never call the source again.
        if (linkedHashMap.isEmpty()) {
            List list = fileNames;
            X5.k_2.t(list, "fileNames");
            linkedHashMap.clear();
            for (String str : (List<String>) list) {
                byte[] bArr = (byte[]) this.source.m(str);
                X5.k_2.t(bArr, "data");
                // DER data starts with a SEQUENCE tag and is wrapped as PEM
                linkedHashMap.put(str, bArr[0] == 48 ? ProxyLogHelper.wrapBase64Payload("-----BEGIN CERTIFICATE-----", "-----END CERTIFICATE-----", bArr) : new String(bArr, r8.a_2.d));
            }
        }
        return W7.s_2.H1((Iterable) linkedHashMap.values());
    }
}
