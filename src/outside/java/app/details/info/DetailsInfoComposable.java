/*
 * Holds the arguments of one composable call so the call can be repeated with a given Composer.
 * invoke receives the Composer as its first argument and ignores the second. It then forwards the
 * label resource, the value, the modifier, the adjusted changed flags and the default mask to
 * Z_2.n, and returns Unit.
 */
package app.details.info;

import runtime.ComposeUtilsKt;
import runtime.Composer;

import ui.Modifier;

import stdlib.Unit;

import androidx.lifecycle.Z_2;

import lambdas.Lambda;

import functions.Function2;

public final class DetailsInfoComposable extends Lambda implements Function2 {
    public final int $labelRes;
    public final String $value;
    public final Modifier $modifier;
    public final int $$changed;
    public final int $$default;

    public DetailsInfoComposable(int i, String str, Modifier modifier, int i2, int i3) {
        this.$labelRes = i;
        this.$value = str;
        this.$modifier = modifier;
        this.$$changed = i2;
        this.$$default = i3;
        // Arity 2 matches Function2's (composer, second argument) signature.
        super(2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // ORs 1 into the saved changed flags before updateChangedFlags normalizes them for the
        // repeated call.
        int updateChangedFlags = ComposeUtilsKt.updateChangedFlags(this.$$changed | 1);
        String value = this.$value;
        Modifier modifier = this.$modifier;
        Z_2.n(this.$labelRes, value, modifier, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
