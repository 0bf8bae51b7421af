package app.manage.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import by.peltelin.avid.android.avidreader.features.manage.ManageCardFragment;
import by.peltelin.avid.android.avidreader.features.manage.ManageCardNavGraphKt;

import by.peltelin.avid.android.avidreader.ui.theme.ThemeKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// Variant 0 draws the content box, any other variant wraps variant 0 in the theme
public final class ManageCardContentLambda extends Lambda<Unit> implements kotlin.jvm.functions.Function2<Object, Object, Unit> {
    public final int variant;
    public final ManageCardFragment $fragment;

    public ManageCardContentLambda(ManageCardFragment fragment, int variant) {
        super(2);
        this.variant = variant;
        this.$fragment = fragment;
    }

    /**
     * Only the bits of $changed under 0xb are tested; the other bits are ignored by this lambda.
     */
    public final void invoke(Composer composer, int $changed) {
        int variant = this.variant;
        ManageCardFragment fragment = $fragment;
        switch (variant) {
            case 0:
                {
                    // When those bits equal 2 and getSkipping reports true, the group is skipped and
                    // nothing below is drawn.
                    if (($changed & 0xb) == 2) {
                        Composer composerImpl = composer;
                        if (composerImpl.getSkipping()) {
                            composerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    Composer composerImpl = composer;
                    // Remembered callback, recreated only when the fragment changes
                    boolean fragmentChanged = composerImpl.changed(fragment);
                    Object callback = composerImpl.rememberedValue();
                    // The Empty comparison also covers a slot with no stored callback, so the
                    // first pass still builds one.
                    if (fragmentChanged || callback == Composer.Companion.getEmpty()) {
                        callback = (Function0<Unit>) () -> {
                            fragment.closeManageFeature();
                            return Unit.INSTANCE;
                        };
                        composerImpl.updateRememberedValue(callback);
                    }
                    // The box with the theme's background that holds the feature's NavHost.
                    ManageCardNavGraphKt.ManageCardContent((Function0<Unit>) callback, composerImpl, 0);
                    return;
                }
            default:
                if (($changed & 0xb) == 2) {
                    Composer composerImpl = composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return;
                    }
                }
                // Any nonzero variant draws a new variant-0 lambda for the same fragment inside
                // the app's theme.
                ThemeKt.AvIDReaderTheme(false, false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, -1953985509, true, new ManageCardContentLambda(fragment, 0)), composer, 438, 0);
                return;
        }
    }

    @Override
    public final Unit invoke(Object composer, Object changed) {
        // Both branches do the same thing, and each returns Unit after invoke.
        switch (variant) {
            case 0:
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            default:
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
        }
    }
}
