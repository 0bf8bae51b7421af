/*
 * Table of navigation callbacks, with one shared instance per index 0 to 26 and m dispatching on
 * the index. Even indices 0 to 10 set the flag a on a T_2 through configurePopUpTo. Odd indices 1
 * to 11 pass a route name plus an even-index partner to a G_2 through configureNavigate. Indices
 * 12 and above declare the type of one navArgument on an O1.i_2 builder. The object given to m
 * must fit that grouping, since each branch casts obj without a check and a wrong type fails with
 * ClassCastException.
 */
package app.sign2;

import O1.G_2;
import O1.H_2;
import O1.N_2;
import O1.T_2;

import V7.w_2;

import X5.k_2;

import j8.i_2;

public final class SignNavConfig extends i_2 implements i8.c_2 {
    /**
     * Fixed at construction; decides which of the three configure methods m calls and which case
     * inside it runs.
     */
    public final int index;
    /**
     * Indices 0 to 11 alternate: each even one is a popUpTo setting, and the odd one after it
     * names a route and points back to it. For example, cardInteractRoute (1) pairs INFO_SCREEN
     * with infoRoute (0), and infoStatusRoute (5) pairs PRELOADER_SCREEN with preloaderRoute (4).
     */
    public static final SignNavConfig infoRoute = new SignNavConfig(0);
    public static final SignNavConfig cardInteractRoute = new SignNavConfig(1);
    public static final SignNavConfig errorRoute = new SignNavConfig(2);
    public static final SignNavConfig errorTextRoute = new SignNavConfig(3);
    public static final SignNavConfig preloaderRoute = new SignNavConfig(4);
    public static final SignNavConfig infoStatusRoute = new SignNavConfig(5);
    public static final SignNavConfig infoWrongRoute = new SignNavConfig(6);
    public static final SignNavConfig infoWrongNavRoute = new SignNavConfig(7);
    public static final SignNavConfig infoAltRoute = new SignNavConfig(8);
    public static final SignNavConfig infoAltNavRoute = new SignNavConfig(9);
    public static final SignNavConfig infoDefaultRoute = new SignNavConfig(10);
    public static final SignNavConfig pin2InputRoute = new SignNavConfig(11);
    /**
     * Indices 12 to 26 each configure one navArgument, and m sends all of them to
     * configureArgument.
     */
    public static final SignNavConfig pin2SessionIdArg = new SignNavConfig(12);
    public static final SignNavConfig pin2WrongPinArg = new SignNavConfig(13);
    public static final SignNavConfig pin2AttemptsArg = new SignNavConfig(14);
    public static final SignNavConfig cardInteractSessionIdArg = new SignNavConfig(15);
    public static final SignNavConfig errorTextArg = new SignNavConfig(16);
    public static final SignNavConfig errorSessionIdArg = new SignNavConfig(17);
    public static final SignNavConfig preloaderSessionIdArg = new SignNavConfig(18);
    public static final SignNavConfig signSessionIdArg = new SignNavConfig(19);
    public static final SignNavConfig infoSessionIdArg = new SignNavConfig(20);
    public static final SignNavConfig infoWrongPinArg = new SignNavConfig(21);
    public static final SignNavConfig infoPinAttemptsArg = new SignNavConfig(22);
    public static final SignNavConfig infoWrongCardArg = new SignNavConfig(23);
    public static final SignNavConfig pinEntrySessionIdArg = new SignNavConfig(24);
    public static final SignNavConfig pinEntryWrongPinArg = new SignNavConfig(25);
    public static final SignNavConfig pinEntryAttemptsArg = new SignNavConfig(26);

    /**
     * The 1 passed to super matches the single argument that m takes.
     */
    public SignNavConfig(int index) {
        super(1);
        this.index = index;
    }

