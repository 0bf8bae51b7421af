/*
 * Two-argument composable body that shows text together with a value bound to a SignFragment
 * inside a box. Kind 1 does not build the box itself: it wraps a new kind 0 instance with R.c_2.b
 * and hands that to Z3.c_2.a, so the box and text come from the kind 0 path. Both kinds first run
 * the same early-exit check on changed before drawing anything.
 */
package app.sign2;

import H.n_2;

import J.L0_2;
import J.l1_2;
import J.m_2;
import J.q_2;
import J.s0;

import V.l_2;
import V.o_2;

import V7.w_2;

import b0.E_2;

import by.peltelin.avid.android.avidreader.features.sign.SignFragment;

import i8.e_2;

import j8.i_2;

import work.s_2;

import o0.H_2;

import q0.j_2;
import q0.k_2;

import r5.v_2;

public final class SignContent extends i_2 implements e_2 {
    /**
     * Selects the branch in both i and renderContent; only 0 is special, and any other value takes
     * the default branch.
     */
    public final int kind;
    public final String text;
    public final SignFragment fragment;

    public SignContent(String text, SignFragment fragment, int kind) {
        super(2);
        this.kind = kind;
        this.text = text;
        this.fragment = fragment;
    }

    /**
     * Unboxes changed and delegates to renderContent. Both switch arms are identical, so kind does
     * not affect this step, and the result is always the shared unit w_2.a.
     */
    @Override
    public final Object i(Object composer, Object changed) {
        w_2 unit = w_2.a;
        switch (this.kind) {
            case 0:
                renderContent((m_2) composer, ((Number) changed).intValue());
                return unit;
            default:
                renderContent((m_2) composer, ((Number) changed).intValue());
                return unit;
        }
    }

    public final void renderContent(m_2 composer, int changed) {
        int kind = this.kind;
        String text = this.text;
        SignFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    // Masking with 0xb keeps bits 0, 1 and 3. For changed 2 or 6 the result is 2
                    // and D() is consulted, while changed 3 gives 3 and drawing goes ahead.
                    if ((changed & 0xb) == 2) {
                        q_2 composerImpl = (q_2) composer;
                        if (composerImpl.D()) {
                            composerImpl.S();
                            return;
                        }
                    }
                    l_2 modifierCompanion = l_2.b;
                    l1_2 themeLocal = n_2.a;
                    q_2 composerImpl = (q_2) composer;
                    // Full-size box with a themed background around the content.
                    o_2 modifier = androidx.compose.foundation.a_2.c(modifierCompanion, ((H.l_2) composerImpl.l(themeLocal)).n, E_2.a)
                            .d(androidx.compose.foundation.layout.a_2.c);
                    composerImpl.Y(733328855);
                    H_2 measurePolicy = z.o_2.c(V.a_2.i, false, composerImpl);
                    composerImpl.Y(-1323940314);
                    int compositeKeyHash = composerImpl.P;
                    s0 localMap = composerImpl.n();
                    q0.l_2.q.getClass();
                    j_2 nodeFactory = k_2.b;
                    R.b_2 modifierContent = androidx.compose.ui.layout.a_2.h(modifier);
                    // A composerImpl.a that is not a J.e_2 stops here: v_2.n() runs, and throw
                    // null then raises NullPointerException.
                    if (!(composerImpl.a instanceof J.e_2)) {
                        v_2.n();
                        throw null;
                    }
                    composerImpl.b0();
                    // composerImpl.O picks between creating the node through nodeFactory and
                    // calling k0().
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory);
                    } else {
                        composerImpl.k0();
                    }
                    t8.E_2.X(composerImpl, measurePolicy, k_2.e);
                    t8.E_2.X(composerImpl, localMap, k_2.d);
                    q0.i_2 setKeyHash = k_2.f;
                    // The key hash goes through s_2.v with setKeyHash only when O is true or
                    // X5.k_2.d(N(), compositeKeyHash) returns false.
                    if (composerImpl.O || !X5.k_2.d(composerImpl.N(), compositeKeyHash)) {
                        s_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash);
                    }
                    modifierContent.g(new L0_2(composerImpl), composerImpl, 0);
                    composerImpl.Y(2058660585);
                    // text and an R2.a_2 holding fragment are passed together to j5.a_2.R, which
                    // runs after modifierContent.g and before the final s_2.z call.
                    j5.a_2.R(text, new R2.a_2(1, fragment), composerImpl, 0);
                    s_2.z(composerImpl, false, true, false, false);
                    return;
                }
            default:
                if ((changed & 0xb) == 2) {
                    q_2 composerImpl = (q_2) composer;
                    if (composerImpl.D()) {
                        composerImpl.S();
                        return;
                    }
                }
                // Kind 1 wraps a fresh kind 0 instance with the same text and fragment, keyed by
                // the fixed -130262013, and passes it to Z3.c_2.a with 438 and 0.
                Z3.c_2.a(false, false, R.c_2.b(composer, -130262013, new SignContent(text, fragment, 0)), composer, 438, 0);
                return;
        }
    }
}
