package app.crl3;

import app.checks.Intrinsics;
import terminal.CertsProvider;

public final class CertsProviderHolder {
    public final CertsProvider certsProvider;

    public CertsProviderHolder(CertsProvider certsProvider) {
        // A null provider throws here, so the field is never null.
        Intrinsics.checkNotNullParameter(certsProvider, "certsProvider");
        this.certsProvider = certsProvider;
    }
}
