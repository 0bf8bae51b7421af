package app.addcard.nav;

import O1.G_2;
import O1.H_2;
import O1.N_2;
import O1.T_2;

import V7.w_2;

import X5.k_2;

import j8.i_2;

/**
 * One lambda type whose behaviour is chosen by classId. Only the seven static instances below, ids
 * 0 to 6, are created here.
 */
public final class NavArgBuilder extends i_2 implements i8.c_2 {
    public static final NavArgBuilder navArgRoute = new NavArgBuilder(2);
    public static final NavArgBuilder navArgRouteFive = new NavArgBuilder(6);
    public static final NavArgBuilder navArgRouteFour = new NavArgBuilder(5);
    public static final NavArgBuilder navArgRouteThree = new NavArgBuilder(4);
    public static final NavArgBuilder navArgRouteTwo = new NavArgBuilder(3);
    public static final NavArgBuilder pinInputRoute = new NavArgBuilder(1);
    /**
     * pinInputRoute passes this id-0 instance, so id 1 depends on id 0.
     */
    public static final NavArgBuilder popUpToSelf = new NavArgBuilder(0);
    public final int classId;

    public NavArgBuilder(int i) {
        this.classId = i;
        super(1);
    }

    @Override
    public final Object m(Object obj) {
        w_2 unit = w_2.a;
        switch (this.classId) {
            case 0:
                T_2 popUpTo = (T_2) obj;
                k_2.t(popUpTo, "$this$popUpTo");
                popUpTo.a = true;
                break;
            case 1:
                G_2 options = (G_2) obj;
                k_2.t(options, "$this$navigate");
                // This string must equal the pattern the PIN input destination is registered with,
                // both placeholders included, or no matching entry is found.
                options.a("PIN_INPUT_SCREEN?WRONG_PIN={WRONG_PIN}&PIN_ATTEMPTS={PIN_ATTEMPTS}", popUpToSelf);
                break;
            case 2:
                // Ids 2 to 6 all go through invoke. Ids 0 and 1 never reach it from m.
                invoke((O1.i_2) obj);
                break;
            case 3:
                invoke((O1.i_2) obj);
                break;
            case 4:
                invoke((O1.i_2) obj);
                break;
            case 5:
                invoke((O1.i_2) obj);
                break;
            default:
                invoke((O1.i_2) obj);
                break;
        }
        return unit;
    }

    public final void invoke(O1.i_2 argument) {
        // Ids 4, 5 and 6 share type N_2.k, while ids 2 and 3 use N_2.i and N_2.b. Every id clears
        // argument.a.a before setting the type.
        H_2 type = N_2.k;
        switch (this.classId) {
            case 2:
                k_2.t(argument, "$this$navArgument");
                argument.a.a = false;
                argument.a(N_2.i);
                return;
            case 3:
                k_2.t(argument, "$this$navArgument");
                argument.a.a = false;
                argument.a(N_2.b);
                return;
            case 4:
                k_2.t(argument, "$this$navArgument");
                argument.a.a = false;
                argument.a(type);
                return;
            case 5:
                k_2.t(argument, "$this$navArgument");
                argument.a.a = false;
                argument.a(type);
                return;
            // Covers id 6 and any unlisted id. Ids 0 and 1 would also land here if invoke were
            // called directly.
            default:
                k_2.t(argument, "$this$navArgument");
                argument.a.a = false;
                argument.a(type);
                return;
        }
    }
}
