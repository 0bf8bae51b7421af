/*
 * Immutable value holding one error text, checked non-null in the constructor, with equality, hash
 * and string form based on that text alone.
 */
package authError;

import checks.Intrinsics;

import app.dispatch.StringHelper;

public final class AuthErrorUiState {
    // fields
    public final String errorText;

    // constructors
    public AuthErrorUiState(final String errorText) {
        // check not null
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        // assign fields
        this.errorText = errorText;
    }

    // methods
    @Override
    public final boolean equals(final Object o) {
        // ref
        if (this == o) return true;

        // instance
        if (!(o instanceof AuthErrorUiState)) return false;

        // assign locals
        final AuthErrorUiState errorUiState = (AuthErrorUiState) o;
        // Only the text is compared, so two states built from equal strings are equal even when
        // they are distinct instances.
        final String text = errorUiState.errorText;

        // equals
        if (!Intrinsics.areEqual(this.errorText, text)) return false;
        // done
        return true;
    }

    /**
     * Returns the text's own hash, so states that are equal by text also hash alike, as hash-based
     * collections need.
     */
    @Override
    public final int hashCode() {
        // assign locals
        final String text = this.errorText;

        // get hash code
        final int code = text.hashCode();
        // done
        return code;
    }

    /**
     * Builds "AuthErrorUiState(errorText=" followed by the text and a closing parenthesis.
     */
    @Override
    public final String toString() {
        // make string
        final StringBuilder builder = new StringBuilder("AuthErrorUiState(errorText=");
        // append text
        final String string = StringHelper.appendWithSuffix(builder, errorText, ")");
        // done
        return string;
    }
}
