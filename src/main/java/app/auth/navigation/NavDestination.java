/*
 * Holds twenty preset option blocks for Jetpack Navigation, each a one-argument function chosen by
 * its kind number. Kinds 1, 3, 5 and 7 are NavOptionsBuilder blocks for NavController.navigate.
 * Each calls popUpTo with a route and one of kinds 0, 2, 4 or 6, which Navigation later runs
 * against a PopUpToBuilder to set inclusiveness. Kinds 8 to 19 are navArgument blocks that set a
 * NavArgumentBuilder's type and, for the string kinds, its nullability. invoke is the single entry
 * point and routes each call by kind to the matching configure method.
 */
package app.auth.navigation;

import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.NavType;
import androidx.navigation.PopUpToBuilder;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Instances hold nothing but kind, so the shared static ones can be reused for every navigate
 * call. invoke casts its argument according to kind, so a block handed to the wrong builder type
 * fails with ClassCastException.
 */
public final class NavDestination extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * Kind 0 pops inclusively, so INFO_SCREEN itself leaves the back stack when the card
     * interaction screen (kind 1) opens.
     */
    public static final NavDestination infoScreen = new NavDestination(0);
    public static final NavDestination cardInteractScreen = new NavDestination(1);
    /**
     * Kind 2 is the only popUpTo block that is not inclusive: opening the error screen (kind 3)
     * pops above ERROR_SCREEN but keeps that entry.
     */
    public static final NavDestination errorPopUpTo = new NavDestination(2);
    public static final NavDestination errorScreen = new NavDestination(3);
    /**
     * Kind 4 pops PRELOADER_SCREEN inclusively when the parameterised info screen (kind 5) opens.
     */
    public static final NavDestination preloaderPopUpTo = new NavDestination(4);
    /**
     * AuthNavigator.navigateToInfoScreen$default passes this instance as its options block.
     */
    public static final NavDestination infoScreenWithArgs = new NavDestination(5);
    /**
     * Kind 6 has no case of its own in configurePopUpTo, so it takes the default branch and is
     * inclusive.
     */
    public static final NavDestination sessionInfoScreen = new NavDestination(6);
    /**
     * Kind 7 pops the full INFO_SCREEN route pattern using kind 6, which removes that entry as
     * well.
     */
    public static final NavDestination sessionInfoNavigation = new NavDestination(7);
    /**
     * Kinds 8 to 19 do not set an argument name; the navArgument call that receives them supplies
     * it. Only kind 8 marks its string as nullable.
     */
    public static final NavDestination nullableStringArgument = new NavDestination(8);
    public static final NavDestination firstStringArgument = new NavDestination(9);
    public static final NavDestination secondStringArgument = new NavDestination(10);
    public static final NavDestination thirdStringArgument = new NavDestination(11);
    public static final NavDestination fourthStringArgument = new NavDestination(12);
    public static final NavDestination fifthStringArgument = new NavDestination(13);
    /**
     * The int and boolean kinds (14, 15, 16, 18 and 19) never call setNullable, so the builder's
     * default nullability stays in place.
     */
    public static final NavDestination firstIntArgument = new NavDestination(14);
    public static final NavDestination firstBoolArgument = new NavDestination(15);
    public static final NavDestination secondIntArgument = new NavDestination(16);
    public static final NavDestination sixthStringArgument = new NavDestination(17);
    public static final NavDestination thirdIntArgument = new NavDestination(18);
    public static final NavDestination secondBoolArgument = new NavDestination(19);
    // 0-7: navigation and popUpTo options, 8-19: navigation argument setup
    public final int kind;

    /**
     * super(1) declares an arity of one. Kind is fixed for the life of the instance, and any value
     * outside 0 to 19 still lands in the default branches.
     */
    public NavDestination(int i) {
        super(1);
        this.kind = i;
    }

    /**
     * Reads the three NavType singletons up front and applies one of them per kind. Every branch
     * null-checks the receiver first, so a null builder throws before any setter runs.
     */
    public final void configureArgument(NavArgumentBuilder navArgumentBuilder) {
        NavType<?> boolType = NavType.BoolType;
        NavType<?> intType = NavType.IntType;
        NavType<?> stringType = NavType.StringType;
        switch (this.kind) {
            // Kind 8 is the single nullable string argument; every other string kind sets nullable
            // to false before it sets the type.
            case 8:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setNullable(true);
                navArgumentBuilder.setType(stringType);
                return;
            // Kinds 9 to 13 and kind 17 run identical bodies, so editing one of these branches
            // changes only the arguments that use that instance.
            case 9:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setNullable(false);
                navArgumentBuilder.setType(stringType);
                return;
            case 10:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setNullable(false);
                navArgumentBuilder.setType(stringType);
                return;
            case 11:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setNullable(false);
                navArgumentBuilder.setType(stringType);
                return;
            case 12:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setNullable(false);
                navArgumentBuilder.setType(stringType);
                return;
            case 13:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setNullable(false);
                navArgumentBuilder.setType(stringType);
                return;
            case 14:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setType(intType);
                return;
            case 15:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setType(boolType);
                return;
            case 16:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setType(intType);
                return;
            case 17:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setNullable(false);
                navArgumentBuilder.setType(stringType);
                return;
            case 18:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setType(intType);
                return;
            // The default covers kind 19 and any unlisted kind, and types the argument as boolean.
            default:
                Intrinsics.checkNotNullParameter(navArgumentBuilder, "$this$navArgument");
                navArgumentBuilder.setType(boolType);
                return;
        }
    }

    /**
     * Builds the navigate options for kinds 1, 3, 5 and 7 by naming the route to pop to and giving
     * popUpTo a popUpTo kind. That nested instance is later invoked with a PopUpToBuilder and
     * lands in configurePopUpTo.
     */
    public final void navigateTo(NavOptionsBuilder navOptionsBuilder) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(navOptionsBuilder, "$this$navigate");
                navOptionsBuilder.popUpTo("INFO_SCREEN", infoScreen);
                return;
            // Kind 3 pairs ERROR_SCREEN with kind 2, the one pop that is not inclusive.
            case 3:
                Intrinsics.checkNotNullParameter(navOptionsBuilder, "$this$navigate");
                navOptionsBuilder.popUpTo("ERROR_SCREEN", errorPopUpTo);
                return;
            case 5:
                Intrinsics.checkNotNullParameter(navOptionsBuilder, "$this$navigate");
                navOptionsBuilder.popUpTo("PRELOADER_SCREEN", preloaderPopUpTo);
                return;
            // Kind 7 reaches this branch through invoke, and so does any unlisted kind called
            // directly. The pop uses kind 6, which is inclusive.
            default:
                Intrinsics.checkNotNullParameter(navOptionsBuilder, "$this$navigate");
                // The route must match the registered pattern character for character,
                // placeholders included, or popUpTo finds no destination. Its query names match
                // those AuthNavActions fills in.
                navOptionsBuilder.popUpTo("INFO_SCREEN?SESSION_ID={SESSION_ID}&WRONG_PIN1={WRONG_PIN1}&PIN1_ATTEMPTS={PIN1_ATTEMPTS}&WRONG_CARD={WRONG_CARD}",
                        sessionInfoScreen);
                return;
        }
    }

    /**
     * Sets only inclusiveness. Kinds 0, 4, 6 and any other value pop the target as well; only kind
     * 2 keeps it.
     */
    public final void configurePopUpTo(PopUpToBuilder popUpToBuilder) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(popUpToBuilder, "$this$popUpTo");
                popUpToBuilder.setInclusive(true);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(popUpToBuilder, "$this$popUpTo");
                popUpToBuilder.setInclusive(false);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(popUpToBuilder, "$this$popUpTo");
                popUpToBuilder.setInclusive(true);
                return;
            default:
                Intrinsics.checkNotNullParameter(popUpToBuilder, "$this$popUpTo");
                popUpToBuilder.setInclusive(true);
                return;
        }
    }

    /**
     * Dispatches on kind alone. Kinds 0, 2, 4 and 6 expect a PopUpToBuilder, 1, 3, 5 and 7 a
     * NavOptionsBuilder, and the rest a NavArgumentBuilder. Unit is returned in every case because
     * each block acts only by changing the builder.
     */
    @Override
    public final Unit invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                configurePopUpTo((PopUpToBuilder) obj);
                return unit;
            case 1:
                navigateTo((NavOptionsBuilder) obj);
                return unit;
            case 2:
                configurePopUpTo((PopUpToBuilder) obj);
                return unit;
            case 3:
                navigateTo((NavOptionsBuilder) obj);
                return unit;
            case 4:
                configurePopUpTo((PopUpToBuilder) obj);
                return unit;
            case 5:
                navigateTo((NavOptionsBuilder) obj);
                return unit;
            case 6:
                configurePopUpTo((PopUpToBuilder) obj);
                return unit;
            case 7:
                navigateTo((NavOptionsBuilder) obj);
                return unit;
            case 8:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
            case 9:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
            case 10:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
            case 11:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
            case 12:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
            case 13:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
            case 14:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
            case 15:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
            case 16:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
            case 17:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
            case 18:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
            // Kind 19 and any out-of-range kind arrive here and are treated as an argument block.
            default:
                configureArgument((NavArgumentBuilder) obj);
                return unit;
        }
    }
}
