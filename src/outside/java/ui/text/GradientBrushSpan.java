/*
 * Applies a brush to text paint as a shader, with an optional alpha. The shader comes from a
 * derived state built from this span through ShaderLambda and is read on each draw. alphaState
 * starts at Color.DEFAULT.
 */
package ui.text;

import state.MutableState;
import state.State;
import state.StructuralEqualityPolicy;

import colors.Color;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import graphics.Brush;

import textlambdas.ShaderLambda;

import app.coroutines2.ComposeSurface;

import math.MathUtils;

import app.shared.Helpers;

public final class GradientBrushSpan extends CharacterStyle implements UpdateAppearance {
   public final float alpha;
   public final Brush brush;
   public final MutableState alphaState;
   public final State shaderState;

   public GradientBrushSpan(Brush brush, float alpha) {
      this.brush = brush;
      this.alpha = alpha;
      long color = Color.DEFAULT;
      this.alphaState = ComposeSurface.mutableStateOf(new Color(color), StructuralEqualityPolicy.INSTANCE);
      this.shaderState = ComposeSurface.derivedStateOf(new ShaderLambda(5, this));
   }

   @Override
   public final void updateDrawState(TextPaint textPaint) {
      float alpha = this.alpha;
      // A NaN alpha leaves the paint's alpha untouched. Otherwise alpha is clamped to 0..1 and
      // scaled: 0.4 gives 102, and 2.0 clamps to 1 and gives 255.
      if (!Float.isNaN(alpha)) {
         textPaint.setAlpha(MathUtils.roundToInt(Helpers.coerceInFloat(alpha, 0.0F, 1.0F) * 255));
      }

      textPaint.setShader((Shader) this.shaderState.getValue());
   }
}
