/*
 * Reads a text-appearance style into fields and applies it to a TextPaint, including size, colour,
 * shadow, letter spacing and a typeface. The typeface comes from a font resource, then a family
 * name, then a generic family chosen by index. font and fontResolved cache the result, so once a
 * load is resolved later calls reuse it. applyTextAppearance is the entry point: it loads the font
 * at once when the resource is available, otherwise it applies a fallback and starts an async load
 * whose result FontCallbackWrapper applies to the paint again.
 */
package app.ui.text;

import styles.Styleables;

import app.navigation.FontLoadCallback;

import res.FontResources;
import res.ResourceFontCallback;

import fontconfig.FlowContextUtils;

import common.Utils;

import fonts.FontCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

public final class TextAppearance {

	public final String fontFamily;
	public final int fontResId;
	public final float letterSpacing;
	public final float shadowDx;
	public final float shadowDy;
	public final float shadowRadius;
	public final boolean hasLetterSpacing;
	public final ColorStateList rawShadowColor;
	public final int textStyle;
	public final int typefaceIndex;
	public float textSize;

	public boolean fontResolved = false;
	public final ColorStateList textColor;
	public Typeface font;


	public TextAppearance(Context context, int id) {

		TypedArray ta = context.obtainStyledAttributes(id, Styleables.TEXT_APPEARANCE);
		textSize = ta.getDimension(0, 0f);


		textColor = Utils.getColorStateList(context, ta, 3);
		Utils.getColorStateList(context, ta, 4);
		Utils.getColorStateList(context, ta, 5);
		textStyle = ta.getInt(2, 0);
		// The default of 1 maps to SANS_SERIF in resolveDefaultTypeface.
		typefaceIndex = ta.getInt(1, 1);

		int fontFamilyIndex = 12;

		if (!ta.hasValue(fontFamilyIndex)) {
			// Fall back to the other font family attribute
			fontFamilyIndex = 10;
		}

		// Both the id and the name come from the same chosen index; the id is 0 when the attribute
		// is not a resource reference, and that 0 makes hasFontResource false and
		// loadTypefaceAsync finish at once.
		fontResId = ta.getResourceId(fontFamilyIndex, 0);
		fontFamily = ta.getString(fontFamilyIndex);
		ta.getBoolean(14, false);

		rawShadowColor = Utils.getColorStateList(context, ta, 6);

		shadowDx = ta.getFloat(7, 0f);
		shadowDy = ta.getFloat(8, 0f);
		shadowRadius = ta.getFloat(9, 0f);
		// The first array is recycled before the second style lookup.
		ta.recycle();

		ta = context.obtainStyledAttributes(id, Styleables.LETTER_SPACING);
		// This flag separates an unset spacing from an explicit 0, so applyTypefaceToPaint leaves
		// the paint's spacing alone when the style sets none.
		hasLetterSpacing = ta.hasValue(0);
		letterSpacing = ta.getFloat(0, 0f);
		ta.recycle();
	}

	/**
	 * This fills font only while it is null: the family name comes first, then a generic family;
	 * typefaceIndex 3 with textStyle BOLD gives Typeface.create(MONOSPACE, BOLD), and any index
	 * outside 1 to 3 uses DEFAULT.
	 */
	public final void resolveDefaultTypeface() {

		if (font == null)
			if (fontFamily != null)
				font = Typeface.create(fontFamily, textStyle);

		if (font == null) {
			switch (typefaceIndex) {
				case 1:
					font = Typeface.SANS_SERIF;
					break;
				case 2:
					font = Typeface.SERIF;
					break;
				case 3:
					font = Typeface.MONOSPACE;
					break;
				default:
					font = Typeface.DEFAULT;
					break;
			}

			font = Typeface.create(font, textStyle);
		}
	}


	public final Typeface loadTypeface(final Context context) {
		if (fontResolved) {
			return font;
		}


		try {

			// A restricted context skips resource loading, so the default chosen below is used.
			if (!context.isRestricted()) {

				Typeface typeface = FontResources.getFont(
						context,
						fontResId,
						new TypedValue(),
						Typeface.NORMAL,
						null,
						false,
						false);

				// font is assigned even when null, so the fallback in resolveDefaultTypeface takes
				// over.
				font = typeface;
				if (typeface != null)
					font = Typeface.create(typeface, textStyle);
			}
		} catch (UnsupportedOperationException | Resources.NotFoundException e) {

		} catch (Exception e) {
			Log.d("TextAppearance", "Error loading font " + fontFamily, e);
		}

		// After a failure or a restricted context this gives a default font, and fontResolved
		// stops any later retry.
		resolveDefaultTypeface();
		fontResolved = true;
		return font;
	}

