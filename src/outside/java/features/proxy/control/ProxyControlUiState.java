/*
 * Immutable UI state for proxy control: a connection phase plus an error text, both required to be
 * non-null. copy keeps the text and swaps the phase, and equals, hashCode and toString are built
 * from the same two fields, so equal states hash alike.
 */
package features.proxy.control;

import app.dispatch.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ProxyControlUiState {
    public final ConnectionPhase phase;
    public final String errorText;

    public ProxyControlUiState(ConnectionPhase phase, String errorText) {
        Intrinsics.checkNotNullParameter(phase, "phase");
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        this.phase = phase;
        this.errorText = errorText;
    }

    // Copies the state with a new phase, keeping the error text.
    public static ProxyControlUiState copy(ProxyControlUiState previous, ConnectionPhase newPhase) {
        String errorText = previous.errorText;
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        return new ProxyControlUiState(newPhase, errorText);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProxyControlUiState)) {
            return false;
        } else {
            ProxyControlUiState state = (ProxyControlUiState)other;
            // phase is an enum, so a reference comparison is enough; errorText is compared by
            // value.
            if (this.phase != state.phase) {
                return false;
            } else {
                return Intrinsics.areEqual((Object)this.errorText, (Object)state.errorText);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the fields as phase hash times 31 plus text hash, which matches the two fields
        // equals compares.
        return this.phase.hashCode() * 31 + this.errorText.hashCode();
    }

    @Override
    public final String toString() {
        return StringHelper.concat(new StringBuilder("ProxyControlUiState(phase=").append(this.phase).append(", errorText="), this.errorText, ")");
    }
}
