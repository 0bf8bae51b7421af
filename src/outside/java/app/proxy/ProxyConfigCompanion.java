/*
 * Gives access to the single ProxyConfigSerializer instance used to encode and decode ProxyConfig.
 */
package app.proxy;

import app.serialization.ValueSerializer;

public final class ProxyConfigCompanion {
    public final ValueSerializer serializer() {
        return ProxyConfigSerializer.INSTANCE;
    }
}