	// Loads the typeface asynchronously.
	public final void loadTypefaceAsync(final Context context, final FontCallback callback) {

		// A font that can be fetched now is loaded at once; otherwise a fallback is set so the
		// callback always gets a non-null font.
		if (hasFontResource(context))
			loadTypeface(context);
		else
			resolveDefaultTypeface();

		if (fontResId == 0)
			fontResolved = true;

		// A font that is already resolved is handed over at once, marked as fallback.
		if (fontResolved) {
			callback.onFontLoaded(font, true);
			return;
		}


		try {

			ResourceFontCallback fontCallback = new FontLoadCallback(this, callback);
			if (!context.isRestricted()) {

				FontResources.getFont(context, fontResId, new TypedValue(), Typeface.NORMAL,fontCallback , false, false);
			} else {
				// In a restricted context the failure goes to fontCallback and no load is
				// attempted.
				fontCallback.fail(-4);
			}


		} catch (Resources.NotFoundException e) {
			// A missing resource is marked resolved, so later calls take the early path above.
			fontResolved = true;
			callback.onCountChanged(1);

		} catch (Exception e) {
			Log.d("TextAppearance", "Error loading font " + fontFamily, e);

			fontResolved = true;
			callback.onCountChanged(-3);
		}
	}


	/**
	 * This is true only for a nonzero id in an unrestricted context when getFont with its last
	 * flag set returns a typeface.
	 */
	public final boolean hasFontResource(final Context context) {
		Typeface typeface = null;

		if (fontResId != 0)
			if (!context.isRestricted())
				typeface = FontResources.getFont(context, fontResId, new TypedValue(), Typeface.NORMAL, null, false, true);

		return typeface != null;
	}


	/**
	 * Applies the text appearance on to the given paint.
	 */
	public final void applyTextAppearance(Context context, TextPaint paint, FontCallback callback) {

		// The typeface step also sets the text size and letter spacing.
		applyFontOrLoad(context, paint, callback);

		// The colour is picked for the paint's drawable state, with the list's default colour as a
		// fallback, and black when no colour was set.
		paint.setColor(textColor != null ?
				textColor.getColorForState(paint.drawableState, textColor.getDefaultColor()) : Color.BLACK);

		int shadowColor;
		if (rawShadowColor != null) {
			shadowColor = rawShadowColor.getColorForState(paint.drawableState, rawShadowColor.getDefaultColor());
		} else {
			// With no shadow colour a transparent shadow is still set, so the offsets and radius
			// stay harmless.
			shadowColor = Color.TRANSPARENT;
		}

		paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
	}

	public final void applyFontOrLoad(final Context context,
										final TextPaint textPaint,
										final FontCallback callback) {

		if (hasFontResource(context)) {
			final Typeface resolveTypeface = loadTypeface(context);
			applyTypefaceToPaint(context, textPaint, resolveTypeface);
		} else {
			resolveDefaultTypeface();
			applyTypefaceToPaint(context, textPaint, font);
			// The wrapper applies the loaded font to this same paint later, replacing the fallback
			// applied above.
			loadTypefaceAsync(context, new FontCallbackWrapper(this, context, textPaint, callback));
		}

	}

	public final void applyTypefaceToPaint(Context context, TextPaint paint, Typeface typeface) {
		Typeface finaltypeface = typeface;

		Configuration config = context.getResources().getConfiguration();
		// A typeface resolved for the current configuration replaces the given one when it is
		// non-null.
		Typeface configTypeface = FlowContextUtils.resolveTypeface(config, typeface);
		if (configTypeface != null) {
			finaltypeface = configTypeface;
		}
		paint.setTypeface(finaltypeface);

		// Fake the style bits the typeface itself lacks
		int fake = textStyle & ~finaltypeface.getStyle();
		// Style bits the typeface lacks are faked: textStyle BOLD_ITALIC (3) over a BOLD typeface
		// (1) gives 3 & ~1 = 2, so there is no fake bold and the text skews by -0.25.
		paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
		paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
		paint.setTextSize(textSize);
		if (hasLetterSpacing) {
			paint.setLetterSpacing(letterSpacing);
		}
	}

}
