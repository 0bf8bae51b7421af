/*
 * Supplies the builder blocks that the card-management navigation graph hands to the Navigation
 * library: nav-argument setup, navigate options and popUpTo options, each as a shared Function1
 * instance that holds nothing but its variant. invoke casts its single argument to the builder
 * type that the variant's range expects and forwards it to one of three configure methods. The
 * navigate variants chain into the popUpTo variants: configureNavigate passes the matching
 * POP_UP_TO_* instance to popUpTo, and when the library runs that block, configurePopUpTo executes
 * inside it. Because no instance carries other state, the same static object can be reused across
 * any number of navigate calls.
 */
package app.manage.navigation;

import androidx.navigation.NavArgumentBuilder;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.NavType;
import androidx.navigation.PopUpToBuilder;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

// The variant picks which navigation builder block this lambda runs
public final class ManageCardRoutes extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Object, Unit> {
    /**
     * Variants 0, 2, 4 and 6 configure a popUpTo block, 1, 3, 5 and 7 a navigate call, and 8 to 24
     * a string nav argument; invoke dispatches on these numbers, so they must not be renumbered.
     */
    public static final ManageCardRoutes POP_UP_TO_CARD_INTERACT = new ManageCardRoutes(0);
    /**
     * Each NAVIGATE_CLEARING_* sits at the odd number just after the POP_UP_TO_* it hands to
     * popUpTo, so 1 uses 0, 3 uses 2, 5 uses 4 and 7 uses 6.
     */
    public static final ManageCardRoutes NAVIGATE_CLEARING_CARD_INTERACT = new ManageCardRoutes(1);
    public static final ManageCardRoutes POP_UP_TO_OPERATION_LIST = new ManageCardRoutes(2);
    public static final ManageCardRoutes NAVIGATE_CLEARING_OPERATION_LIST = new ManageCardRoutes(3);
    public static final ManageCardRoutes POP_UP_TO_PIN_INPUT = new ManageCardRoutes(4);
    public static final ManageCardRoutes NAVIGATE_CLEARING_PIN_INPUT = new ManageCardRoutes(5);
    public static final ManageCardRoutes POP_UP_TO_SAVE_PIN = new ManageCardRoutes(6);
    public static final ManageCardRoutes NAVIGATE_CLEARING_SAVE_PIN = new ManageCardRoutes(7);
    /**
     * For 8 to 24, the REQUIRED_* variants (9 and 16 to 19) set nullable to false and the NULLABLE_*
     * variants set it to true.
     */
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_8 = new ManageCardRoutes(8);
    public static final ManageCardRoutes REQUIRED_STRING_ARGUMENT_9 = new ManageCardRoutes(9);
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_10 = new ManageCardRoutes(10);
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_11 = new ManageCardRoutes(11);
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_12 = new ManageCardRoutes(12);
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_13 = new ManageCardRoutes(13);
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_14 = new ManageCardRoutes(14);
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_15 = new ManageCardRoutes(15);
    public static final ManageCardRoutes REQUIRED_STRING_ARGUMENT_16 = new ManageCardRoutes(16);
    public static final ManageCardRoutes REQUIRED_STRING_ARGUMENT_17 = new ManageCardRoutes(17);
    public static final ManageCardRoutes REQUIRED_STRING_ARGUMENT_18 = new ManageCardRoutes(18);
    public static final ManageCardRoutes REQUIRED_STRING_ARGUMENT_19 = new ManageCardRoutes(19);
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_20 = new ManageCardRoutes(20);
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_21 = new ManageCardRoutes(21);
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_22 = new ManageCardRoutes(22);
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_23 = new ManageCardRoutes(23);
    public static final ManageCardRoutes NULLABLE_STRING_ARGUMENT_24 = new ManageCardRoutes(24);
    /**
     * Set once in the constructor and read by all four methods, so an instance runs the same
     * branch on every call.
     */
    public final int variant;

    /**
     * super(1) declares arity one for Function1; no range check is made, so a variant such as 25
     * or -1 is accepted and reaches the default branches.
     */
    public ManageCardRoutes(int variant) {
        super(1);
        this.variant = variant;
    }

    // Declares a string argument, nullable or not depending on the variant
    public final void configureNavArgument(NavArgumentBuilder $this$navArgument) {
        // Every variant uses the same string type; only the nullable flag differs.
        NavType stringType = NavType.StringType;
        // Twelve variants (8, 10 to 15, 20 to 24) produce a nullable argument and five produce a
        // non-nullable one; with nullable true the destination may receive null for that string.
        switch (variant) {
            case 8:
                // A null builder throws here, so neither flag is changed on a bad call.
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
            case 9:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(false);
                $this$navArgument.setType(stringType);
                return;
            case 10:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
            case 11:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
            case 12:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
            case 13:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
            case 14:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
            case 15:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
            case 16:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(false);
                $this$navArgument.setType(stringType);
                return;
            case 17:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(false);
                $this$navArgument.setType(stringType);
                return;
            case 18:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(false);
                $this$navArgument.setType(stringType);
                return;
            case 19:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(false);
                $this$navArgument.setType(stringType);
                return;
            case 20:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
            case 21:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
            case 22:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
            case 23:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
            // Reached by 24 and by any variant not listed, including 0 to 7, all of which then set
            // nullable to true.
            default:
                Intrinsics.checkNotNullParameter($this$navArgument, "$this$navArgument");
                $this$navArgument.setNullable(true);
                $this$navArgument.setType(stringType);
                return;
        }
    }

