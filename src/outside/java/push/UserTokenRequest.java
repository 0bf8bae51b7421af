/*
 * Wraps one UserToken as a request body that UserTokenRequestSerializer can serialize. Equality,
 * hash and string form all delegate to the wrapped token. The mask constructor throws through
 * throwMissingFields when bit 0, the token element, is missing.
 */
package push;

import checks.Intrinsics;

import app.shared.Helpers;

public final class UserTokenRequest {
    // fields
    public static final UserTokenRequestCompanion Companion = new UserTokenRequestCompanion();
    public final UserToken token;

    // constructors
    // serializable constructor
    public UserTokenRequest(final int mask, final UserToken token) {
        // check mask
        if ((mask & 1) != 1) {
            // Only one element exists, so a mask without bit 0 means the token was absent and is
            // reported with required mask 1.
            final int missing = 1;

            // throw missing fields
            Helpers.throwMissingFields(mask, missing, UserTokenRequestSerializer.descriptor);
            throw null;
        }

        // assign fields
        this.token = token;
    }

    /**
     * There is no null check here. hashCode calls token.hashCode(), so it needs a non-null token.
     */
    public UserTokenRequest(final UserToken token) {
        // assign fields
        this.token = token;
    }

    // methods
    @Override
    public final boolean equals(final Object o) {
        // ref
        if (this == o) return true;
        // instance
        if (!(o instanceof UserTokenRequest)) return false;

        // assign locals
        final UserTokenRequest userTokenRequest = (UserTokenRequest) o;
        // Equality rests on UserToken.equals, which compares both token and platform.
        final UserToken token = userTokenRequest.token;

        // equals
        if (!Intrinsics.areEqual(this.token, token)) return false;
        // done
        return true;
    }

    /**
     * Returns the wrapped token's hash unchanged, so a request and its token hash alike.
     */
    @Override
    public final int hashCode() {
        // assign locals
        final UserToken token = this.token;
        // get hash code
        final int code = token.hashCode();
        // done
        return code;
    }

    /**
     * Concatenation uses UserToken.toString, giving UserTokenRequest(token=UserToken(token=...,
     * platform=...)).
     */
    @Override
    public final String toString() {
        // assign locals
        final UserToken token = this.token;
        // make string
        final String requestString = "UserTokenRequest(token=" + token + ")";
        // done
        return requestString;
    }
}
