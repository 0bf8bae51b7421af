/*
 * Replays a Z_2.C call with the stored modifier, title, optional iconRes, duration and onClick on
 * whichever Composer invokes it.
 */
package app.ui.screens;

import app.runtime.Composer;
import app.runtime.ComposeUtilsKt;
import app.modifier.Modifier;
import kotlin.Unit;
import androidx.lifecycle.Z_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TitleContent extends Lambda implements Function2 {

    public final Modifier modifier;
    public final String title;
    public final Integer iconRes;
    public final long duration;
    public final Function0 onClick;
    /**
     * changedBits and defaultBits come from the original call; only changedBits is altered on
     * replay.
     */
    public final int changedBits;
    public final int defaultBits;

    public TitleContent(Modifier modifier, String title, Integer iconRes, long duration, Function0 onClick, int changedBits, int defaultBits) {
        super(2);
        this.modifier = modifier;
        this.title = title;
        this.iconRes = iconRes;
        this.duration = duration;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Number) o2).intValue();
        // The runtime's changed Number is dropped, and changedBits | 1 goes through
        // updateChangedFlags, so 0 becomes 1. A null iconRes reaches Z_2.C unchanged.
        Z_2.C(modifier, title, iconRes, duration, onClick, composer, ComposeUtilsKt.updateChangedFlags(changedBits | 1), defaultBits);
        return Unit.INSTANCE;
    }
}
