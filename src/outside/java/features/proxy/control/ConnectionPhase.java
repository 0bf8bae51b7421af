/*
 * Four phases of a proxy connection, held as the phase of ProxyControlUiState.
 */
package features.proxy.control;

public enum ConnectionPhase {
    NOT_CONNECTED,
    PROGRESS,
    CONNECTED,
    ERROR
}
