package app.ui.chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        // Without BAuth2Params, the outline gets alpha 0 instead of a shape from the params.
        BAuth2Params bAuth2Params = this.chip.y;
        if (bAuth2Params != null) {
            bAuth2Params.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
