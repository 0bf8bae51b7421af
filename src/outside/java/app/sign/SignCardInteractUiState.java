/*
 * Immutable UI state for the card-signing screen: the current phase, a float progress and an
 * optional error text. The no-argument constructor gives the starting state, WAITING with zero
 * progress and no error. The start and reset steps write that state into the view model's state
 * flow. Equality and hash cover all three fields.
 */
package app.sign;

import work.s_2;

public final class SignCardInteractUiState {
    public final String errorText;
    public final InteractionPhase interactionPhase;
    public final float progress;

    public SignCardInteractUiState(InteractionPhase interactionPhase, float f, String str) {
        X5.k_2.t(interactionPhase, "interactionPhase");
        this.interactionPhase = interactionPhase;
        this.progress = f;
        this.errorText = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SignCardInteractUiState)) {
            return false;
        }
        SignCardInteractUiState signCardInteractUiState = (SignCardInteractUiState) obj;
        if (this.interactionPhase != signCardInteractUiState.interactionPhase) {
            return false;
        }
        // Float.compare is used instead of ==, so two NaN progress values count as equal and 0.0
        // differs from -0.0.
        if (Float.compare(this.progress, signCardInteractUiState.progress) != 0) {
            return false;
        }
        return X5.k_2.d(this.errorText, signCardInteractUiState.errorText);
    }

    @Override
    public final int hashCode() {
        // Phase and progress are folded through s_2.p with multiplier 31. Then the error text's
        // hash is added, or 0 when the text is null.
        int hash = s_2.p(this.progress, this.interactionPhase.hashCode() * 31, 31);
        return hash + (this.errorText == null ? 0 : this.errorText.hashCode());
    }

    @Override
    public final String toString() {
        InteractionPhase interactionPhase = this.interactionPhase;
        float f = this.progress;
        String str = this.errorText;
        StringBuilder sb = new StringBuilder();
        sb.append("SignCardInteractUiState(interactionPhase=");
        sb.append(interactionPhase);
        sb.append(", progress=");
        sb.append(f);
        sb.append(", errorText=");
        return a.i_2.r(sb, str, ")");
    }

    /**
     * Starting state: the phase is WAITING, progress is zero and there is no error text.
     */
    public SignCardInteractUiState() {
        this(InteractionPhase.WAITING, 0.0f, null);
    }
}
