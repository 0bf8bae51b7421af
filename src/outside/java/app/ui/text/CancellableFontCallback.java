/*
 * Font callback that pushes a typeface into the target's FontLoader unless cancelled is set. A
 * loaded font is applied as delivered, and a count change reapplies the typeface given at
 * construction. In both cases the loader is marked not pending only when updateTypeface returns
 * true.
 */
package app.ui.text;

import widget.FontTarget;

import fontload.FontLoader;

import fonts.FontCallback;

import android.graphics.Typeface;

public final class CancellableFontCallback extends FontCallback {
    public boolean cancelled;
    public final Typeface typeface;
    public final FontTarget target;

    public CancellableFontCallback(FontTarget fontTarget, Typeface typeface) {
        this.typeface = typeface;
        target = fontTarget;
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean isFallback) {

        if (!cancelled) {
            FontLoader loader = (FontLoader) target.loader;
            if (loader.updateTypeface(typeface)) {
                loader.setPending(false);
            }
        }
    }


    @Override
    public final void onCountChanged(int count) {

        if (!cancelled) {
            FontLoader loader = (FontLoader) target.loader;
            if (loader.updateTypeface(this.typeface)) {
                loader.setPending(false);
            }

        }
    }
}
