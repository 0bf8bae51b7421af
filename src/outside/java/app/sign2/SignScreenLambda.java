/*
 * Three-argument composable callback that draws one sign screen for the entry object passed in,
 * with the screen chosen by kind. g casts its arguments and calls renderScreen. renderScreen
 * passes the shared SignNavigator to one of seven screen functions, together with null, the
 * composer and the constants 8 and 2. Every kind goes through identical steps in g; kind matters
 * only inside renderScreen.
 */
package app.sign2;

import O1.m_2;

import U5.h_2;

import V7.w_2;

import X5.k_2;

import i8.f_2;

import j8.i_2;

public final class SignScreenLambda extends i_2 implements f_2 {
    /**
     * Values 0 to 5 select a specific screen function; any other value takes the default one.
     */
    public final int kind;
    public final SignNavigator navigator;

    public SignScreenLambda(SignNavigator navigator, int kind) {
        // The 3 passed to super matches the three arguments g takes.
        super(3);
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object g(Object obj, Object obj2, Object obj3) {
        w_2 unit = w_2.a;
        switch (this.kind) {
            case 0:
                {
                    // obj must be an O1.m_2 and obj2 a J.m_2, or a ClassCastException follows.
                    // obj3 is unboxed only for the cast check, and its value is dropped.
                    m_2 entry = (m_2) obj;
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(entry, composer);
                    return unit;
                }
            case 1:
                {
                    m_2 entry = (m_2) obj;
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(entry, composer);
                    return unit;
                }
            case 2:
                {
                    m_2 entry = (m_2) obj;
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(entry, composer);
                    return unit;
                }
            case 3:
                {
                    m_2 entry = (m_2) obj;
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(entry, composer);
                    return unit;
                }
            case 4:
                {
                    m_2 entry = (m_2) obj;
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(entry, composer);
                    return unit;
                }
            case 5:
                {
                    m_2 entry = (m_2) obj;
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(entry, composer);
                    return unit;
                }
            // All seven arms are identical, so kind never changes what g does.
            default:
                {
                    m_2 entry = (m_2) obj;
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(entry, composer);
                    return unit;
                }
        }
    }

    /**
     * it is only checked through k_2.t with its name and is not passed on; the screen function
     * receives navigator instead.
     */
    public final void renderScreen(m_2 it, J.m_2 composer) {
        int kind = this.kind;
        SignNavigator navigator = this.navigator;
        switch (kind) {
            case 0:
                k_2.t(it, "it");
                k_2.b(navigator, null, composer, 8, 2);
                return;
            case 1:
                k_2.t(it, "it");
                d7.a_2.a(navigator, null, composer, 8, 2);
                return;
            case 2:
                k_2.t(it, "it");
                j5.a_2.S(navigator, null, composer, 8, 2);
                return;
            case 3:
                k_2.t(it, "it");
                g6.b_2.s(navigator, null, composer, 8, 2);
                return;
            case 4:
                k_2.t(it, "it");
                j5.a_2.P(navigator, null, composer, 8, 2);
                return;
            case 5:
                k_2.t(it, "it");
                j5.a_2.Q(navigator, null, composer, 8, 2);
                return;
            // Kind 6 and any value not listed call h_2.t.
            default:
                k_2.t(it, "it");
                h_2.t(navigator, null, composer, 8, 2);
                return;
        }
    }
}
