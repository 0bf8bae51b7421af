/*
 * Two-way converter between sp and dp values, built from two lookup tables of equal length. spToDp
 * passes a value to Interpolator with fromSpValues as the keys and toDpValues as the results, and
 * dpToSp swaps the two tables. Equality and hashing compare the table contents, not the array
 * references.
 */
package app.fontscale;

import interpolation.Interpolator;

import java.util.Arrays;

import runtime.Intrinsics;

public final class FontScaleConverter implements FontScaleMapping {
   public static final int ZERO = 0;
   public final float[] fromSpValues;
   public final float[] toDpValues;

   public FontScaleConverter(float[] fromSpValues, float[] toDpValues) {
      this.fromSpValues = fromSpValues;
      this.toDpValues = toDpValues;
      // Rejects tables of different lengths, or of length 0, with IllegalArgumentException. The
      // fields are already assigned when it throws, but the object is never returned.
      if (fromSpValues.length != toDpValues.length || fromSpValues.length == 0) {
         throw new IllegalArgumentException("Array lengths must match and be nonzero".toString());
      }
   }

   @Override
   public final float dpToSp(float value) {
      // Same tables as spToDp in swapped order, so the dp table is searched and the sp table
      // supplies the result.
      return Interpolator.interpolate(value, this.toDpValues, this.fromSpValues);
   }

   @Override
   public final float spToDp(float value) {
      return Interpolator.interpolate(value, this.fromSpValues, this.toDpValues);
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else {
         if (other instanceof FontScaleConverter) {
            FontScaleConverter converter = (FontScaleConverter)other;
            if (!Arrays.equals(this.fromSpValues, converter.fromSpValues) || !Arrays.equals(this.toDpValues, converter.toDpValues)) {
               result = false;
            }
         } else {
            result = false;
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      // Content-based hash, consistent with the Arrays.equals checks in equals.
      return Arrays.hashCode(this.fromSpValues) * 31 + Arrays.hashCode(this.toDpValues);
   }

   @Override
   public final String toString() {
      String fromSpText = Arrays.toString(this.fromSpValues);
      Intrinsics.checkNotNullExpressionValue(fromSpText, "toString(this)");
      String toDpText = Arrays.toString(this.toDpValues);
      Intrinsics.checkNotNullExpressionValue(toDpText, "toString(this)");
      return "FontScaleConverter{fromSpValues=" + fromSpText + ", toDpValues=" + toDpText + "}";
   }
}
