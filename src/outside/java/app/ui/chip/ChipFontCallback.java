package app.ui.chip;

import text.DrawableCallback;
import text.FontHolder;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import app.shared.Helpers;

/**
 * kind selects the behaviour: 0 expects a Chip as target, any other value a FontHolder. A
 * mismatched target makes the casts throw ClassCastException.
 */
public final class ChipFontCallback extends Helpers {
    public final int kind;
    public final Object target;

    public ChipFontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.shared.Helpers
    public final void onCountChanged(int i) {
        // Kind 0 ignores count changes. Other kinds mark the holder dirty and refresh its
        // callback.
        switch (this.kind) {
            case 0:
                break;
            default:
                FontHolder fontHolder = (FontHolder) this.target;
                fontHolder.dirty = true;
                // With no callback present, only the dirty flag is set.
                DrawableCallback drawableCallback = (DrawableCallback) fontHolder.callbackRef.get();
                if (drawableCallback != null) {
                    // The callback must be a BAuth2Params, or this cast throws.
                    BAuth2Params bAuth2Params = (BAuth2Params) drawableCallback;
                    bAuth2Params.recalculateText();
                    bAuth2Params.invalidateSelf();
                }
                break;
        }
    }

    @Override // app.shared.Helpers
    public final void onFontLoaded(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                BAuth2Params chipParams = chip.y;
                // Sets the text again, preferring customText when useCustomText is on, then
                // requests layout and a redraw.
                chip.setText(chipParams.useCustomText ? chipParams.customText : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // For other kinds, a refresh happens only when z is false.
                if (!z) {
                    FontHolder fontHolder = (FontHolder) this.target;
                    fontHolder.dirty = true;
                    DrawableCallback drawableCallback = (DrawableCallback) fontHolder.callbackRef.get();
                    if (drawableCallback != null) {
                        BAuth2Params bAuth2Params = (BAuth2Params) drawableCallback;
                        bAuth2Params.recalculateText();
                        bAuth2Params.invalidateSelf();
                    }
                }
                break;
        }
    }
}
