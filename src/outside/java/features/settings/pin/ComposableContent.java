/*
 * Content lambda that takes a Composer and an int. It passes its stored tag, label, isEnabled,
 * onClick, isVisible and bit masks, together with the composer, to one of three functions chosen
 * by switchId. invoke unboxes the second argument as a Number and calls render.
 */
package features.settings.pin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.Z_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.dynamite.g_2;

public final class ComposableContent extends Lambda implements Function2 {
    public final int switchId;

    public final String tag;
    public final String label;
    public final boolean isEnabled;
    public final Function1 onClick;
    public final boolean isVisible;
    public final int changedBits;
    public final int defaultBits;


    public ComposableContent(String tag, String str, boolean isEnabled, Function1 function1, boolean isVisible, int changedBits, int defaultBits, int sI) {
        super(2);
        this.switchId = sI;

        this.tag = tag;
        this.label = str;
        this.isEnabled = isEnabled;
        this.onClick = function1;
        this.isVisible = isVisible;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    public final void render(Composer composer, int changed) {
        switch (this.switchId) {
            case 0: {
                // The stored changedBits get their lowest bit set before updateChangedFlags
                // processes them, e.g. 6 becomes 7; defaultBits go through unchanged as the last
                // argument.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                boolean z = this.isEnabled;
                int i = this.defaultBits;
                Z_2.l(this.tag, this.label, z, this.onClick, this.isVisible, composer, changedFlags, i);
                return;
            }
            case 1: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                boolean z = this.isEnabled;
                int i = this.defaultBits;
                Z_2.E(this.tag, this.label, z, this.onClick, this.isVisible, composer, changedFlags, i);
                return;
            }
            // Any switchId other than 0 and 1, such as 2 or -1, calls g_2.q with the same
            // arguments.
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                boolean z = this.isEnabled;
                int i = this.defaultBits;
                g_2.q(this.tag, this.label, z, this.onClick, this.isVisible, composer, changedFlags, i);
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj5) {
        // Each branch does the same work; obj must be a Composer and obj5 a Number, or the casts
        // throw ClassCastException.
        switch (this.switchId) {
            case 0:
                render((Composer) obj, ((Number) obj5).intValue());
                return Unit.INSTANCE;
            case 1:
                render((Composer) obj, ((Number) obj5).intValue());
                return Unit.INSTANCE;
            default:
                render((Composer) obj, ((Number) obj5).intValue());
                return Unit.INSTANCE;
        }
    }
}
