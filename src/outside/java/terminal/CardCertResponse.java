/*
 * Holds the single challenge string of a card certificate response. The serializer builds it
 * through the bit-mask constructor, and equality, hashing and text output all depend on that
 * string alone.
 */
package terminal;

import app.dispatch.StringHelper;
import lang.Intrinsics;
import app.shared.Helpers;

public final class CardCertResponse {
    public static final CardCertResponseCompanion Companion = new CardCertResponseCompanion();
    public final String challenge;

    // Used by the generated serializer: bit 0 of i marks the required challenge field as present.
    public CardCertResponse(int i, String challenge) {
        // When bit 0 is clear, Helpers.throwMissingFields reports field 1 of the descriptor as
        // missing. The throw that follows ends the branch, so the final field is never left
        // unassigned.
        if ((i & 1) == 1) {
            this.challenge = challenge;
        } else {
            Helpers.throwMissingFields(i, 1, CardCertResponseSerializer.descriptor);
            throw null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CardCertResponse)) {
            return false;
        }
        if (Intrinsics.areEqual(this.challenge, ((CardCertResponse) obj).challenge)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.challenge.hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.appendAndBuild(new StringBuilder("CardCertResponse(challenge="), this.challenge, ")");
    }
}
