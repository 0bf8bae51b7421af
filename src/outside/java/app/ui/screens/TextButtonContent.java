/*
 * Replays an AppHelpers.PinField call. The constructor captures the modifier, label, iconRes,
 * enabled, the two time values, weight and onClick, and invoke passes them in that order together
 * with the Composer that invokes it.
 */
package app.ui.screens;

import app.runtime.Composer;
import app.runtime.ComposeUtilsKt;
import app.modifier.Modifier;
import kotlin.Unit;
import app.util.AppHelpers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TextButtonContent extends Lambda implements Function2 {

    public final Modifier modifier;
    public final String label;
    public final int iconRes;
    public final boolean enabled;
    public final long startTime;
    public final long endTime;
    public final float weight;
    public final Function0 onClick;
    /**
     * changedBits comes from the original call; invoke ORs in 1 before updateChangedFlags, e.g.
     * 0x30 becomes 0x31. defaultBits is passed as is.
     */
    public final int changedBits;
    public final int defaultBits;

    public TextButtonContent(Modifier modifier, String label, int iconRes, boolean enabled, long startTime, long endTime, float weight, Function0 onClick, int changedBits, int defaultBits) {
        super(2);
        this.modifier = modifier;
        this.label = label;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.startTime = startTime;
        this.endTime = endTime;
        this.weight = weight;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Number) o2).intValue();
        // The incoming changed Number is discarded, so the replay depends only on the stored bit
        // sets.
        AppHelpers.PinField(modifier, label, iconRes, enabled, startTime, endTime, weight, onClick, composer, ComposeUtilsKt.updateChangedFlags(changedBits | 1), defaultBits);
        return Unit.INSTANCE;
    }
}
