/*
 * A two-argument callback that re-runs one of two M0_2 composables with two captured i8.e_2
 * functions and stored flags. The composer comes from the first argument. Kind 0 calls M0_2.b, and
 * any other kind calls M0_2.c.
 */
package F;

public final class D0_2 extends j8.i_2 implements i8.e_2 {
    public final int v;
    public final i8.e_2 w;
    public final i8.e_2 x;
    /**
     * Flags passed on with bit 0 forced on.
     */
    public final int y;

    public D0_2(i8.e_2 first, i8.e_2 second, int changed, int kind) {
        v = kind;
        w = first;
        x = second;
        y = changed;
        super(2);
    }

    @Override
    public final Object i(Object o, Object o1) {
        V7.w_2 unit = V7.w_2.a;
        int changed = this.y;
        i8.e_2 first = w;
        i8.e_2 second = this.x;
        int kind = this.v;
        // Both outer arms are the same, so only the inner switch on kind decides between M0_2.b
        // and M0_2.c.
        switch (kind) {
            case 0:
                {
                    J.m_2 m = (J.m_2) o;
                    ((Number) o1).intValue();
                    switch (kind) {
                        case 0:
                            // changed | 1 sets bit 0; for example, y of 6 becomes 7 before
                            // J.s_2.n.
                            M0_2.b(first, second, m, J.s_2.n(changed | 1));
                            break;
                        default:
                            M0_2.c(first, second, m, J.s_2.n(changed | 1));
                            break;
                    }
                    return unit;
                }
            default:
                {
                    J.m_2 m = (J.m_2) o;
                    ((Number) o1).intValue();
                    switch (kind) {
                        case 0:
                            M0_2.b(first, second, m, J.s_2.n(changed | 1));
                            break;
                        default:
                            M0_2.c(first, second, m, J.s_2.n(changed | 1));
                            break;
                    }
                    return unit;
                }
        }
    }
}
