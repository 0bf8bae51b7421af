/*
 * Pairs a CRL client with a coroutine dispatcher in one holder, with both final fields assigned
 * once at construction.
 */
package app.crl3;

import app.coroutines2.CoroutineDispatcher;
import app.crl2.CrlClient;

public final class CrlDependencies {
    public final CrlClient crlClient;
    public final CoroutineDispatcher dispatcher;

    public CrlDependencies(CrlClient crlClient, CoroutineDispatcher dispatcher) {
        this.crlClient = crlClient;
        this.dispatcher = dispatcher;
    }
}
