/*
 * Singleton one-argument Lambda that casts its argument to ColorValue and reads its value field
 * before returning Unit; an argument of any other type throws ClassCastException.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.color.ColorValue;
import kotlin.jvm.internal.Lambda;

public final class ColorChannelReader extends Lambda implements Function1 {

    public static final ColorChannelReader INSTANCE = new ColorChannelReader(1);

    @Override
    public Object invoke(Object o) {
        long it = ((ColorValue) o).value;
        return Unit.INSTANCE;
    }

    public ColorChannelReader(int arity) {
        super(arity);
    }
}
