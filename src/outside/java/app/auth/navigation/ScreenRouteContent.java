/*
 * A composable body bound to a title, a two-argument close callback and saved changed flags. When
 * invoked with a Composer it renders through Z_2.f for kind 0, or through
 * HolderScreens.holderContent for any other kind.
 */
package app.auth.navigation;

import J.Composer;
import J.ComposeUtilsKt;

import V7.Unit;

import androidx.lifecycle.Z_2;

import app.holder.HolderScreens;

import i8.Function2;

import j8.Lambda;

public final class ScreenRouteContent extends Lambda implements Function2 {
    public final int kind;
    public final String title;
    public final Function2 onClose;
    public final int changed;

    /**
     * The constructor takes the title, then the callback, then the changed flags, then the kind.
     */
    public ScreenRouteContent(String str, Function2 function2, int i, int i2) {
        super(2);
        this.kind = i2;
        this.title = str;
        this.onClose = function2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        String str = this.title;
        Function2 function2 = this.onClose;
        int kind = this.kind;
        // Both outer branches are identical; the inner switch on the same kind makes the actual
        // choice.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                switch (kind) {
                    case 0:
                        // The stored flags get their low bit set and go through updateChangedFlags
                        // before being passed on; the incoming int is unboxed but not used.
                        Z_2.f(str, function2, composer, ComposeUtilsKt.updateChangedFlags(changed | 1));
                        break;
                    default:
                        HolderScreens.holderContent(str, function2, composer, ComposeUtilsKt.updateChangedFlags(changed | 1));
                        break;
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                switch (kind) {
                    case 0:
                        Z_2.f(str, function2, composer, ComposeUtilsKt.updateChangedFlags(changed | 1));
                        break;
                    default:
                        HolderScreens.holderContent(str, function2, composer, ComposeUtilsKt.updateChangedFlags(changed | 1));
                        break;
                }
                return unit;
            }
        }
    }
}
