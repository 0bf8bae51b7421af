/*
 * Renders the body of one add-card navigation destination as a three-argument composable lambda.
 * invoke receives the back-stack entry, the Composer and the changed flags untyped. It casts the
 * entry and the Composer, unboxes the flags without using them, and passes the first two to
 * renderScreen. renderScreen throws on a null entry and then calls the screen composable chosen by
 * classId. That call receives the navigator, a null second argument and the same two trailing ints
 * for every screen.
 */
package app.addcard.nav;

import androidx.compose.runtime.Composer;

import androidx.navigation.NavBackStackEntry;

import by.peltelin.avid.android.avidreader.features.adding.AddCardNavActions;
import by.peltelin.avid.android.avidreader.features.adding.card.AddCardCardInteractScreenKt;
import by.peltelin.avid.android.avidreader.features.adding.error.AddCardErrorScreenKt;
import by.peltelin.avid.android.avidreader.features.adding.pin.AddCardPinInputScreenKt;
import by.peltelin.avid.android.avidreader.features.adding.savepin.AddCardSavePinScreenKt;
import by.peltelin.avid.android.avidreader.features.adding.success.AddCardSuccessScreenKt;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

/**
 * One route body per classId: 0 is the PIN input, 1 the card interaction, 2 the error, 3 the save-PIN
 * screen, and any other value is the success screen. Each receives the shared navigator.
 */
public final class NavRouteRenderer extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    /**
     * Fixed at construction, so each instance always renders the same destination.
     */
    public final int classId;
    /**
     * Handed unchanged as the first argument to whichever screen renderScreen calls, so screen
     * actions go through this object.
     */
    public final AddCardNavActions navigator;

    public NavRouteRenderer(AddCardNavActions addCardNavigator, int i) {
        this.classId = i;
        this.navigator = addCardNavigator;
        super(3);
    }

    @Override
    public final Unit invoke(Object obj, Object obj2, Object obj3) {
        // Every path returns this same Unit value.
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                {
                    // Each case does the same casts and the same call; the screen is chosen later,
                    // in renderScreen, by the same classId.
                    NavBackStackEntry backStackEntry = (NavBackStackEntry) obj;
                    Composer composer = (Composer) obj2;
                    ((Number) obj3).intValue();
                    // The flags unboxed just above are discarded and do not reach the screen.
                    renderScreen(backStackEntry, composer);
                    return unit;
                }
            case 1:
                {
                    NavBackStackEntry backStackEntry = (NavBackStackEntry) obj;
                    Composer composer = (Composer) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(backStackEntry, composer);
                    return unit;
                }
            case 2:
                {
                    NavBackStackEntry backStackEntry = (NavBackStackEntry) obj;
                    Composer composer = (Composer) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(backStackEntry, composer);
                    return unit;
                }
            case 3:
                {
                    NavBackStackEntry backStackEntry = (NavBackStackEntry) obj;
                    Composer composer = (Composer) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(backStackEntry, composer);
                    return unit;
                }
            default:
                {
                    NavBackStackEntry backStackEntry = (NavBackStackEntry) obj;
                    Composer composer = (Composer) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(backStackEntry, composer);
                    return unit;
                }
        }
    }

    public final void renderScreen(NavBackStackEntry backStackEntry, Composer composer) {
        // The back-stack entry is checked but never forwarded, so screens cannot read route
        // arguments from it here.
        AddCardNavActions addCardNavigator = this.navigator;
        switch (this.classId) {
            case 0:
                // The back-stack entry goes only to the null check. No screen receives anything from it,
                // only the navigator.
                Intrinsics.checkNotNullParameter(backStackEntry, "it");
                AddCardPinInputScreenKt.AddCardInputScreen(addCardNavigator, null, composer, 8, 2);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(backStackEntry, "it");
                AddCardCardInteractScreenKt.AddCardCardInteractScreen(addCardNavigator, null, composer, 8, 2);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(backStackEntry, "it");
                AddCardErrorScreenKt.AddCardErrorScreen(addCardNavigator, null, composer, 8, 2);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(backStackEntry, "it");
                AddCardSavePinScreenKt.AddCardSavePinScreen(addCardNavigator, null, composer, 8, 2);
                return;
            // Negative ids and ids above 3 both land here.
            default:
                Intrinsics.checkNotNullParameter(backStackEntry, "it");
                AddCardSuccessScreenKt.AddCardSuccessScreen(addCardNavigator, null, composer, 8, 2);
                return;
        }
    }
}
