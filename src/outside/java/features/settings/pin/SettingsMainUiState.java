/*
 * Immutable value of the settings screen state with seven fields. The constructor rejects null for
 * both PIN input types and the cache validity period. The static copy builds a new instance from
 * an existing one plus a bit mask. equals, hashCode and toString cover all seven fields in
 * declaration order.
 */
package features.settings.pin;

import kotlin.jvm.internal.Intrinsics;

import pin1cache.CardValidity;

public final class SettingsMainUiState {
    public final boolean isCardSaved;
    public final PinInputType pin1InputType;
    public final PinInputType pin2InputType;
    public final boolean hintsEnabled;
    public final boolean pin1CacheEnabled;
    public final CardValidity pin1CacheValidityPeriod;
    public final boolean showPin1CacheValidityPeriodOptionsAlert;

    /**
     * Parameters z to z4 take the fields in declaration order, so z4 becomes
     * showPin1CacheValidityPeriodOptionsAlert.
     */
    public SettingsMainUiState(boolean z, PinInputType pinInputType, PinInputType pinInputType2, boolean z2, boolean z3, CardValidity cardValidity, boolean z4) {
        Intrinsics.checkNotNullParameter(pinInputType, "pin1InputType");
        Intrinsics.checkNotNullParameter(pinInputType2, "pin2InputType");
        Intrinsics.checkNotNullParameter(cardValidity, "pin1CacheValidityPeriod");
        this.isCardSaved = z;
        this.pin1InputType = pinInputType;
        this.pin2InputType = pinInputType2;
        this.hintsEnabled = z2;
        this.pin1CacheEnabled = z3;
        this.pin1CacheValidityPeriod = cardValidity;
        this.showPin1CacheValidityPeriodOptionsAlert = z4;
    }

    // Each set bit of i keeps the current value of the matching field, in declaration order.
    public static SettingsMainUiState copy(SettingsMainUiState settingsMainUiState, boolean z, PinInputType pinInputType, PinInputType pinInputType2, boolean z2, boolean z3, CardValidity cardValidity, boolean z4, int i) {
        // Example: i = 17 (bits 1 and 16) keeps isCardSaved and pin1CacheEnabled from the source
        // and takes the other five from the arguments; i = 127 ignores every argument and yields a
        // copy equal to the source.
        boolean z5 = (i & 1) != 0 ? settingsMainUiState.isCardSaved : z;
        if ((i & 2) != 0) {
            pinInputType = settingsMainUiState.pin1InputType;
        }
        PinInputType pinInputType3 = pinInputType;
        if ((i & 4) != 0) {
            pinInputType2 = settingsMainUiState.pin2InputType;
        }
        PinInputType pinInputType4 = pinInputType2;
        boolean z6 = (i & 8) != 0 ? settingsMainUiState.hintsEnabled : z2;
        boolean z7 = (i & 16) != 0 ? settingsMainUiState.pin1CacheEnabled : z3;
        if ((i & 32) != 0) {
            cardValidity = settingsMainUiState.pin1CacheValidityPeriod;
        }
        CardValidity cardValidity2 = cardValidity;
        boolean z8 = (i & 64) != 0 ? settingsMainUiState.showPin1CacheValidityPeriodOptionsAlert : z4;
        // getClass() makes a null source throw even when i is 0 and no field of it was read.
        settingsMainUiState.getClass();
        // These checks run after merging, so a null argument fails only when its bit is clear and
        // the argument is actually used; the constructor then repeats the same checks.
        Intrinsics.checkNotNullParameter(pinInputType3, "pin1InputType");
        Intrinsics.checkNotNullParameter(pinInputType4, "pin2InputType");
        Intrinsics.checkNotNullParameter(cardValidity2, "pin1CacheValidityPeriod");
        return new SettingsMainUiState(z5, pinInputType3, pinInputType4, z6, z7, cardValidity2, z8);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsMainUiState)) {
            return false;
        }
        SettingsMainUiState settingsMainUiState = (SettingsMainUiState) obj;
        if (this.isCardSaved != settingsMainUiState.isCardSaved) {
            return false;
        }
        if (this.pin1InputType != settingsMainUiState.pin1InputType) {
            return false;
        }
        if (this.pin2InputType != settingsMainUiState.pin2InputType) {
            return false;
        }
        if (this.hintsEnabled != settingsMainUiState.hintsEnabled) {
            return false;
        }
        if (this.pin1CacheEnabled != settingsMainUiState.pin1CacheEnabled) {
            return false;
        }
        // pin1CacheValidityPeriod is compared with ==, by reference rather than through equals().
        return this.pin1CacheValidityPeriod == settingsMainUiState.pin1CacheValidityPeriod && this.showPin1CacheValidityPeriodOptionsAlert == settingsMainUiState.showPin1CacheValidityPeriodOptionsAlert;
    }

    public final int hashCode() {
        // Fold with multiplier 31 over the fields in declaration order, booleans counting 1 or 0,
        // wrapping on int overflow. Flipping only showPin1CacheValidityPeriodOptionsAlert changes
        // the hash by 1; flipping only hintsEnabled changes it by 31^3 = 29791.
        return (this.showPin1CacheValidityPeriodOptionsAlert ? 1 : 0) + (this.pin1CacheValidityPeriod.hashCode() + ((this.pin1CacheEnabled ? 1 : 0) + ((this.hintsEnabled ? 1 : 0) + (this.pin2InputType.hashCode() + (this.pin1InputType.hashCode() + (this.isCardSaved ? 1 : 0) * 31) * 31) * 31) * 31) * 31) * 31;
    }

    public final String toString() {
        // Lists all seven fields in declaration order, the enums and the period through their own
        // toString.
        return "SettingsMainUiState(isCardSaved=" + this.isCardSaved + ", pin1InputType=" + this.pin1InputType + ", pin2InputType=" + this.pin2InputType + ", hintsEnabled=" + this.hintsEnabled + ", pin1CacheEnabled=" + this.pin1CacheEnabled + ", pin1CacheValidityPeriod=" + this.pin1CacheValidityPeriod + ", showPin1CacheValidityPeriodOptionsAlert=" + this.showPin1CacheValidityPeriodOptionsAlert + ")";
    }
}
