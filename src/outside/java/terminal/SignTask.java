/*
 * Pairs an optional PIN1 string with the required SignTaskParams, with value-based equals,
 * hashCode and toString. The public constructor always leaves pin1 null. Only the mask-taking
 * constructor, which SignTaskSerializer calls, can set pin1 from decoded input.
 */
package terminal;

import kotlin.jvm.internal.Intrinsics;
import app.shared.Helpers;

public final class SignTask {
    public static final SignTaskCompanion Companion;
    public final String pin1;
    public final SignTaskParams params;

    public SignTask(SignTaskParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // As a result, pin1 is non-null only on objects produced by decoding.
        this.pin1 = null;
        this.params = params;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SignTask)) {
            return false;
        }
        SignTask signTask = (SignTask) other;
        if (!Intrinsics.areEqual(this.pin1, signTask.pin1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, signTask.params)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String pin1Value = this.pin1;
        // A null pin1 adds 0, so the hash then equals params.hashCode().
        int hash = (pin1Value == null ? 0 : pin1Value.hashCode());
        return ((hash) * 31) + params.hashCode();
    }

    @Override
    public final String toString() {
        return "SignTask(PIN1=" + this.pin1 + ", params=" + this.params + ")";
    }

    static {
        Companion = new SignTaskCompanion();
    }

    public SignTask(int seen, String pin1, SignTaskParams params) {
        super();
        // Bit 1 (params) is required; bit 0 (PIN1) is optional.
        if ((seen & 2) == 0) {
            Helpers.throwMissingFields(seen, 2, SignTaskSerializer.descriptor);
            // not reached: throwMissingFields always throws
            throw null;
        }

        // If PIN1 was absent from the input, pin1 becomes null whatever value was passed.
        if ((seen & 1) == 0) {
            this.pin1 = null;
        }
        else {
            this.pin1 = pin1;
        }
        this.params = params;
    }
}
