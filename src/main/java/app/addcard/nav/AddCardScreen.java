package app.addcard.nav;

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

import by.peltelin.avid.android.avidreader.features.adding.AddCardFragment;

import j8.i_2;

import lambdas.ActionLambda;

import work.s_2;

import o0.H_2;

import q0.j_2;
import q0.k_2;

import r5.v_2;

import theme.AppThemeKt;

/**
 * One class for two composable bodies, chosen by classId. 0 emits the layout that holds the
 * fragment callback, and any other value wraps a new classId-0 instance in AppTheme.
 */
public final class AddCardScreen extends i_2 implements i8.e_2 {
    public final int classId;
    public final AddCardFragment fragment;

    public AddCardScreen(AddCardFragment addCardFragment, int i) {
        this.classId = i;
        this.fragment = addCardFragment;
        super(2);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        // Both branches go to invoke, which switches on classId itself, so the result is always
        // w_2.a.
        w_2 unit = w_2.a;
        switch (this.classId) {
            case 0:
                invoke((m_2) obj, ((Number) obj2).intValue());
                return unit;
            default:
                invoke((m_2) obj, ((Number) obj2).intValue());
                return unit;
        }
    }

    public final void invoke(m_2 composer, int i) {
        switch (this.classId) {
            case 0:
                {
                    // The changed flags are masked with 11. A value of 2 means nothing changed,
                    // and the body may then be skipped instead of re-emitted.
                    if ((i & 11) == 2) {
                        q_2 composerImpl = (q_2) composer;
                        if (composerImpl.D()) {
                            composerImpl.S();
                            return;
                        }
                    }
                    l_2 baseModifier = l_2.b;
                    l1_2 themeLocal = n_2.a;
                    q_2 composerImpl = (q_2) composer;
                    o_2 modifier = androidx.compose.foundation.a_2.c(baseModifier, ((H.l_2) composerImpl.l(themeLocal)).n, E_2.a)
                            .d(androidx.compose.foundation.layout.a_2.c);
                    composerImpl.Y(733328855);
                    H_2 measurePolicy = z.o_2.c(V.a_2.i, false, composerImpl);
                    composerImpl.Y(-1323940314);
                    int compositeKeyHash = composerImpl.P;
                    s0 localMap = composerImpl.n();
                    q0.l_2.q.getClass();
                    j_2 constructor = k_2.b;
                    R.b_2 content = androidx.compose.ui.layout.a_2.h(modifier);
                    // If composerImpl.a is not a J.e_2, v_2.n() runs and then throw null, so this
                    // path never continues past here.
                    if (!(composerImpl.a instanceof J.e_2)) {
                        v_2.n();
                        throw null;
                    }
                    composerImpl.b0();
                    if (composerImpl.O) {
                        composerImpl.m(constructor);
                    } else {
                        composerImpl.k0();
                    }
                    t8.E_2.X(composerImpl, measurePolicy, k_2.e);
                    t8.E_2.X(composerImpl, localMap, k_2.d);
                    q0.i_2 setHash = k_2.f;
                    // The hash is written only when O is set or the stored value differs from
                    // compositeKeyHash, so an unchanged hash causes no write.
                    if (composerImpl.O || !X5.k_2.d(composerImpl.N(), compositeKeyHash)) {
                        s_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setHash);
                    }
                    s_2.w(0, content, new L0_2(composerImpl), composerImpl, 2058660585);
                    // The callback is rebuilt only when the fragment differs from the one seen
                    // last time or the slot still holds the J.l_2.i marker. Otherwise the stored
                    // lambda is reused across recompositions.
                    boolean fragmentChanged = composerImpl.g(this.fragment);
                    Object callback = composerImpl.N();
                    if (fragmentChanged || callback == J.l_2.i) {
                        callback = new ActionLambda(14, this.fragment);
                        composerImpl.h0(callback);
                    }
                    Z_2.c((i8.a_2) callback, composerImpl, 0);
                    composerImpl.q(false);
                    composerImpl.q(true);
                    composerImpl.q(false);
                    composerImpl.q(false);
                    return;
                }
            default:
                if ((i & 11) == 2) {
                    q_2 composerImpl = (q_2) composer;
                    if (composerImpl.D()) {
                        composerImpl.S();
                        return;
                    }
                }
                // The themed body is a fresh classId-0 instance bound to this same fragment, so
                // both branches act on one fragment.
                AppThemeKt.AppTheme(false, false, R.c_2.b(composer, 147085409, new AddCardScreen(this.fragment, 0)), composer, 438, 0);
                return;
        }
    }
}
