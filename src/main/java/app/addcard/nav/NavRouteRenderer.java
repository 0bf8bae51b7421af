package app.addcard.nav;

import O1.m_2;

import U5.h_2;

import V7.w_2;

import X5.k_2;

import androidx.lifecycle.Z_2;

import entry.EntryScreenKt;

import finish.FinishScreenKt;

import i8.f_2;

import j8.i_2;

/**
 * One route body per classId: 0 is EntryScreen, 1 is Z_2.b, 2 is Z_2.a, 3 is h_2.a, and any other
 * value is FinishScreen. Each receives the shared navigator.
 */
public final class NavRouteRenderer extends i_2 implements f_2 {
    public final int classId;
    public final AddCardNavigator navigator;

    public NavRouteRenderer(AddCardNavigator addCardNavigator, int i) {
        this.classId = i;
        this.navigator = addCardNavigator;
        super(3);
    }

    @Override
    public final Object g(Object obj, Object obj2, Object obj3) {
        w_2 unit = w_2.a;
        switch (this.classId) {
            case 0:
                {
                    m_2 backStackEntry = (m_2) obj;
                    // The third argument is cast only. Its value is unused, and a non-Number
                    // argument fails with ClassCastException.
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(backStackEntry, composer);
                    return unit;
                }
            case 1:
                {
                    m_2 backStackEntry = (m_2) obj;
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(backStackEntry, composer);
                    return unit;
                }
            case 2:
                {
                    m_2 backStackEntry = (m_2) obj;
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(backStackEntry, composer);
                    return unit;
                }
            case 3:
                {
                    m_2 backStackEntry = (m_2) obj;
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(backStackEntry, composer);
                    return unit;
                }
            default:
                {
                    m_2 backStackEntry = (m_2) obj;
                    J.m_2 composer = (J.m_2) obj2;
                    ((Number) obj3).intValue();
                    renderScreen(backStackEntry, composer);
                    return unit;
                }
        }
    }

    public final void renderScreen(m_2 backStackEntry, J.m_2 composer) {
        AddCardNavigator addCardNavigator = this.navigator;
        switch (this.classId) {
            case 0:
                // The back-stack entry goes only to k_2.t. No screen receives anything from it,
                // only the navigator.
                k_2.t(backStackEntry, "it");
                // All five screens are called the same way: navigator, null, composer, 8, 2. A new
                // route should keep that form.
                EntryScreenKt.EntryScreen(addCardNavigator, null, composer, 8, 2);
                return;
            case 1:
                k_2.t(backStackEntry, "it");
                Z_2.b(addCardNavigator, null, composer, 8, 2);
                return;
            case 2:
                k_2.t(backStackEntry, "it");
                Z_2.a(addCardNavigator, null, composer, 8, 2);
                return;
            case 3:
                k_2.t(backStackEntry, "it");
                h_2.a(addCardNavigator, null, composer, 8, 2);
                return;
            default:
                k_2.t(backStackEntry, "it");
                FinishScreenKt.FinishScreen(addCardNavigator, null, composer, 8, 2);
                return;
        }
    }
}