    /**
     * Reads three types from N_2 and hands one to builder.a according to index. Through m, an
     * index beyond 26 reaches default here and declares an int unless a case is added.
     */
    public final void configureArgument(O1.i_2 builder) {
        H_2 intType = N_2.b;
        H_2 boolType = N_2.i;
        H_2 stringType = N_2.k;
        switch (this.index) {
            // Session id and error text arguments (12, 15 to 20 and 24) are strings, and all of
            // them set builder.a.a to false first; no boolean or int case touches that field.
            case 12:
                k_2.t(builder, "$this$navArgument");
                builder.a.a = false;
                builder.a(stringType);
                return;
            // Boolean arguments are 13, 21, 23 and 25.
            case 13:
                k_2.t(builder, "$this$navArgument");
                builder.a(boolType);
                return;
            // Int arguments are 14, 22 and 26; 26 has no case of its own and is served by default.
            case 14:
                k_2.t(builder, "$this$navArgument");
                builder.a(intType);
                return;
            case 15:
                k_2.t(builder, "$this$navArgument");
                builder.a.a = false;
                builder.a(stringType);
                return;
            case 16:
                k_2.t(builder, "$this$navArgument");
                builder.a.a = false;
                builder.a(stringType);
                return;
            case 17:
                k_2.t(builder, "$this$navArgument");
                builder.a.a = false;
                builder.a(stringType);
                return;
            case 18:
                k_2.t(builder, "$this$navArgument");
                builder.a.a = false;
                builder.a(stringType);
                return;
            case 19:
                k_2.t(builder, "$this$navArgument");
                builder.a.a = false;
                builder.a(stringType);
                return;
            case 20:
                k_2.t(builder, "$this$navArgument");
                builder.a.a = false;
                builder.a(stringType);
                return;
            case 21:
                k_2.t(builder, "$this$navArgument");
                builder.a(boolType);
                return;
            case 22:
                k_2.t(builder, "$this$navArgument");
                builder.a(intType);
                return;
            case 23:
                k_2.t(builder, "$this$navArgument");
                builder.a(boolType);
                return;
            case 24:
                k_2.t(builder, "$this$navArgument");
                builder.a.a = false;
                builder.a(stringType);
                return;
            case 25:
                k_2.t(builder, "$this$navArgument");
                builder.a(boolType);
                return;
            // Handles 26 and any other unmatched index, so calling this directly on indices 0 to
            // 11 would also declare an int.
            default:
                k_2.t(builder, "$this$navArgument");
                builder.a(intType);
                return;
        }
    }

    /**
     * Picks a route pattern and the even-index instance paired with it, then passes both to
     * options.a; the odd index selects the case.
     */
    public final void configureNavigate(G_2 options) {
        switch (this.index) {
            case 1:
                k_2.t(options, "$this$navigate");
                options.a("INFO_SCREEN", infoRoute);
                return;
            case 3:
                k_2.t(options, "$this$navigate");
                options.a("ERROR_SCREEN", errorRoute);
                return;
            case 5:
                k_2.t(options, "$this$navigate");
                options.a("PRELOADER_SCREEN", preloaderRoute);
                return;
            // Cases 7, 9 and default share the full INFO_SCREEN query pattern, whose {NAME}
            // placeholders match the argument names. They differ only in the partner:
            // infoWrongRoute (6), infoAltRoute (8) or infoDefaultRoute (10).
            case 7:
                k_2.t(options, "$this$navigate");
                options.a("INFO_SCREEN?SESSION_ID={SESSION_ID}&WRONG_PIN={WRONG_PIN}&PIN_ATTEMPTS={PIN_ATTEMPTS}&WRONG_CARD={WRONG_CARD}", infoWrongRoute);
                return;
            case 9:
                k_2.t(options, "$this$navigate");
                options.a("INFO_SCREEN?SESSION_ID={SESSION_ID}&WRONG_PIN={WRONG_PIN}&PIN_ATTEMPTS={PIN_ATTEMPTS}&WRONG_CARD={WRONG_CARD}", infoAltRoute);
                return;
            // Serves index 11, pin2InputRoute, and any other value not matched above.
            default:
                k_2.t(options, "$this$navigate");
                options.a("INFO_SCREEN?SESSION_ID={SESSION_ID}&WRONG_PIN={WRONG_PIN}&PIN_ATTEMPTS={PIN_ATTEMPTS}&WRONG_CARD={WRONG_CARD}", infoDefaultRoute);
                return;
        }
    }