    // Pops the back stack up to the given route before navigating
    public final void configureNavigate(NavOptionsBuilder $this$navigate) {
        // Only 1, 3 and 5 are matched by number; 7 relies on the default, and invoke never sends
        // an even variant here.
        switch (variant) {
            case 1:
                Intrinsics.checkNotNullParameter($this$navigate, "$this$navigate");
                // popUpTo finds the destination by this exact route template, so the text must
                // stay identical to the template the card-interact destination is declared with,
                // query placeholders included.
                $this$navigate.popUpTo("CARD_INTERACT_SCREEN?OPERATION={OPERATION}&PIN1_OLD={PIN1_OLD}&PIN2_OLD={PIN2_OLD}&PIN1_NEW={PIN1_NEW}&PIN2_NEW={PIN2_NEW}&CAN={CAN}&PUK={PUK}",
                        POP_UP_TO_CARD_INTERACT);
                return;
            case 3:
                Intrinsics.checkNotNullParameter($this$navigate, "$this$navigate");
                // This route has no query part; with POP_UP_TO_OPERATION_LIST the list destination
                // is popped too, so a stack of [OPERATION_LIST, PIN_INPUT] navigating to X becomes
                // just [X].
                $this$navigate.popUpTo("OPERATION_LIST_SCREEN", POP_UP_TO_OPERATION_LIST);
                return;
            case 5:
                Intrinsics.checkNotNullParameter($this$navigate, "$this$navigate");
                // Same placeholders as the card-interact route plus STEP, and the same exact-match
                // rule applies.
                $this$navigate.popUpTo("PIN_INPUT_SCREEN?OPERATION={OPERATION}&STEP={STEP}&PIN1_OLD={PIN1_OLD}&PIN2_OLD={PIN2_OLD}&PIN1_NEW={PIN1_NEW}&PIN2_NEW={PIN2_NEW}&CAN={CAN}&PUK={PUK}",
                        POP_UP_TO_PIN_INPUT);
                return;
            default:
                Intrinsics.checkNotNullParameter($this$navigate, "$this$navigate");
                // Reached by 7 through invoke, and by a direct call on any other instance outside
                // 1, 3 and 5.
                $this$navigate.popUpTo("SAVE_PIN_SCREEN?PIN_VALUE={PIN_VALUE}&PIN_TYPE={PIN_TYPE}", POP_UP_TO_SAVE_PIN);
                return;
        }
    }

    /**
     * All branches set inclusive to true; the variants differ only in which navigate call passes them in.
     */
    public final void configurePopUpTo(PopUpToBuilder $this$popUpTo) {
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter($this$popUpTo, "$this$popUpTo");
                // Inclusive makes the route named in configureNavigate leave the back stack along
                // with every entry above it: [OPERATION_LIST, PIN_INPUT, CARD_INTERACT] navigating
                // to X with variant 1 ends as [OPERATION_LIST, PIN_INPUT, X].
                $this$popUpTo.setInclusive(true);
                return;
            case 2:
                Intrinsics.checkNotNullParameter($this$popUpTo, "$this$popUpTo");
                $this$popUpTo.setInclusive(true);
                return;
            case 4:
                Intrinsics.checkNotNullParameter($this$popUpTo, "$this$popUpTo");
                $this$popUpTo.setInclusive(true);
                return;
            default:
                Intrinsics.checkNotNullParameter($this$popUpTo, "$this$popUpTo");
                // Also reached by 6, and by any variant other than 0, 2 or 4 when called directly.
                $this$popUpTo.setInclusive(true);
                return;
        }
    }

    /**
     * Dispatch follows the variant number alone: even 0 to 6 expect a PopUpToBuilder, odd 1 to 7 a
     * NavOptionsBuilder and everything else a NavArgumentBuilder; passing the wrong builder throws
     * ClassCastException at the cast.
     */
    @Override
    public final Unit invoke(Object p1) {
        // Function1 needs a return value, and every branch yields this same Unit.
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                // Reached when the library runs a POP_UP_TO_* instance that configureNavigate
                // passed to popUpTo.
                configurePopUpTo((PopUpToBuilder) p1);
                return unit;
            case 1:
                // Reached when a NAVIGATE_CLEARING_* instance is used as the options block of a
                // navigate call.
                configureNavigate((NavOptionsBuilder) p1);
                return unit;
            case 2:
                configurePopUpTo((PopUpToBuilder) p1);
                return unit;
            case 3:
                configureNavigate((NavOptionsBuilder) p1);
                return unit;
            case 4:
                configurePopUpTo((PopUpToBuilder) p1);
                return unit;
            case 5:
                configureNavigate((NavOptionsBuilder) p1);
                return unit;
            case 6:
                configurePopUpTo((PopUpToBuilder) p1);
                return unit;
            case 7:
                configureNavigate((NavOptionsBuilder) p1);
                return unit;
            // 8 to 23 are spelled out one by one though they all call configureNavArgument, which
            // switches on variant again to pick the nullable flag.
            case 8:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 9:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 10:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 11:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 12:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 13:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 14:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 15:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 16:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 17:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 18:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 19:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 20:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 21:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 22:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            case 23:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
            // Covers 24 and any variant outside 0 to 24, so an out-of-range instance is treated as
            // a string argument.
            default:
                configureNavArgument((NavArgumentBuilder) p1);
                return unit;
        }
    }
}
