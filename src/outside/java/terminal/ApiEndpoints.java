/*
 * Holds an API key and two endpoint URLs built once at construction: the same helper joins apiUrl
 * and apiVersion with either a detach suffix or a session suffix.
 */
package terminal;

public final class ApiEndpoints {
    public final String detachUrl;
    public final String key;
    public final String sessionUrl;

    public ApiEndpoints(String key, String nameEn, String nameRu, String nameBy, String apiUrl, String apiVersion) {
        X5.k_2.t(key, "key");
        X5.k_2.t(nameEn, "nameEn");
        X5.k_2.t(nameRu, "nameRu");
        X5.k_2.t(nameBy, "nameBy");
        X5.k_2.t(apiUrl, "apiUrl");
        X5.k_2.t(apiVersion, "apiVersion");
        this.key = key;
        this.detachUrl = v.g_2.d(apiUrl, apiVersion, "/detach");
        this.sessionUrl = v.g_2.d(apiUrl, apiVersion, "/session");
    }
}
