/*
 * Button-scope content that draws an optional text label followed by an optional icon, both using
 * the stored duration value. When text is non-null, it is drawn by TextComposable.Text at 24 sp
 * with the default style; when badge is non-null, it is loaded as a resource id with
 * painterResource and drawn with AppIcon.icon. ChipContent builds this lambda and passes it to
 * UiHelpers.Button.
 */
package app.ui.screens;

import app.runtime.Composer;
import app.runtime.Composer2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.resources.PainterResources;
import app.animation2.AppIcon;
import app.animation2.TextComposable;
import app.holder.UiHelpers;
import app.navigation.TextStyleHolder;
import app.pin.dispatch.ButtonScope;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import app.text.TextStyleLambda;

public final class LabelWithBadge extends Lambda implements Function3 {

    public LabelWithBadge(String text, Integer badge, long duration, int flags) {
        super(3);
        this.text = text;
        this.badge = badge;
        this.duration = duration;
        this.flags = flags;
    }

    public final String text;
    public final Integer badge;
    public final long duration;
    public final int flags;

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        ButtonScope buttonScope = (ButtonScope) o;
        Composer composer = (Composer) o1;
        int changed = ((Number) o2).intValue();
        Intrinsics.checkNotNullParameter(buttonScope, "$this$Button");
        // Skips only if changed masked with 0x51 equals 16 and the composer is skipping.
        if ((changed & 0x51) == 16) {
            Composer2 composerImpl = (Composer2) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        Composer2 groupComposer = (Composer2) composer;
        // The text sits in its own replaceable group, which is opened and closed whether or not
        // text is null, while the icon is emitted outside any group here.
        groupComposer.startReplaceableGroup(-673882119);
        String labelText = text;
        if (labelText != null) {
            long fontSize = UiHelpers.sp(24);
            TextStyleHolder textStyle = TextStyleHolder.DEFAULT;
            TextStyleLambda textStyleLambda = new TextStyleLambda(3);
            // The changed argument takes flags shifted right by 3, masked with 0x380, and ORs in
            // 0x30c00; e.g. flags 0x1c00 gives 0x380 | 0x30c00 = 0x30f80.
            TextComposable.Text(labelText, null, duration, fontSize, null, textStyle, null, 0L, null, textStyleLambda, 0L, 0, false, 0, 0, null, null, groupComposer, ((flags >> 3) & 0x380) | 0x30c00, 0, 130514);
        }
        groupComposer.endGroup(false);
        Number number = badge;
        if (number != null) {
            // Here flags is masked with 0x1c00 without shifting, then ORed with 0x30. With both
            // text and badge null, the button body is empty.
            AppIcon.icon(PainterResources.painterResource(number.intValue(), groupComposer), null, null, duration, groupComposer, (flags & 0x1c00) | 0x30, 4);
        }
        return Unit.INSTANCE;
    }
}
