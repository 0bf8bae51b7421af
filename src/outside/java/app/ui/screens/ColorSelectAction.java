/*
 * Zero-argument click action that selects one of ten swatches. kind picks the swatch; invoke
 * passes it to onColor as a new ColorValue, then passes an int index to onIndex. Kinds 0 through 8
 * select SWATCH_0 through SWATCH_8 and report kind + 1, and every other kind selects SWATCH_9 and
 * reports 0.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.color.ColorValue;
import kotlin.jvm.internal.Lambda;

public final class ColorSelectAction extends Lambda implements Function0 {

    public ColorSelectAction(Function1 onColor, Function1 onIndex, int kind) {
        super(0);
        this.kind = kind;
        this.onColor = onColor;
        this.onIndex = onIndex;
    }

    public final int kind;
    public final Function1 onColor;
    public final Function1 onIndex;

    @Override
    public Object invoke() {
        // The index sent is one past kind and wraps around: kind 3 sends SWATCH_3 and 4, kind 8
        // sends SWATCH_8 and 9, and kind 9 falls to default, sending SWATCH_9 and 0. In every
        // branch onColor runs before onIndex.
        switch (kind) {
            case 0:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_0));
                onIndex.invoke(1);
                break;
            case 1:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_1));
                onIndex.invoke(2);
                break;
            case 2:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_2));
                onIndex.invoke(3);
                break;
            case 3:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_3));
                onIndex.invoke(4);
                break;
            case 4:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_4));
                onIndex.invoke(5);
                break;
            case 5:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_5));
                onIndex.invoke(6);
                break;
            case 6:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_6));
                onIndex.invoke(7);
                break;
            case 7:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_7));
                onIndex.invoke(8);
                break;
            case 8:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_8));
                onIndex.invoke(9);
                break;
            // default also catches negative kinds and any kind above 9, so those select SWATCH_9
            // and report 0 instead of failing.
            default:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_9));
                onIndex.invoke(0);
                break;
        }
        return Unit.INSTANCE;
    }
}
