/*
 * Content for a full-width filled button. invoke either skips its group or calls UiHelpers.Button
 * with a rounded-corner shape of 16, zero padding, colors from ButtonDefaults.buttonColors built
 * from the stored duration value, and a LabelWithBadge lambda that draws label and iconRes.
 * onClick is passed straight through as the button's click action.
 */
package app.ui.screens;

import app.shape.Shape;
import app.shape.ShapeFactory;
import app.runtime.Composer;
import app.runtime.Composer2;
import app.composable.ComposableLambda;
import app.composable.ComposableLambdaKt;
import app.modifier.Modifier;
import kotlin.Unit;
import app.animation2.ButtonColors;
import app.animation2.ButtonDefaults;
import app.holder.UiHelpers;
import app.pin.dispatch.PaddingValues;
import app.graphics.ButtonStyles;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ChipContent extends Lambda implements Function2 {

    public ChipContent(Modifier modifier, long duration, int flags, Function0 onClick, String label, Integer iconRes) {
        super(2);
        this.modifier = modifier;
        this.duration = duration;
        this.flags = flags;
        this.onClick = onClick;
        this.label = label;
        this.iconRes = iconRes;
    }

    public final Modifier modifier;
    public final long duration;
    public final int flags;
    public final Function0 onClick;
    public final String label;
    public final Integer iconRes;

    @Override
    public Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        Composer2 composerImpl;
        // Returns early when the flags masked with 0xb equal 2 and the composer is skipping;
        // otherwise the whole button is emitted again.
        if ((((Number) o1).intValue() & 0xb) == 2 && (composerImpl = (Composer2) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        Shape shapeRoundedCorner = ShapeFactory.roundedCorner(16);
        PaddingValues paddingValues = new PaddingValues(0, 0, 0, 0);
        // The result of a_2.e applied to the stored modifier and 1.0f is the modifier handed to
        // Button.
        Modifier fillModifier = androidx.compose.foundation.layout.a_2.e(modifier, 1.0f);
        PaddingValues defaultPadding = ButtonDefaults.CONTENT_PADDING;
        ButtonColors colors = ButtonDefaults.buttonColors(ButtonStyles.FILLED, duration, 0L, 0L, composer, 12);
        long currentDuration = duration;
        int currentFlags = flags;
        String currentLabel = label;
        Integer currentIcon = iconRes;
        // The captured fields are copied into locals and handed to LabelWithBadge, which is
        // wrapped by ComposableLambdaKt.composableLambda under a fixed key on this composer.
        ComposableLambda composableLambda =
                ComposableLambdaKt.composableLambda(composer, -1894170452, new LabelWithBadge(currentLabel, currentIcon, currentDuration, currentFlags));
        // The changed argument takes flags shifted right by 12, masked with 0xe, then ORed with
        // 0x30c00000; e.g. flags 0x4000 gives 0x4 | 0x30c00000 = 0x30c00004. The trailing 356 is
        // passed unchanged.
        UiHelpers.Button(onClick, fillModifier, false, shapeRoundedCorner, colors, null, paddingValues, null, composableLambda, composer, ((flags >> 12) & 0xe) | 0x30c00000, 356);
        return Unit.INSTANCE;
    }
}
