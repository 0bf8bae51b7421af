/*
 * Serializable proxy configuration made of a log level and remote config parameters, compared and
 * hashed by both fields. The two-argument constructor is for direct use and requires a log level.
 * The mask constructor is the one ProxyConfigSerializer calls after decoding, and it rejects input
 * where either field is missing. Companion exposes the serializer.
 */
package app.proxy;

import app.shared.Helpers;

import checks.Checks;

public final class ProxyConfig {
    public static final ProxyConfigCompanion Companion = new ProxyConfigCompanion();
    public final String logLevel;
    public final RemCfgParams remCfgParams;

    public ProxyConfig(String logLevel, RemCfgParams remCfgParams) {
        // A null log level fails this check.
        Checks.checkParameter(logLevel, "logLevel");
        this.logLevel = logLevel;
        this.remCfgParams = remCfgParams;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProxyConfig)) {
            return false;
        }
        ProxyConfig proxyConfig = (ProxyConfig) obj;
        String str = proxyConfig.logLevel;
        if (!Checks.areEqual(this.logLevel, str)) {
            return false;
        }
        return Checks.areEqual(this.remCfgParams, proxyConfig.remCfgParams);
    }

    @Override
    public final int hashCode() {
        return this.remCfgParams.hashCode() + (this.logLevel.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Config(logLevel=" + this.logLevel + ", remCfgParams=" + this.remCfgParams + ")";
    }

    public ProxyConfig(int fieldsMask, String logLevel, RemCfgParams remCfgParams) {
        // both fields are required
        if (3 != (fieldsMask & 3)) {
            Helpers.throwMissingFields(fieldsMask, 3, ProxyConfigSerializer.descriptor);
            // throw null is reached only if the helper returns; it then raises
            // NullPointerException, so execution never continues with a missing field.
            throw null;
        }
        this.logLevel = logLevel;
        this.remCfgParams = remCfgParams;
    }
}
