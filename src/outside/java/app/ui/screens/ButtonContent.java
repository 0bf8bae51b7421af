/*
 * Captures the arguments of a Z_2.A call so that the call can be replayed on whichever Composer
 * invokes this lambda. invoke ignores the incoming changed flags and forwards the stored values in
 * their original order, followed by the two stored bit sets.
 */
package app.ui.screens;

import app.runtime.Composer;
import app.runtime.ComposeUtilsKt;
import app.modifier.Modifier;
import kotlin.Unit;
import androidx.lifecycle.Z_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ButtonContent extends Lambda implements Function2 {

    public final Modifier modifier;
    public final String text;
    public final String hint;
    public final int maxLines;
    public final boolean singleLine;
    public final String tag;
    public final Function1 leading;
    public final Function0 onClick;
    /**
     * changedBits comes from the original call; invoke ORs in 1 and passes the result through
     * ComposeUtilsKt.updateChangedFlags.
     */
    public final int changedBits;
    /**
     * Passed to Z_2.A as the last argument without change.
     */
    public final int defaultBits;

    public ButtonContent(Modifier modifier, String text, String hint, int maxLines, boolean singleLine, String tag, Function1 leading, Function0 onClick, int changedBits, int defaultBits) {
        super(2);
        this.modifier = modifier;
        this.text = text;
        this.hint = hint;
        this.maxLines = maxLines;
        this.singleLine = singleLine;
        this.tag = tag;
        this.leading = leading;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        ((Number) o2).intValue();
        // The runtime's Number is read and dropped, so the replay always uses changedBits | 1
        // rather than the flags passed in; e.g. changedBits 6 becomes 7 before updateChangedFlags.
        Z_2.A(modifier, text, hint, maxLines, singleLine, tag, leading, onClick, composer, ComposeUtilsKt.updateChangedFlags(changedBits | 1), defaultBits);
        return Unit.INSTANCE;
    }
}
