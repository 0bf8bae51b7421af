/*
 * Applies a fill or stroke draw style to text paint each time the span updates the draw state. For
 * Fill it sets the FILL style. For a Stroke it sets STROKE and copies the width, miter, join and
 * cap, mapping the integer codes to Paint enums.
 */
package ui.text;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import graphics.StrokeEnumUtils;

import drawing.DrawStyle;
import drawing.Fill;
import drawing.Stroke;

import intrinsics.Intrinsics;

public final class FillOrStrokeSpan extends CharacterStyle implements UpdateAppearance {
   public final DrawStyle style;

   public FillOrStrokeSpan(DrawStyle style) {
      this.style = style;
   }

   @Override
   public final void updateDrawState(TextPaint textPaint) {
      // A null paint is ignored.
      if (textPaint != null) {
         Fill fill = Fill.INSTANCE;
         DrawStyle style = this.style;
         // Fill is compared to the singleton by equality; a style that is neither Fill nor a
         // Stroke leaves the paint unchanged.
         if (Intrinsics.areEqual(style, fill)) {
            textPaint.setStyle(Paint.Style.FILL);
         } else if (style instanceof Stroke) {
            textPaint.setStyle(Paint.Style.STROKE);
            Stroke stroke = (Stroke) style;
            textPaint.setStrokeWidth(stroke.width);
            textPaint.setStrokeMiter(stroke.miter);
            // join codes: 0 miter, 1 round, 2 bevel
            int join = stroke.join;
            // An unknown join code falls back to MITER, so a code of 7 gives MITER.
            textPaint.setStrokeJoin(StrokeEnumUtils.matchesJoin(join, 0) ? Paint.Join.MITER : (StrokeEnumUtils.matchesJoin(join, 1) ? Paint.Join.ROUND : (StrokeEnumUtils.matchesJoin(join, 2) ? Paint.Join.BEVEL : Paint.Join.MITER)));
            // cap codes: 0 butt, 1 round, 2 square
            int cap = stroke.cap;
            // An unknown cap code falls back to BUTT.
            textPaint.setStrokeCap(StrokeEnumUtils.matchesCap(cap, 0) ? Paint.Cap.BUTT : (StrokeEnumUtils.matchesCap(cap, 1) ? Paint.Cap.ROUND : (StrokeEnumUtils.matchesCap(cap, 2) ? Paint.Cap.SQUARE : Paint.Cap.BUTT)));
            // Clears any path effect already set on the paint.
            textPaint.setPathEffect(null);
         }
      }

   }
}
