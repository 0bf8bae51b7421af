/*
 * Lifecycle states of the proxy, from NOT_INITIALIZED through start and stop, plus ERROR and
 * UNKNOWN.
 */
package app.proxy;

public enum ProxyState {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZED,
    STARTING,
    STARTED,
    STOPPING,
    STOPPED,
    ERROR,
    UNKNOWN
}
