/*
 * Supplies the Compose content of the add-card screen as a two-argument lambda whose branch is
 * picked by classId. An instance with any id other than 0 wraps the content in AvIDReaderTheme.
 * The theme's content is a fresh id-0 instance that shares the same fragment. The id-0 branch
 * remembers a callback that calls the fragment's closeFragment and hands it to AddCardContent. The
 * fragment is therefore the only state shared between the outer and inner instances.
 */
package app.addcard.nav;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import by.peltelin.avid.android.avidreader.features.adding.AddCardFragment;
import by.peltelin.avid.android.avidreader.features.adding.AddCardNavGraphKt;

import by.peltelin.avid.android.avidreader.ui.theme.ThemeKt;

public final class AddCardScreen extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    /**
     * Chooses the branch in both invoke methods: 0 renders the add-card content with a close
     * callback, and any other value wraps that content in the theme.
     */
    public final int classId;
    public final AddCardFragment fragment;

    public AddCardScreen(AddCardFragment addCardFragment, int i) {
        this.classId = i;
        this.fragment = addCardFragment;
        super(2);
    }

    /**
     * Function2 passes the Composer and the changed flags untyped; the second argument must be a
     * Number and is unboxed before dispatch.
     */
    @Override
    public final Unit invoke(Object obj, Object obj2) {
        // Both branches go to invoke, which switches on classId itself, so the result is always
        // Unit.
        switch (this.classId) {
            case 0:
                invoke((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            default:
                invoke((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
        }
    }

    public final void invoke(Composer composer, int i) {
        switch (this.classId) {
            case 0:
                {
                    // When the changed flags show nothing new and the composer allows skipping,
                    // the whole group is skipped and AddCardContent is not called again.
                    if ((i & 11) == 2) {
                        if (composer.getSkipping()) {
                            composer.skipToGroupEnd();
                            return;
                        }
                    }
                    // The callback is rebuilt only when the fragment differs from the one seen
                    // last time or the slot still holds the empty marker. Otherwise the stored
                    // lambda is reused across recompositions.
                    boolean fragmentChanged = composer.changed(this.fragment);
                    Object callback = composer.rememberedValue();
                    if (fragmentChanged || callback == Composer.Companion.getEmpty()) {
                        callback = (Function0<Unit>) () -> {
                            // The lambda captures this instance, so closing acts on the fragment
                            // held here; a different fragment triggers a rebuild through
                            // changed().
                            this.fragment.closeFragment();
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(callback);
                    }
                    // The NavHost fills the screen on the theme's background.
                    AddCardNavGraphKt.AddCardContent((Function0<Unit>) callback, composer, 0);
                    return;
                }
            default:
                if ((i & 11) == 2) {
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return;
                    }
                }
                // The composable lambda handed to the theme is a tracked one around an id-0
                // instance with the same fragment, so the theme's content is the branch above.
                ThemeKt.AvIDReaderTheme(false, false, (Function2) ComposableLambdaKt.composableLambda(composer, 147085409, true, new AddCardScreen(this.fragment, 0)), composer, 438, 0);
                return;
        }
    }
}
