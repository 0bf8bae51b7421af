/*
 * Value holding how many CRLs are loaded and, possibly null, how many there are in total, with
 * equality, hashing and text over both fields.
 */
package app.crl;

import kotlin.jvm.internal.Intrinsics;

public final class CrlLoadUiState {
    public final int loadedCrlCount;
    /**
     * May be null; equals compares it null-safely and hashCode counts it as 0.
     */
    public final Integer totalCrlCount;

    public CrlLoadUiState(int loadedCrlCount, Integer totalCrlCount) {
        this.loadedCrlCount = loadedCrlCount;
        this.totalCrlCount = totalCrlCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CrlLoadUiState)) {
            return false;
        }
        CrlLoadUiState state = (CrlLoadUiState) other;
        int i = state.loadedCrlCount;
        int i2 = this.loadedCrlCount;
        // The loaded counts are compared first, so the total is only checked when the counts
        // match.
        if (i2 != i) {
            return false;
        }
        if (!Intrinsics.areEqual(this.totalCrlCount, state.totalCrlCount)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: 3 loaded with a null total gives 3 * 31 + 0 = 93.
        int i = this.loadedCrlCount * 31;
        Integer num = this.totalCrlCount;
        return i + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        // The text is labelled FirstLaunchCrlLoadUiState rather than with this class's own name.
        return "FirstLaunchCrlLoadUiState(loadedCrlCount=" + this.loadedCrlCount + ", totalCrlCount=" + this.totalCrlCount + ")";
    }
}
