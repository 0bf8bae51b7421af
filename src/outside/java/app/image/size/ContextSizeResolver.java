/*
 * Resolves a square size from the display metrics of the held Android Context, using the longer
 * screen side for both width and height. Equality and hash follow the context alone, so two
 * resolvers over the same context compare equal.
 */
package app.image.size;

import android.content.Context;
import android.util.DisplayMetrics;

import q4.k_2;

public final class ContextSizeResolver implements SizeResolver {
    public final Context context;

    public ContextSizeResolver(Context context) {
        this.context = context;
    }

    @Override
    public final Object resolve(k_2 continuation) {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // Taking the larger side covers either orientation. For example, a 1080x2400 display gives
        // 2400 for both width and height. PixelDimension rejects a non-positive value, so this
        // throws if both metrics are zero or less.
        int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        PixelDimension pixelDimension = new PixelDimension(max);
        return new Size2(pixelDimension, pixelDimension);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof ContextSizeResolver) && X5.k_2.d(this.context, ((ContextSizeResolver) obj).context));
    }

    @Override
    public final int hashCode() {
        return this.context.hashCode();
    }
}
