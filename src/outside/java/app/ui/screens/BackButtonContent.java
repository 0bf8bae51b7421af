/*
 * Composable content lambda that draws the back icon. Invoked with a Composer and a changed-flags
 * Number, it either skips its group or emits AppIcon.icon with a painter resource and the content
 * description "Back"; BackButtonHolder wraps INSTANCE in a ComposableLambda.
 */
package app.ui.screens;

import app.runtime.Composer;
import app.runtime.Composer2;
import app.resources.PainterResources;
import app.animation2.AppIcon;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BackButtonContent extends Lambda implements Function2 {

    public static final BackButtonContent INSTANCE = new BackButtonContent(2);

    @Override
    public Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        Composer2 composer2;
        // Skips only when the flags masked with 0xb equal 2 and the composer reports skipping;
        // e.g. flags 2 gives 2 and may skip, while flags 3 gives 3 and always draws the icon.
        if ((((Number) o1).intValue() & 0xb) == 2 && (composer2 = (Composer2) composer).getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            AppIcon.icon(PainterResources.painterResource(2131230895, composer), "Back", null, 0L, composer, 48, 12);
        }
        return Unit.INSTANCE;
    }

    public BackButtonContent(int arity) {
        super(arity);
    }
}
