/*
 * A three-argument function whose kind picks how g runs a composable body. Kinds 0 and 1 cast the
 * arguments and forward to a, which may skip work through the composer or else pass the content to
 * t6.v0_2.c. The default kind runs M0_2.a with fixed arguments under the same skip check.
 */
package F;

public final class C_2 extends j8.i_2 implements i8.f_2 {
    /**
     * The only shared instance here; its kind 2 sends g to the default branch.
     */
    public static final C_2 w = new C_2(2);
    /**
     * Chooses the branch of g; kinds 0 and 1 forward to a.
     */
    public final int v;

    public C_2(int kind) {
        v = kind;
        super(3);
    }

    /**
     * Both switch arms run the same steps, so v does not change the result.
     */
    public final void a(C0_2 content, J.m_2 m, int changed) {
        int v = this.v;
        int fallback = 2;
        switch (v) {
            case 0:
                // When bits 1 to 3 are clear, they are filled from m's g(content): 4 if it returns
                // true, 2 otherwise. For example, changed 0 with g true becomes 4; 4 & 0x5b is 0,
                // not 18, so the call below runs.
                if ((changed & 0xe) == 0) {
                    changed |= ((J.q_2) m).g(content) ? 4 : fallback;
                }
                // Equals 18 only when bits 1 and 4 are set and bits 0, 3 and 6 are clear; only
                // then may D() let S() skip the call.
                if ((changed & 0x5b) == 18) {
                    J.q_2 composer = (J.q_2) m;
                    if (composer.D()) {
                        composer.S();
                        return;
                    }
                }
                // Only bits 1 to 3 of changed are passed on.
                t6.v0_2.c(content, null, null, m, changed & 0xe, 6);
                return;
            default:
                if ((changed & 0xe) == 0) {
                    changed |= ((J.q_2) m).g(content) ? 4 : fallback;
                }
                if ((changed & 0x5b) == 18) {
                    J.q_2 composer = (J.q_2) m;
                    if (composer.D()) {
                        composer.S();
                        return;
                    }
                }
                t6.v0_2.c(content, null, null, m, changed & 0xe, 6);
                return;
        }
    }

    /**
     * Casts third through Number, so a non-Number throws ClassCastException; every branch returns
     * V7.w_2.a.
     */
    @Override
    public final Object g(Object first, Object second, Object third) {
        V7.w_2 unit = V7.w_2.a;
        switch (v) {
            case 0:
                a((C0_2) first, (J.m_2) second, ((Number) third).intValue());
                return unit;
            case 1:
                a((C0_2) first, (J.m_2) second, ((Number) third).intValue());
                return unit;
            default:
                {
                    // first is handed to a_2.i_2.y and not used after; the check below tests
                    // g(null) in place of content.
                    a.i_2.y(first);
                    J.m_2 m = (J.m_2) second;
                    int changed = ((Number) third).intValue();
                    if ((changed & 0xe) == 0) {
                        changed |= ((J.q_2) m).g(null) ? 4 : 2;
                    }
                    if ((changed & 0x5b) == 18) {
                        J.q_2 composer = (J.q_2) m;
                        if (composer.D()) {
                            composer.S();
                            return unit;
                        }
                    }
                    // Every other argument is null, false or zero; only bits 1 to 3 of changed
                    // pass through.
                    M0_2.a(null, false, null, 0L, 0L, 0L, 0.0F, m, changed & 0xe, 254);
                    return unit;
                }
        }
    }
}
