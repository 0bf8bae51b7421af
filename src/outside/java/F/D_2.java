/*
 * Holds one R.b_2 built from C_2.w, a fixed integer and false.
 */
package F;

public abstract class D_2 {
    public static final R.b_2 a;

    static {
        C_2 lambda = C_2.w;
        Object ignored = R.c_2.a;
        a = new R.b_2(996639038, lambda, false);
    }
}
