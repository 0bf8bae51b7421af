/*
 * Value pairing a push token with a platform string. The one-argument constructor requires a
 * non-null token and fixes platform to "Android". The mask constructor, used by
 * UserTokenSerializer, requires both bits 1 and 2 to be set. equals, hashCode and toString all
 * cover token first, then platform.
 */
package push;

import checks.Intrinsics;

import app.dispatch.StringHelper;

import app.shared.Helpers;

public final class UserToken {
    // fields
    public static final UserTokenCompanion Companion = new UserTokenCompanion();
    public final String platform;
    public final String token;

    // constructors
    // serializable constructor
    public UserToken(final int mask, final String token, final String platform) {
        // check mask
        if ((mask & 3) != 3) {
            // Both elements are required, so a mask of 0, 1 or 2 lands here, and the full required
            // mask 3 is passed along for the error report.
            final int missing = 3;

            // throw missing
            Helpers.throwMissingFields(mask, missing, UserTokenSerializer.descriptor);
            // If throwMissingFields ever returned, this raises a NullPointerException, so an
            // incomplete mask never reaches the field assignments.
            throw null;
        }
        // assign fields
        this.token = token;
        this.platform = platform;
    }

    /**
     * Used when building a token locally; only the token is supplied and checked.
     */
    public UserToken(final String token) {
        // check not null
        Intrinsics.checkNotNullParameter(token, "token");

        // assign fields
        this.token = token;
        // Fixed here, whereas the mask constructor takes platform from the decoded input.
        this.platform = "Android";
    }

    // methods
    @Override
    public final boolean equals(final Object o) {
        // ref
        if (this == o) return true;
        // instance
        if (!(o instanceof UserToken)) return false;

        // assign locals
        final UserToken userToken = (UserToken) o;
        final String token = userToken.token;

        // equals
        if (!Intrinsics.areEqual(this.token, token)) return false;
        // Tokens with the same string but different platforms are not equal.
        if (!Intrinsics.areEqual(platform, userToken.platform)) return false;

        // done
        return true;
    }

    @Override
    public final int hashCode() {
        // get hash code
        int hashCode = this.token.hashCode() * 31;
        // For example, a token hash of 2 and a platform hash of 5 give 2 * 31 + 5 = 67.
        hashCode = this.platform.hashCode() + hashCode;
        // done
        return hashCode;
    }

    @Override
    public final String toString() {
        // make string
        final StringBuilder builder = new StringBuilder("UserToken(token=");
        // append token
        builder.append(token);
        builder.append(", platform=");
        // append platform
        final String string = StringHelper.appendWithSuffix(builder, platform, ")");

        // done
        return string;
    }
}
