/*
 * Bundles the PIN repository, the attempt repository and the delay scheduler into one holder whose
 * final fields are each assigned once in the constructor and never changed afterwards.
 */
package app.crl3;

import app.dispatchers.ScopeProvider;

public final class CrlComponents {
    public final PinAttemptRepository crlPrefs;
    public final PinRepository crlRepository;
    public final DelayScheduler crlScheduleSource;

    public CrlComponents(
            ScopeProvider scopeProvider,
            PinRepository crlRepository,
            PinAttemptRepository crlPrefs,
            DelayScheduler crlScheduleSource) {
        this.crlRepository = crlRepository;
        this.crlPrefs = crlPrefs;
        this.crlScheduleSource = crlScheduleSource;
    }
}
