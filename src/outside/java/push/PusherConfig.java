/*
 * Mutable holder for an account id and an HttpConfig, both null until a caller assigns them.
 */
package push;

import http.HttpConfig;

public final class PusherConfig {
    // fields
    public String accountId;
    public HttpConfig httpConfig;

    // constructors
    public PusherConfig() {

    }
}
