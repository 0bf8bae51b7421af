/*
 * One Lambda class that serves two replayed calls, chosen by kind: kind 0 replays UiHelpers.Spacer
 * with a stored Modifier, and any other kind replays Z_2.k with a stored String. The two
 * constructors set kind and fill the shared payload and int fields in different roles.
 */
package app.ui.screens;

import app.runtime.Composer;
import app.runtime.ComposeUtilsKt;
import app.modifier.Modifier;
import kotlin.Unit;
import androidx.lifecycle.Z_2;
import app.holder.UiHelpers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ClickableIconContent extends Lambda implements Function2 {

    /**
     * kind is 0 from the Modifier constructor and 1 from the String constructor; payload's type
     * follows kind, which is what lets invoke cast it without a check.
     */
    public final int kind;
    public final int size_or_tint;
    public final int tint_or_flags;
    public final Object payload;

    public ClickableIconContent(Modifier modifier, int tint, int flags) {
        super(2);
        this.kind = 0;
        this.payload = modifier;
        this.size_or_tint = tint;
        this.tint_or_flags = flags;
    }

    public ClickableIconContent(int size, int flags, String labelValue) {
        super(2);
        this.kind = 1;
        this.size_or_tint = size;
        this.payload = labelValue;
        this.tint_or_flags = flags;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ((Number) o1).intValue();
        switch (kind) {
            case 0:
                // In the Spacer case size_or_tint holds the changed bits, which get 1 ORed in
                // before updateChangedFlags, and tint_or_flags goes through as the last argument.
                UiHelpers.Spacer((Modifier) payload, (Composer) o, ComposeUtilsKt.updateChangedFlags(size_or_tint | 1), tint_or_flags);
                break;
            default:
                // In the Z_2.k case the roles swap: size_or_tint is the first argument and
                // tint_or_flags supplies the changed bits.
                Z_2.k(size_or_tint, ComposeUtilsKt.updateChangedFlags(tint_or_flags | 1), (Composer) o, (String) payload);
                break;
        }
        return Unit.INSTANCE;
    }
}
