package app.manage.navigation;

import H.n_2;

import J.L0_2;
import J.l1_2;
import J.m_2;
import J.q_2;
import J.s0;

import V.l_2;
import V.o_2;

import V7.w_2;

import androidx.lifecycle.Z_2;

import b0.E_2;

import by.peltelin.avid.android.avidreader.features.manage.ManageCardFragment;

import j8.i_2;

import work.s_2;

import o0.H_2;

import q0.j_2;
import q0.k_2;

import app.proxy.bridge.Y_2;

import r5.v_2;

// Variant 0 draws the content box, any other variant wraps variant 0 in the theme
public final class ManageCardContentLambda extends i_2 implements i8.e_2 {
    public final int variant;
    public final ManageCardFragment $fragment;

    public ManageCardContentLambda(ManageCardFragment fragment, int variant) {
        super(2);
        this.variant = variant;
        this.$fragment = fragment;
    }

    /**
     * Only the bits of $changed under 0xb are tested; the other bits are ignored by this lambda.
     */
    public final void invoke(m_2 composer, int $changed) {
        int variant = this.variant;
        ManageCardFragment fragment = $fragment;
        switch (variant) {
            case 0:
                {
                    // When those bits equal 2 and D reports true, S runs and nothing below is
                    // drawn.
                    if (($changed & 0xb) == 2) {
                        q_2 composerImpl = (q_2) composer;
                        if (composerImpl.D()) {
                            composerImpl.S();
                            return;
                        }
                    }
                    l_2 modifier = l_2.b;
                    l1_2 localColors = n_2.a;
                    q_2 composerImpl = (q_2) composer;
                    o_2 boxModifier = androidx.compose.foundation.a_2.c(modifier, ((H.l_2) composerImpl.l(localColors)).n, E_2.a)
                            .d(androidx.compose.foundation.layout.a_2.c);
                    composerImpl.Y(733328855);
                    H_2 measurePolicy = z.o_2.c(V.a_2.i, false, composerImpl);
                    composerImpl.Y(-1323940314);
                    int compositeKeyHash = composerImpl.P;
                    s0 localMap = composerImpl.n();
                    q0.l_2.q.getClass();
                    j_2 nodeFactory = k_2.b;
                    R.b_2 materialized = androidx.compose.ui.layout.a_2.h(boxModifier);
                    // If the composer's a is not a J.e_2, v_2.n runs and the throw null stops the
                    // call, so no node is emitted.
                    if (!(composerImpl.a instanceof J.e_2)) {
                        v_2.n();
                        throw null;
                    }
                    composerImpl.b0();
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory);
                    } else {
                        composerImpl.k0();
                    }
                    app.coroutines2.E_2.X(composerImpl, measurePolicy, k_2.e);
                    app.coroutines2.E_2.X(composerImpl, localMap, k_2.d);
                    q0.i_2 setCompositeKeyHash = k_2.f;
                    // The key hash is written only on the O path or when the stored value differs
                    // from compositeKeyHash.
                    if (composerImpl.O || !X5.k_2.d(composerImpl.N(), compositeKeyHash)) {
                        s_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
                    }
                    s_2.w(0, materialized, new L0_2(composerImpl), composerImpl, 2058660585);
                    // Remembered callback, recreated only when the fragment changes
                    boolean fragmentChanged = composerImpl.g(fragment);
                    Object callback = composerImpl.N();
                    // The J.l_2.i comparison also covers a slot with no stored callback, so the
                    // first pass still builds one.
                    if (fragmentChanged || callback == J.l_2.i) {
                        callback = new Y_2(22, fragment);
                        composerImpl.h0(callback);
                    }
                    Z_2.r((i8.a_2) callback, composerImpl, 0);
                    composerImpl.q(false);
                    composerImpl.q(true);
                    composerImpl.q(false);
                    composerImpl.q(false);
                    return;
                }
            default:
                if (($changed & 0xb) == 2) {
                    q_2 composerImpl = (q_2) composer;
                    if (composerImpl.D()) {
                        composerImpl.S();
                        return;
                    }
                }
                // Any nonzero variant draws a new variant-0 lambda for the same fragment inside
                // Z3.c_2.a.
                Z3.c_2.a(false, false, R.c_2.b(composer, -1953985509, new ManageCardContentLambda(fragment, 0)), composer, 438, 0);
                return;
        }
    }

    @Override
    public final Object i(Object composer, Object changed) {
        w_2 unit = w_2.a;
        // Both branches do the same thing, and each returns w_2.a after invoke.
        switch (variant) {
            case 0:
                invoke((m_2) composer, ((Number) changed).intValue());
                return unit;
            default:
                invoke((m_2) composer, ((Number) changed).intValue());
                return unit;
        }
    }
}
