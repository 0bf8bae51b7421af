/*
 * Value wrapper around a possibly null string, with equality, hash and text form based on that
 * string.
 */
package app.proxy;

import checks.Checks;

public final class ProxyEvent {

    public final String data;

    public ProxyEvent(String data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProxyEvent)) {
            return false;
        }
        ProxyEvent proxyEvent = (ProxyEvent) obj;
        return Checks.areEqual(this.data, proxyEvent.data);
    }

    @Override
    public final int hashCode() {
        String str = this.data;
        // A null string hashes to 0.
        return str == null ? 0 : str.hashCode();
    }

    @Override
    public final String toString() {
        return "ProxyEvent(data=" + data + ")";
    }
}
