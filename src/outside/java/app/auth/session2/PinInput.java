/*
 * Immutable value holding a PIN, the serial of the card it belongs to and a flag for whether it
 * should be cached, with value-based equality, hashing and text form.
 */
package app.auth.session2;

import app.lang.internal.Intrinsics;

public final class PinInput {
    public final String cardSerial;
    public final boolean shouldBeCached;
    public final String pin;

    /**
     * pin and cardSerial may be null. equals compares nulls as equal, and hashCode counts a null
     * as 0.
     */
    public PinInput(String pin, String cardSerial, boolean shouldBeCached) {
        this.pin = pin;
        this.cardSerial = cardSerial;
        this.shouldBeCached = shouldBeCached;
    }

    @Override 
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinInput)) {
            return false;
        }
        PinInput pinInput = (PinInput) obj;
        return Intrinsics.areEqual(this.pin, pinInput.pin) && Intrinsics.areEqual(this.cardSerial, pinInput.cardSerial) && this.shouldBeCached == pinInput.shouldBeCached;
    }

    @Override 
    public final int hashCode() {
        String pin = this.pin;
        int pinHash = (pin == null ? 0 : pin.hashCode()) * 31;
        String cardSerial = this.cardSerial;
        int cardSerialHash = cardSerial != null ? cardSerial.hashCode() : 0;
        boolean shouldBeCached = this.shouldBeCached;
        int cachedHash = shouldBeCached ? 1 : 0;
        if (cachedHash != 0) {
            cachedHash = 1;
        }
        // This works out to ((pin*31 + serial)*31 + cached). For example, a null pin, a null
        // serial and cached true give ((0 + 0)*31) + 1 = 1.
        return ((pinHash + cardSerialHash) * 31) + cachedHash;
    }

    @Override 
    public final String toString() {
        return "PinInput(pin=" + this.pin + ", cardSerial=" + this.cardSerial + ", shouldBeCached=" + this.shouldBeCached + ")";
    }
}
