package app.ui.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * Forwards each checked-state change to the chip's listener field. The field is read at call time,
 * so replacing the listener needs no re-registration.
 */
public final class ChipCheckedForwarder implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedForwarder(Chip chip) {
        this.chip = chip;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = this.chip.C;
        // With no listener set, the change is dropped.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, z);
        }
    }
}
