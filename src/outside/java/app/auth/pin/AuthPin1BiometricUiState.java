/*
 * Immutable state holding a single string, pin1Value, which the constructor checks before storing.
 * equals and hashCode use only that string, so two states with the same text compare equal and
 * hash alike. toString wraps the raw text in AuthPin1BiometricUiState(...).
 */
package app.auth.pin;

import checks.Intrinsics;

import app.dispatch.StringHelper;

public final class AuthPin1BiometricUiState {
    public final String pin1Value;

    public AuthPin1BiometricUiState(String pin1Value) {
        Intrinsics.checkNotNullParameter(pin1Value, "pin1Value");
        this.pin1Value = pin1Value;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthPin1BiometricUiState)) {
            return false;
        }
        AuthPin1BiometricUiState authPin1BiometricUiState = (AuthPin1BiometricUiState) other;
        return Intrinsics.areEqual(this.pin1Value, authPin1BiometricUiState.pin1Value);
    }

    public int hashCode() {
        return this.pin1Value.hashCode();
    }

    public String toString() {
        return StringHelper.appendTo(new StringBuilder("AuthPin1BiometricUiState(pin1Value="), this.pin1Value, ")");
    }
}
