/*
 * Zero-argument click action that sends a fixed color to onColor and then calls onDone. kind picks
 * the color: SWATCH_10 for 0 and SWATCH_11 for any other value.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.color.ColorValue;
import kotlin.jvm.internal.Lambda;

public final class ColorChangeAction extends Lambda implements Function0 {

    public ColorChangeAction(Function1 onColor, Function0 onDone, int kind) {
        super(0);
        this.kind = kind;
        this.onColor = onColor;
        this.onDone = onDone;
    }

    public final int kind;
    public final Function1 onColor;
    public final Function0 onDone;

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_10));
                // onDone runs only after onColor returns, so the color has been delivered before
                // onDone is called.
                onDone.invoke();
                break;
            default:
                onColor.invoke(new ColorValue(ColorValue.SWATCH_11));
                onDone.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
