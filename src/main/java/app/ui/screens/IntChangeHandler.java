/*
 * Singleton one-argument Lambda that casts its argument to Number, reads intValue and returns
 * Unit; a non-Number argument throws ClassCastException, and null throws NullPointerException.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntChangeHandler extends Lambda implements Function1 {

    public static final IntChangeHandler INSTANCE = new IntChangeHandler(1);

    @Override
    public Object invoke(Object o) {
        ((Number) o).intValue();
        return Unit.INSTANCE;
    }

    public IntChangeHandler(int arity) {
        super(arity);
    }
}
