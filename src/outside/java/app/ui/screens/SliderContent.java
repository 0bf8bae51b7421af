/*
 * Replays an AppHelpers.PinIndicatorRow call with the stored rows, columns, style, duration and
 * scale on whichever Composer invokes it.
 */
package app.ui.screens;

import app.runtime.Composer;
import app.runtime.ComposeUtilsKt;
import app.modifier.Modifier;
import kotlin.Unit;
import app.util.AppHelpers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SliderContent extends Lambda implements Function2 {

    public final int rows;
    public final int columns;
    public final Modifier style;
    public final long duration;
    public final float scale;
    public final int flags;
    public final int mask;

    public SliderContent(int rows, int columns, Modifier style, long duration, float scale, int flags, int mask) {
        super(2);
        this.rows = rows;
        this.columns = columns;
        this.style = style;
        this.duration = duration;
        this.scale = scale;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Number) o2).intValue();
        // The runtime's changed Number is read and ignored. flags ORed with 1 goes through
        // updateChangedFlags, so flags 4 becomes 5, and mask is passed unchanged as the final
        // argument.
        AppHelpers.PinIndicatorRow(rows, columns, style, duration, scale, composer, ComposeUtilsKt.updateChangedFlags(this.flags | 1), this.mask);
        return Unit.INSTANCE;
    }
}
