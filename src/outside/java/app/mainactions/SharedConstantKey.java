/*
 * A key with no state. equals accepts only other SharedConstantKey instances, and every instance
 * returns BAuth2Params.INSTANCE's hash.
 */
package app.mainactions;

import app.internal.Intrinsics;

public final class SharedConstantKey {
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean result;
        boolean matches;
        // A null argument fails instanceof, so equals(null) returns false.
        boolean isInstance = obj instanceof SharedConstantKey;
        if (isInstance) {
            matches = true;
        } else {
            matches = false;
        }
        if (matches) {
            ((SharedConstantKey) obj).getClass();
            // For a matching type, the result is whatever Intrinsics.areEqual gives for
            // BAuth2Params.INSTANCE compared with itself. Nothing held by either key is compared.
            result = Intrinsics.areEqual(BAuth2Params.INSTANCE, BAuth2Params.INSTANCE);
        } else {
            result = false;
        }
        return result;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return BAuth2Params.INSTANCE.hashCode();
    }
}
