/*
 * Immutable UI state for card interaction: a phase, a progress float and an optional error text,
 * with equality and hashing by value. The no-argument constructor gives the starting state.
 */
package app.auth.card;

import work.HashCodes;

import checks.Checks;

public final class AuthCardInteractUiState {

    public final InteractionPhase interactionPhase;
    public final float progress;
    public final String errorText;

    public AuthCardInteractUiState(InteractionPhase interactionPhase, float progress, String errorText) {
        // A null phase fails this check, so every instance has a phase.
        Checks.checkParameter(interactionPhase, "interactionPhase");
        this.interactionPhase = interactionPhase;
        this.progress = progress;
        this.errorText = errorText;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthCardInteractUiState)) {
            return false;
        }
        AuthCardInteractUiState authCardInteractUiState = (AuthCardInteractUiState) obj;
        InteractionPhase interactionPhase = authCardInteractUiState.interactionPhase;
        if (this.interactionPhase != interactionPhase) {
            return false;
        }
        float thisProgress = this.progress;
        float otherProgress = authCardInteractUiState.progress;
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0.
        if (Float.compare(thisProgress, otherProgress) != 0) {
            return false;
        }
        if (!Checks.areEqual(errorText, authCardInteractUiState.errorText)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the phase hash times 31 with the progress through mixFloat, then adds the error
        // text's hash.
        int p = HashCodes.mixFloat(this.progress, this.interactionPhase.hashCode() * 31, 31);
        String str = errorText;
        // A null error text adds 0 to the hash.
        return p + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "AuthCardInteractUiState(interactionPhase=" + interactionPhase + ", progress=" + progress + ", errorText=" + errorText + ")";
    }

    public AuthCardInteractUiState() {
        // Starting state: WAITING, zero progress, no error text.
        this(InteractionPhase.WAITING, 0.0F, null);
    }
}
