/*
 * ColorProvider singleton that derives its colors from the primary color of the current AppColors
 * composition local, wrapping each read in its own replaceable group.
 */
package app.ui.screens;

import app.theme.ColorProvider;
import app.theme.ColorSchemes;
import app.theme.ColorSet;
import app.runtime.Composer;
import app.runtime.Composer2;
import app.animation2.AppColors;
import app.animation2.AppColorsLocal;

public final class ThemeColorProvider implements ColorProvider {

    public static final ThemeColorProvider INSTANCE = new ThemeColorProvider();

    @Override
    public ColorSet getColorSet(Composer composer) {
        Composer2 composer2 = (Composer2) composer;
        composer2.startReplaceableGroup(1067809685);
        // Picks ColorSchemes.LIGHT when a_2.m of the primary color is greater than 0.5 and DARK
        // otherwise, so a result of exactly 0.5 yields DARK.
        ColorSet lightScheme =
                androidx.compose.ui.graphics.a_2.m(((AppColors) composer2.consume(AppColorsLocal.LOCAL_COLORS)).primary) > 0.5
                        ? ColorSchemes.LIGHT
                        : ColorSchemes.DARK;
        composer2.endGroup(false);
        return lightScheme;
    }

    @Override
    public long getSurfaceColor(Composer composer) {
        Composer2 composer2 = (Composer2) composer;
        composer2.startReplaceableGroup(1063783696);
        // The surface color is the primary color itself, returned once the group is closed.
        long color = ((AppColors) composer2.consume(AppColorsLocal.LOCAL_COLORS)).primary;
        androidx.compose.ui.graphics.a_2.m(color);
        composer2.endGroup(false);
        return color;
    }
}
