/*
 * Holds a key string and a certificate string as a serializable value. Its only constructor takes
 * a seen-elements bitmask alongside the two values and throws unless both were seen.
 */
package terminal;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

public final class User {
    public static final UserCompanion Companion = new UserCompanion();
    public final String cert;
    public final String key;

    @Override
    public final String toString() {
        return "User(key=" + this.key + ", cert=" + this.cert + ')';
    }

    @Override
    public final int hashCode() {
        // key is hashed first and cert second, matching the order equals compares them.
        return (this.key.hashCode() * 31) + this.cert.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof User)) {
            return false;
        }
        User user = (User) other;
        if (!Intrinsics.areEqual(this.key, user.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cert, user.cert)) {
            return false;
        }
        return true;
    }

    public User(int seen0, String key, String cert) {
        // every field is required
        if (3 != (seen0 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 3, UserSerializer.descriptor);
        }
        this.key = key;
        this.cert = cert;
    }
}
