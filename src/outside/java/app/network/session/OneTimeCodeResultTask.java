/*
 * Holds a type string and a OneTimeCodeResultTaskLogin that may be null.
 * OneTimeCodeResultTaskSerializer builds it with a bit mask of the fields it has seen. equals,
 * hashCode and toString cover both fields.
 */
package app.network.session;

import app.shared.Helpers;

import checks.Intrinsics;

public final class OneTimeCodeResultTask {
    public static final OneTimeCodeResultTaskCompanion Companion = new OneTimeCodeResultTaskCompanion();
    public final OneTimeCodeResultTaskLogin taskLogin;
    public final String type;

    public OneTimeCodeResultTask(int i, String str, OneTimeCodeResultTaskLogin oneTimeCodeResultTaskLogin) {
        // Bits 0 (type) and 1 (taskLogin) must both be set. A mask of 1 gives 1 & 3 = 1, which is
        // not 3, so construction fails.
        if (3 != (i & 3)) {
            Helpers.throwMissingFields(i, 3, OneTimeCodeResultTaskSerializer.descriptor);
            // If throwMissingFields returns, throw null raises NullPointerException, so no
            // instance is made.
            throw null;
        }
        this.type = str;
        this.taskLogin = oneTimeCodeResultTaskLogin;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OneTimeCodeResultTask)) {
            return false;
        }
        OneTimeCodeResultTask oneTimeCodeResultTask = (OneTimeCodeResultTask) other;
        return Intrinsics.areEqual(this.type, oneTimeCodeResultTask.type) && Intrinsics.areEqual(this.taskLogin, oneTimeCodeResultTask.taskLogin);
    }

    public int hashCode() {
        int hashCode = this.type.hashCode() * 31;
        OneTimeCodeResultTaskLogin oneTimeCodeResultTaskLogin = this.taskLogin;
        // Hashing the login's URL directly gives the same value as taskLogin.hashCode(), so this
        // stays consistent with equals. A null login adds 0.
        return hashCode + (oneTimeCodeResultTaskLogin == null ? 0 : oneTimeCodeResultTaskLogin.terminalSessionURL.hashCode());
    }

    public String toString() {
        return "OneTimeCodeResultTask(type=" + this.type + ", taskLogin=" + this.taskLogin + ")";
    }
}