    /**
     * An even index below 12 casts obj to T_2, an odd one below 12 casts it to G_2, and 12 or
     * above casts it to O1.i_2, as do negative indices. The result is always the shared unit
     * w_2.a.
     */
    @Override
    public final Object m(Object obj) {
        w_2 unit = w_2.a;
        switch (this.index) {
            case 0:
                configurePopUpTo((T_2) obj);
                return unit;
            case 1:
                configureNavigate((G_2) obj);
                return unit;
            case 2:
                configurePopUpTo((T_2) obj);
                return unit;
            case 3:
                configureNavigate((G_2) obj);
                return unit;
            case 4:
                configurePopUpTo((T_2) obj);
                return unit;
            case 5:
                configureNavigate((G_2) obj);
                return unit;
            case 6:
                configurePopUpTo((T_2) obj);
                return unit;
            case 7:
                configureNavigate((G_2) obj);
                return unit;
            case 8:
                configurePopUpTo((T_2) obj);
                return unit;
            case 9:
                configureNavigate((G_2) obj);
                return unit;
            case 10:
                configurePopUpTo((T_2) obj);
                return unit;
            case 11:
                configureNavigate((G_2) obj);
                return unit;
            case 12:
                configureArgument((O1.i_2) obj);
                return unit;
            case 13:
                configureArgument((O1.i_2) obj);
                return unit;
            case 14:
                configureArgument((O1.i_2) obj);
                return unit;
            case 15:
                configureArgument((O1.i_2) obj);
                return unit;
            case 16:
                configureArgument((O1.i_2) obj);
                return unit;
            case 17:
                configureArgument((O1.i_2) obj);
                return unit;
            case 18:
                configureArgument((O1.i_2) obj);
                return unit;
            case 19:
                configureArgument((O1.i_2) obj);
                return unit;
            case 20:
                configureArgument((O1.i_2) obj);
                return unit;
            case 21:
                configureArgument((O1.i_2) obj);
                return unit;
            case 22:
                configureArgument((O1.i_2) obj);
                return unit;
            case 23:
                configureArgument((O1.i_2) obj);
                return unit;
            case 24:
                configureArgument((O1.i_2) obj);
                return unit;
            case 25:
                configureArgument((O1.i_2) obj);
                return unit;
            // Covers 26 and any index outside the listed cases, negatives included.
            default:
                configureArgument((O1.i_2) obj);
                return unit;
        }
    }

    /**
     * Sets the flag a on the given T_2: true for every index except 2, errorRoute, which sets
     * false.
     */
    public final void configurePopUpTo(T_2 popUpTo) {
        switch (this.index) {
            case 0:
                k_2.t(popUpTo, "$this$popUpTo");
                popUpTo.a = true;
                return;
            case 2:
                k_2.t(popUpTo, "$this$popUpTo");
                popUpTo.a = false;
                return;
            case 4:
                k_2.t(popUpTo, "$this$popUpTo");
                popUpTo.a = true;
                return;
            case 6:
                k_2.t(popUpTo, "$this$popUpTo");
                popUpTo.a = true;
                return;
            case 8:
                k_2.t(popUpTo, "$this$popUpTo");
                popUpTo.a = true;
                return;
            // Covers index 10 and any value not listed, setting a to true.
            default:
                k_2.t(popUpTo, "$this$popUpTo");
                popUpTo.a = true;
                return;
        }
    }
}
