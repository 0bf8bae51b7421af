/*
 * Immutable state of the auth info screen, held in the view model's state flow and replaced as a
 * whole on each change. copyState builds updated copies, with a bit mask choosing which fields
 * come from the old state instead of the arguments. pin1Complete is derived in the constructor and
 * is left out of equals, hashCode and toString.
 */
package app.auth.info;

import app.dispatch.StringHelper;
import app.util.hash.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class AuthInfoUiState {
    public final String requestFrom;
    public final String operationId;
    public final String pin1Value;
    public final boolean pin1Visible;
    public final String pin1ErrorMessage;
    /**
     * True exactly when the PIN has 6 characters: "12345" gives false and "123456" gives true. It
     * is derived, never passed in.
     */
    public final boolean pin1Complete;

    /**
     * requestFrom, operationId and pin1Value must be non-null; pin1ErrorMessage may be null, which
     * means no error.
     */
    public AuthInfoUiState(final String requestFrom, final String operationId, final String pin1Value, final boolean pin1Visible, final String pin1ErrorMessage) {
        Intrinsics.checkNotNullParameter(requestFrom, "requestFrom");
        Intrinsics.checkNotNullParameter(operationId, "operationId");
        Intrinsics.checkNotNullParameter(pin1Value, "pin1Value");
        this.requestFrom = requestFrom;
        this.operationId = operationId;
        this.pin1Value = pin1Value;
        this.pin1Visible = pin1Visible;
        this.pin1ErrorMessage = pin1ErrorMessage;
        this.pin1Complete = (pin1Value.length() == 6);
    }

    /**
     * Each set bit of n keeps the old field: 0x1 requestFrom, 0x2 operationId, 0x4 pin1Value, 0x8
     * pin1Visible, 0x10 pin1ErrorMessage. For example, n = 23 keeps every field except
     * pin1Visible, so only the boolean argument is used. Clearing the error message needs bit 0x10
     * unset and null passed.
     */
    public static AuthInfoUiState copyState(final AuthInfoUiState authInfoUiState, final String s, final String s2, final String s3, final boolean b, final String s4, final int n) {
        String s5 = s;
        if ((n & 0x1) != 0x0) {
            s5 = authInfoUiState.requestFrom;
        }
        String s6 = s2;
        if ((n & 0x2) != 0x0) {
            s6 = authInfoUiState.operationId;
        }
        String s7 = s3;
        if ((n & 0x4) != 0x0) {
            s7 = authInfoUiState.pin1Value;
        }
        boolean b2 = b;
        if ((n & 0x8) != 0x0) {
            b2 = authInfoUiState.pin1Visible;
        }
        String s8 = s4;
        if ((n & 0x10) != 0x0) {
            s8 = authInfoUiState.pin1ErrorMessage;
        }
        Intrinsics.checkNotNullParameter(s5, "requestFrom");
        Intrinsics.checkNotNullParameter(s6, "operationId");
        Intrinsics.checkNotNullParameter(s7, "pin1Value");
        return new AuthInfoUiState(s5, s6, s7, b2, s8);
    }

    /**
     * Compares the five stored fields; pin1Complete follows from pin1Value, so it needs no
     * separate check.
     */
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AuthInfoUiState)) {
            return false;
        }
        final AuthInfoUiState authInfoUiState = (AuthInfoUiState)o;
        return Intrinsics.areEqual(this.requestFrom, authInfoUiState.requestFrom) && Intrinsics.areEqual(this.operationId, authInfoUiState.operationId) && Intrinsics.areEqual(this.pin1Value, authInfoUiState.pin1Value) && this.pin1Visible == authInfoUiState.pin1Visible && Intrinsics.areEqual(this.pin1ErrorMessage, authInfoUiState.pin1ErrorMessage);
    }

    public final int hashCode() {
        int n;
        if (this.pin1Visible) {
            n = 1;
        }
        else {
            n = 0;
        }
        // Folds the fields in declaration order with multiplier 31, with a null error message
        // contributing 0, so equal states hash alike.
        final int m = HashCombiner.combine(this.pin1Value, HashCombiner.combine(this.operationId, this.requestFrom.hashCode() * 31, 31), 31);
        final String pin1ErrorMessage = this.pin1ErrorMessage;
        final int n2 = 0;
        int hashCode;
        if (pin1ErrorMessage == null) {
            hashCode = 0;
        }
        else {
            hashCode = pin1ErrorMessage.hashCode();
        }
        return hashCode + (n + m) * 31 + n2;
    }

    public final String toString() {
        // Lists the five stored fields in declaration order; pin1Complete is not printed.
        final StringBuilder sb = new StringBuilder("AuthInfoUiState(requestFrom=");
        sb.append(this.requestFrom);
        sb.append(", operationId=");
        sb.append(this.operationId);
        sb.append(", pin1Value=");
        sb.append(this.pin1Value);
        sb.append(", pin1Visible=");
        sb.append(this.pin1Visible);
        sb.append(", pin1ErrorMessage=");
        return StringHelper.appendTail(sb, this.pin1ErrorMessage, ")");
    }
}
