/*
 * Describes a CRL load at one moment: its phase, optional byte counts for progress, and an
 * optional error. Instances are immutable and compared field by field, and equality, hashing and
 * toString all accept null byte counts or a null error.
 */
package terminal;

import runtime.RuntimeChecks;

public final class CrlLoadingStatus {
    public final LoadPhase phase;
    /**
     * Either count may be null, and equals and hashCode both handle that case.
     */
    public final Long bytesLoaded;
    public final Long bytesTotal;
    public final Exception error;

    public CrlLoadingStatus(LoadPhase phase, Long bytesLoaded, Long bytesTotal, Exception error) {
        this.phase = phase;
        this.bytesLoaded = bytesLoaded;
        this.bytesTotal = bytesTotal;
        this.error = error;
    }

    public CrlLoadingStatus(LoadPhase loadPhase, int mask) {
        // Bit 1 of mask replaces the given phase with NOT_LOADED_YET, and the byte counts and
        // error are always null here. For example, (FINISHED, 1) yields NOT_LOADED_YET and
        // (FINISHED, 0) yields FINISHED.
        this((mask & 1) != 0 ? LoadPhase.NOT_LOADED_YET : loadPhase, (Long) null, (Long) null, (Exception)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CrlLoadingStatus)) {
            return false;
        } else {
            CrlLoadingStatus that = (CrlLoadingStatus) other;
            // Enum constants are singletons, so an identity check is enough for phase.
            if (this.phase != that.phase) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.bytesLoaded, that.bytesLoaded)) {
                return false;
            } else if (!RuntimeChecks.areEqual(this.bytesTotal, that.bytesTotal)) {
                return false;
            } else {
                return RuntimeChecks.areEqual(this.error, that.error);
            }
        }
    }

    @Override
    public int hashCode() {
        int phaseHash = this.phase.hashCode();
        int errorHash = 0;
        int loadedHash;
        if (this.bytesLoaded == null) {
            loadedHash = 0;
        } else {
            loadedHash = this.bytesLoaded.hashCode();
        }

        int totalHash;
        if (this.bytesTotal == null) {
            totalHash = 0;
        } else {
            totalHash = this.bytesTotal.hashCode();
        }

        if (this.error != null) {
            errorHash = this.error.hashCode();
        }

        // Folds the fields with multiplier 31 in the order phase, bytesLoaded, bytesTotal, error,
        // the same fields equals compares. A null field adds 0.
        phaseHash = ((phaseHash * 31 + loadedHash) * 31 + totalHash) * 31 + errorHash;
        return phaseHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CRLLoadingStatus(phase=");
        builder.append(this.phase);
        builder.append(", bytesLoaded=");
        builder.append(this.bytesLoaded);
        builder.append(", bytesTotal=");
        builder.append(this.bytesTotal);
        builder.append(", error=");
        builder.append(this.error);
        builder.append(")");
        return builder.toString();
    }
}
