/*
 * A check box that can take a four-state tint built from theme colors. The tint list is built on
 * first use from three colors resolved from theme attributes and then cached in
 * materialThemeTintList. setUseMaterialThemeColors stores the flag and passes either that list or
 * null to b_2.c. onAttachedToWindow applies the list again when the flag is set and b_2.a returns
 * null. The constructor leaves the flag false, so nothing is applied until the setter is called
 * with true.
 */
package app.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import app.theme.FlowContextUtils;

import app.navigation.cache.I_2;

import r1.b_2;

public final class MaterialCheckBox extends I_2 {
  /**
   * Each row matches one enabled/checked combination, with a negative value meaning that state
   * must be absent. Together the four rows cover every combination, in the same order as the
   * colors array.
   */
  public static final int[][] ENABLED_CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
  public ColorStateList materialThemeTintList;
  public boolean useMaterialThemeColors;

  private ColorStateList getMaterialThemeColorsTintList() {
    // The list is built only once. Later calls return the same object even if the theme colors
    // change.
    if (materialThemeTintList == null) {
      int[] colors = new int[4];
      int primaryColor = FlowContextUtils.resolveThemeColor(this, 2130968828);
      int secondaryColor = FlowContextUtils.resolveThemeColor(this, 2130968843);
      int baseColor = FlowContextUtils.resolveThemeColor(this, 2130968860);
      // The checked-and-enabled entry uses the primary color at factor 1.0. The other three use
      // the secondary color at 0.54 for unchecked-enabled and 0.38 for either disabled state.
      colors[0] = FlowContextUtils.applyAlpha(baseColor, primaryColor, 1.0F);
      colors[1] = FlowContextUtils.applyAlpha(baseColor, secondaryColor, 0.54F);
      colors[2] = FlowContextUtils.applyAlpha(baseColor, secondaryColor, 0.38F);
      colors[3] = FlowContextUtils.applyAlpha(baseColor, secondaryColor, 0.38F);
      materialThemeTintList = new ColorStateList(ENABLED_CHECKED_STATES, colors);
    }
    return materialThemeTintList;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // This applies the list again only if the flag is on and b_2.a returns null, so a non-null
    // result from b_2.a is left in place.
    if (useMaterialThemeColors && b_2.a(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      b_2.c(this, getMaterialThemeColorsTintList());
    } else {
      b_2.c(this, null);
    }
  }

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
