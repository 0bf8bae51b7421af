/*
 * Extends a PIN request with the new PIN value to set, while the parent keeps the current type and
 * value.
 */
package app.inject;

import kotlinsupport.Intrinsics;

public final class PinChangeRequest extends PinRequest {

    public final String newPin;

    public PinChangeRequest(final PinType pinType, final String pinValue, final String newPinValue) {
        super(pinType, pinValue);
        Intrinsics.checkNotNullParameter(pinValue, "pinValue");
        Intrinsics.checkNotNullParameter(newPinValue, "newPinValue");
        this.newPin = newPinValue;
    }

    @Override
    public final void close() {
    }

}
