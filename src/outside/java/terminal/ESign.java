/*
 * Wraps one certificate string, cert01, as a serializable value whose equality, hashing and
 * toString depend only on that string.
 */
package terminal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class ESign {
    public static final ESignCompanion Companion = new ESignCompanion();
    public final String cert01;

    public ESign(String cert01) {
        this.cert01 = cert01;
    }

    @Override
    public final String toString() {
        return "ESign(cert01=" + this.cert01 + ')';
    }

    @Override
    public final int hashCode() {
        return this.cert01.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A non-ESign argument short-circuits to false before the cast, so the cast never runs on
        // it.
        if (!(other instanceof ESign) || !Intrinsics.areEqual(this.cert01, ((ESign) other).cert01)) {
            return false;
        }
        return true;
    }

    public ESign(int seen0, String cert01) {
        // every field is required
        if (1 != (seen0 & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 1, ESignSerializer.descriptor);
        }
        this.cert01 = cert01;
    }
}
