/*
 * Holds paints, a path and colour values for drawing shadows with gradient colour stops.
 * setShadowColor uses ColorAlpha.withAlpha to derive three colours from one base colour, with 68,
 * 20 and 0, and gives the first to shadowPaint. The constructor starts from opaque black.
 */
package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import ui.color.ColorAlpha;

public final class ShadowPainter {
    /**
     * Static gradient colour and position arrays shared by every instance; the colour arrays start
     * as all zeros.
     */
    public static final int[] colorsAmbient = new int[3];
    public static final float[] positionsAmbient = { 0.0f, 0.5f, 1.0f };
    public static final int[] colorsSpot = new int[4];
    public static final float[] positionsSpot = { 0.0f, 0.0f, 0.5f, 1.0f };
    public final Path shadowPath;
    public final Paint erasePaint;
    public final Paint shadowPaint;
    public final Paint blurPaint;
    public final Paint blurPaintCopy;
    public int ambientAlpha;
    public int spotAlpha;
    public int shadowColor;

    public ShadowPainter() {
        this.shadowPath = new Path();
        this.erasePaint = new Paint();
        this.shadowPaint = new Paint();
        this.setShadowColor(-16777216);
        // Colour 0 is fully transparent.
        this.erasePaint.setColor(0);
        (this.blurPaint = new Paint(4)).setStyle(Paint.Style.FILL);
        this.blurPaintCopy = new Paint(this.blurPaint);
    }

    public final void setShadowColor(final int shadowColor) {
        this.ambientAlpha = ColorAlpha.withAlpha(shadowColor, 68);
        this.spotAlpha = ColorAlpha.withAlpha(shadowColor, 20);
        this.shadowColor = ColorAlpha.withAlpha(shadowColor, 0);
        this.shadowPaint.setColor(this.ambientAlpha);
    }
}
