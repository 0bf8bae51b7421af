/*
 * Provides preset lambdas for Navigation's builder DSLs, with one shared instance per classId. Id
 * 0 makes a popUpTo inclusive. Id 1 configures a navigation to pop up to the PIN input route,
 * using the id-0 instance for that pop. Ids 2 to 6 make a nav argument non-nullable and give it a
 * fixed type. invoke(Object) casts its receiver to the type the id expects, so a receiver of the
 * wrong type fails with ClassCastException.
 */
package app.addcard.nav;

import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.NavType;
import androidx.navigation.PopUpToBuilder;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class NavArgBuilder extends Lambda<Unit> implements Function1<Object, Unit> {
    /**
     * Each shared instance is bound to one id: navArgRoute is 2 (Bool), navArgRouteTwo is 3 (Int),
     * and navArgRouteThree to navArgRouteFive are 4 to 6 (String).
     */
    public static final NavArgBuilder navArgRoute = new NavArgBuilder(2);
    public static final NavArgBuilder navArgRouteFive = new NavArgBuilder(6);
    public static final NavArgBuilder navArgRouteFour = new NavArgBuilder(5);
    public static final NavArgBuilder navArgRouteThree = new NavArgBuilder(4);
    public static final NavArgBuilder navArgRouteTwo = new NavArgBuilder(3);
    /**
     * pinInputRoute (id 1) pops back to the PIN input destination, and popUpToSelf (id 0) is the
     * block it passes so that this destination is removed too.
     */
    public static final NavArgBuilder pinInputRoute = new NavArgBuilder(1);
    public static final NavArgBuilder popUpToSelf = new NavArgBuilder(0);
    public final int classId;

    public NavArgBuilder(int i) {
        this.classId = i;
        super(1);
    }

    @Override
    public final Unit invoke(Object obj) {
        switch (this.classId) {
            case 0:
                PopUpToBuilder popUpTo = (PopUpToBuilder) obj;
                // A null receiver throws here, before any option is set.
                Intrinsics.checkNotNullParameter(popUpTo, "$this$popUpTo");
                // Inclusive means the destination named in popUpTo is itself removed from the back
                // stack, not just the entries above it.
                popUpTo.setInclusive(true);
                break;
            case 1:
                NavOptionsBuilder options = (NavOptionsBuilder) obj;
                Intrinsics.checkNotNullParameter(options, "$this$navigate");
                // The destination is named by its full route pattern, including the WRONG_PIN and
                // PIN_ATTEMPTS placeholders, so the string has to match the pattern it was
                // registered under.
                options.popUpTo("PIN_INPUT_SCREEN?WRONG_PIN={WRONG_PIN}&PIN_ATTEMPTS={PIN_ATTEMPTS}", popUpToSelf);
                break;
            case 2:
                // Ids 2 to 6 all go through invoke. Ids 0 and 1 never reach it from invoke(Object).
                invoke((NavArgumentBuilder) obj);
                break;
            case 3:
                invoke((NavArgumentBuilder) obj);
                break;
            case 4:
                invoke((NavArgumentBuilder) obj);
                break;
            case 5:
                invoke((NavArgumentBuilder) obj);
                break;
            default:
                invoke((NavArgumentBuilder) obj);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Called with ids 2 to 6 from invoke(Object); if called directly with id 0 or 1, it takes the
     * default branch and sets String.
     */
    public final void invoke(NavArgumentBuilder argument) {
        // Ids 4, 5 and 6 share type StringType, while ids 2 and 3 use BoolType and IntType. Every id
        // clears nullable before setting the type.
        NavType<?> type = NavType.StringType;
        switch (this.classId) {
            case 2:
                Intrinsics.checkNotNullParameter(argument, "$this$navArgument");
                argument.setNullable(false);
                argument.setType(NavType.BoolType);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(argument, "$this$navArgument");
                argument.setNullable(false);
                argument.setType(NavType.IntType);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(argument, "$this$navArgument");
                argument.setNullable(false);
                argument.setType(type);
                return;
            case 5:
                Intrinsics.checkNotNullParameter(argument, "$this$navArgument");
                argument.setNullable(false);
                argument.setType(type);
                return;
            // Any id outside 2 to 5, including 6, takes this branch.
            default:
                Intrinsics.checkNotNullParameter(argument, "$this$navArgument");
                argument.setNullable(false);
                argument.setType(type);
                return;
        }
    }
}
