/*
 * A one-argument function that places two o0.U_2 values into the o0.T_2 scope it receives, then
 * returns V7.w_2.a.
 */
package F;

public final class E0_2 extends j8.i_2 implements i8.c_2 {
    public final o0.U_2 v;
    public final int w;
    public final o0.U_2 x;
    public final int y;
    public final int z;

    public E0_2(o0.U_2 first, int firstY, o0.U_2 second, int secondX, int secondY) {
        v = first;
        w = firstY;
        x = second;
        y = secondX;
        z = secondY;
        super(1);
    }

    @Override
    public final Object m(Object o) {
        o0.T_2 scope = (o0.T_2) o;
        // v is placed with 0 and w, then x with y and z, in that order.
        o0.T_2.e(scope, v, 0, w);
        o0.T_2.e(scope, x, y, z);
        return V7.w_2.a;
    }
}
