/*
 * Holds the UI state of the first PIN screen as values that are not changed after construction:
 * the typed PIN, whether to show a wrong-PIN error, the remaining attempts, an optional
 * description and whether the keyboard is shown. copy$default builds a changed copy field by field
 * from a bit mask. equals, hashCode and toString use all five fields, so two states with equal
 * fields count as the same value.
 */
package app.auth.pin1;

import X5.k_2;

public final class AuthPin1InputUiState {
    public final String pin1Value;
    public final boolean showWrongPinCodeError;
    public final int attemptsRemain;
    public final String description;
    public final boolean showKeyboard;

    public AuthPin1InputUiState(int attemptsRemain, String pin1Value, String description, boolean showWrongPinCodeError, boolean showKeyboard) {
        // pin1Value is passed to k_2.t with its name before it is stored; description gets no such
        // call and may be null.
        k_2.t(pin1Value, "pin1Value");
        this.pin1Value = pin1Value;
        this.showWrongPinCodeError = showWrongPinCodeError;
        this.attemptsRemain = attemptsRemain;
        this.description = description;
        this.showKeyboard = showKeyboard;
    }

    // Each set bit in mask keeps the state's current value for that field.
    public static AuthPin1InputUiState copy$default(AuthPin1InputUiState state, String pin1Value, boolean showWrongPinCodeError,
            int attemptsRemain, String description, boolean showKeyboard, int mask) {
        // Example: mask 5 (bits 1 and 4) keeps pin1Value and attemptsRemain from state and takes
        // the error flag, description and keyboard flag from the arguments.
        String newPin1Value = (mask & 1) != 0 ? state.pin1Value : pin1Value;
        boolean newShowWrongPinCodeError = (mask & 2) != 0 ? state.showWrongPinCodeError : showWrongPinCodeError;
        int newAttemptsRemain = (mask & 4) != 0 ? state.attemptsRemain : attemptsRemain;
        String newDescription = (mask & 8) != 0 ? state.description : description;
        boolean newShowKeyboard = (mask & 0x10) != 0 ? state.showKeyboard : showKeyboard;
        state.getClass();
        k_2.t(newPin1Value, "pin1Value");
        // The constructor takes attempts first, then PIN, description, error flag and keyboard
        // flag, which differs from the order copy$default takes them.
        return new AuthPin1InputUiState(newAttemptsRemain, newPin1Value, newDescription, newShowWrongPinCodeError, newShowKeyboard);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AuthPin1InputUiState)) {
            return false;
        }
        AuthPin1InputUiState other = (AuthPin1InputUiState) object;
        if (!k_2.d(this.pin1Value, other.pin1Value)) {
            return false;
        }
        if (this.showWrongPinCodeError != other.showWrongPinCodeError) {
            return false;
        }
        if (this.attemptsRemain != other.attemptsRemain) {
            return false;
        }
        if (!k_2.d(this.description, other.description)) {
            return false;
        }
        return this.showKeyboard == other.showKeyboard;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in as result times 31 plus its hash, in declaration order. A
        // boolean adds 1 or 0, and a null description adds 0.
        int result = this.pin1Value.hashCode() * 31;
        int wrongPin = this.showWrongPinCodeError ? 1 : 0;
        result = ((result + (wrongPin != 0 ? 1 : wrongPin)) * 31 + this.attemptsRemain) * 31;
        String description = this.description;
        result = (result + (description == null ? 0 : description.hashCode())) * 31;
        int keyboard = this.showKeyboard ? 1 : 0;
        return result + (keyboard == 0 ? keyboard : 1);
    }

    @Override
    public final String toString() {
        return "AuthPin1InputUiState(pin1Value=" + this.pin1Value + ", showWrongPinCodeError=" + this.showWrongPinCodeError + ", attemptsRemain=" + this.attemptsRemain + ", description=" + this.description + ", showKeyboard=" + this.showKeyboard + ")";
    }
}
