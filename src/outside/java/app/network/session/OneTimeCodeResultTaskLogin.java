/*
 * Holds one string, terminalSessionURL, which must be marked present in the mask used to build it.
 * Equality, hashing and toString use only that string.
 */
package app.network.session;

import app.shared.Helpers;

import checks.Intrinsics;

import app.dispatch.StringHelper;

public final class OneTimeCodeResultTaskLogin {
    public static final OneTimeCodeResultTaskLoginCompanion Companion = new OneTimeCodeResultTaskLoginCompanion();
    public final String terminalSessionURL;

    public OneTimeCodeResultTaskLogin(int i, String str) {
        // Bit 0 marks terminalSessionURL as seen. A mask of 0, which comes from input without that
        // field, fails here.
        if (1 != (i & 1)) {
            Helpers.throwMissingFields(i, 1, OneTimeCodeResultTaskLoginSerializer.descriptor);
            throw null;
        }
        this.terminalSessionURL = str;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OneTimeCodeResultTaskLogin)) {
            return false;
        }
        return Intrinsics.areEqual(this.terminalSessionURL, ((OneTimeCodeResultTaskLogin) other).terminalSessionURL);
    }

    public int hashCode() {
        // Hashes the URL alone, which matches equals.
        return this.terminalSessionURL.hashCode();
    }

    public String toString() {
        return StringHelper.appendTo(new StringBuilder("OneTimeCodeResultTaskLogin(terminalSessionURL="), this.terminalSessionURL, ")");
    }
}
