/*
 * Immutable UI state for the save-PIN screen. It holds the phase, the PIN type and an optional
 * error message, and equality and hashing cover all three. copy$default builds a new state with a
 * given phase, always keeps the pin type, and uses a bit mask to choose between the passed message
 * and the current one.
 */
package app.savepin;

import X5.k_2;

import app.dispatch.StringHelper;

import app.inject.PinType;

public final class SavePinUiState {
    public final PinType pinType;
    public final SavePinPhase phase;
    public final String errorMessage;

    public SavePinUiState(SavePinPhase phase, PinType pinType, String str) {
        k_2.t(phase, "phase");
        k_2.t(pinType, "pinType");
        this.phase = phase;
        this.pinType = pinType;
        this.errorMessage = str;
    }

    /**
     * Mask bit 4 makes the message default to the current one. For example, copy$default(s, ERROR,
     * null, 4) keeps s's message, while mask 0 uses the passed str, even when it is null.
     */
    public static SavePinUiState copy$default(SavePinUiState savePinUiState, SavePinPhase savePinPhase, String str, int i) {
        PinType pinType = savePinUiState.pinType;
        if ((i & 4) != 0) {
            str = savePinUiState.errorMessage;
        }
        savePinUiState.getClass();
        k_2.t(pinType, "pinType");
        return new SavePinUiState(savePinPhase, pinType, str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SavePinUiState)) {
            return false;
        }
        SavePinUiState savePinUiState = (SavePinUiState) obj;
        return this.phase == savePinUiState.phase && this.pinType == savePinUiState.pinType && k_2.d(this.errorMessage, savePinUiState.errorMessage);
    }

    @Override
    public final int hashCode() {
        // 31-based hash over phase, pin type and message in that order; a null message adds 0.
        int iHashCode = (this.pinType.hashCode() + (this.phase.hashCode() * 31)) * 31;
        String str = this.errorMessage;
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ManageCardSavePinUiState(phase=");
        sb.append(this.phase);
        sb.append(", pinType=");
        sb.append(this.pinType);
        sb.append(", errorMessage=");
        return StringHelper.appendEnd(sb, this.errorMessage, ")");
    }
}
