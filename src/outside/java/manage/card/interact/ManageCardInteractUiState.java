/*
 * Value object for the card interaction screen, holding phase, progress and optional error text.
 * All fields are final. Equality, hashing and toString cover all three fields, so two states built
 * from the same values compare equal.
 */
package manage.card.interact;

import work.SupportUtils;

import app.dispatch.StringHelper;

import app.checks.Intrinsics;

public final class ManageCardInteractUiState {
    public final InteractionPhase phase;
    public final float progress;
    public final String errorText;

    /**
     * The default is the waiting phase, zero progress and no error text.
     */
    public ManageCardInteractUiState() {
        this(InteractionPhase.WAITING, 0.0f, null);
    }

    public ManageCardInteractUiState(InteractionPhase interactionPhase, float progress, String str) {
        // Only the phase is checked for null; progress is unchecked, and the error text may be
        // null.
        Intrinsics.checkNotNullParameter(interactionPhase, "interactionPhase");
        this.phase = interactionPhase;
        this.progress = progress;
        this.errorText = str;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ManageCardInteractUiState)) {
            return false;
        }
        ManageCardInteractUiState manageCardInteractUiState = (ManageCardInteractUiState) other;
        // Float.compare is used instead of ==, so NaN progress equals NaN, while 0.0 and -0.0
        // differ.
        return this.phase == manageCardInteractUiState.phase && Float.compare(this.progress, manageCardInteractUiState.progress) == 0 && Intrinsics.areEqual(this.errorText, manageCardInteractUiState.errorText);
    }

    @Override
    public final int hashCode() {
        int hash = SupportUtils.hashFloat(this.progress, this.phase.hashCode() * 31, 31);
        String str = this.errorText;
        // A null error text adds 0 to the hash, matching the null-tolerant equality above.
        return hash + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return StringHelper.appendAndBuild(new StringBuilder("ManageCardInteractUiState(interactionPhase=").append(this.phase).append(", progress=").append(this.progress).append(", errorText="), this.errorText, ")");
    }
}
