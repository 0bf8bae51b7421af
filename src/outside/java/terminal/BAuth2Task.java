/*
 * Pairs a challenge string with a BAuth2TaskParams object as a value type for
 * kotlinx.serialization. BAuth2TaskSerializer encodes the challenge as element 0 and the params as
 * element 1, and rebuilds instances through the bitmask constructor.
 */
package terminal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class BAuth2Task {
    public static final BAuth2TaskCompanion Companion = new BAuth2TaskCompanion();
    public final String challenge;
    public final BAuth2TaskParams params;

    public BAuth2Task(String challenge, BAuth2TaskParams params) {
        // Both arguments are checked, so a null challenge or params throws before any field is
        // set.
        Intrinsics.checkNotNullParameter(challenge, "challenge");
        Intrinsics.checkNotNullParameter(params, "params");
        this.challenge = challenge;
        this.params = params;
    }

    @Override
    public final String toString() {
        return "BAuth2Task(challenge=" + this.challenge + ", params=" + this.params + ')';
    }

    @Override
    public final int hashCode() {
        // Combines the two hashes with multiplier 31, in the same order equals compares the
        // fields.
        return (this.challenge.hashCode() * 31) + this.params.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BAuth2Task)) {
            return false;
        }
        BAuth2Task bAuth2Task = (BAuth2Task) other;
        if (!Intrinsics.areEqual(this.challenge, bAuth2Task.challenge)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, bAuth2Task.params)) {
            return false;
        }
        return true;
    }

    public BAuth2Task(int seen0, String challenge, BAuth2TaskParams params) {
        // every field is required
        if (3 != (seen0 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 3, BAuth2TaskSerializer.descriptor);
        }
        this.challenge = challenge;
        this.params = params;
    }
}
