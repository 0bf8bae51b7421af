/*
 * Immutable holder for one non-null error text, with equality, hash and string form all taken from
 * that text alone.
 */
package app.addcard.error;

import app.dispatch.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AddCardErrorUiState {
    public final String errorText;

    public AddCardErrorUiState(String str) {
        // Null text throws here, so errorText is never null and hashCode can call it directly.
        Intrinsics.checkNotNullParameter(str, "errorText");
        this.errorText = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddCardErrorUiState)) {
            return false;
        }
        AddCardErrorUiState addCardErrorUiState = (AddCardErrorUiState) obj;
        // Two states are equal exactly when their texts are equal, in step with hashCode below.
        if (!Intrinsics.areEqual(this.errorText, addCardErrorUiState.errorText)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.errorText.hashCode();
    }

    @Override
    public final String toString() {
        return StringHelper.appendElement(new StringBuilder("AddCardErrorUiState(errorText="), this.errorText, ")");
    }
}
