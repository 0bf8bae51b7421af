/*
 * Holds one certificate provider in a final field; the constructor rejects a null provider through
 * the parameter check before storing it.
 */
package app.crl3;

import app.checks.Intrinsics;
import terminal.CertsProvider;

public final class CertsProviderWrapper {
    public final CertsProvider certsProvider;

    public CertsProviderWrapper(CertsProvider certsProvider) {
        Intrinsics.checkNotNullParameter(certsProvider, "certsProvider");
        this.certsProvider = certsProvider;
    }
}
