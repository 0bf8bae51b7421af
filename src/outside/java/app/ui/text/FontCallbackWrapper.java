/*
 * Font callback wrapper that first applies a loaded typeface to one TextPaint through
 * TextAppearance and then forwards the event. The paint therefore already shows the new font when
 * the wrapped callback runs. Count changes pass straight through.
 */
package app.ui.text;

import fonts.FontCallback;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackWrapper extends FontCallback {

    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final FontCallback callback;

    public FontCallbackWrapper(TextAppearance appearance,
                        Context context,
                        TextPaint textPaint,
                        FontCallback callback) {
        this.appearance = appearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean isFallback) {
        // Order matters here: the paint is updated before the wrapped callback sees the font.
        appearance.applyTypefaceToPaint(context, paint, typeface);
        callback.onFontLoaded(typeface, isFallback);
    }

    @Override
    public final void onCountChanged(int count) {
        callback.onCountChanged(count);
    }
}
