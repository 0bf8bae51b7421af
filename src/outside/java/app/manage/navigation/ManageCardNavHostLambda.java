package app.manage.navigation;

import O1.m_2;

import U5.h_2;

import V7.w_2;

import X5.k_2;

import androidx.lifecycle.Z_2;

import j8.i_2;

// The variant picks which destination screen is composed for the back stack entry
public final class ManageCardNavHostLambda extends i_2 implements i8.f_2 {
    /**
     * Variants 0 to 3 each pick a screen; 4 and any other value fall to the default screen.
     */
    public final int variant;
    public final ManageCardNavigator $navigator;

    public ManageCardNavHostLambda(ManageCardNavigator navigator, int variant) {
        super(3);
        this.variant = variant;
        this.$navigator = navigator;
    }

    public final void invoke(m_2 entry, J.m_2 composer) {
        int variant = this.variant;
        ManageCardNavigator navigator = $navigator;
        switch (variant) {
            case 0:
                // The back stack entry is only null-checked; no argument is read from it, so each
                // screen receives just the navigator.
                k_2.t(entry, "it");
                // Every screen gets the same call shape: navigator, null, composer, 8, 2; keep
                // these in step if one screen's call changes.
                g6.b_2.j(navigator, null, composer, 8, 2);
                return;
            case 1:
                k_2.t(entry, "it");
                Z_2.s(navigator, null, composer, 8, 2);
                return;
            case 2:
                k_2.t(entry, "it");
                Z_2.t(navigator, null, composer, 8, 2);
                return;
            case 3:
                k_2.t(entry, "it");
                j5.a_2.J(navigator, null, composer, 8, 2);
                return;
            default:
                k_2.t(entry, "it");
                h_2.k(navigator, null, composer, 8, 2);
                return;
        }
    }

    @Override
    public final Object g(Object entry, Object composer, Object changed) {
        w_2 unit = w_2.a;
        switch (variant) {
            case 0:
                {
                    m_2 backStackEntry = (m_2) entry;
                    J.m_2 composerArg = (J.m_2) composer;
                    ((Number) changed).intValue();
                    // The changed value is unboxed and dropped, since invoke takes no flags; a
                    // non-Number still fails the cast.
                    invoke(backStackEntry, composerArg);
                    return unit;
                }
            case 1:
                {
                    m_2 backStackEntry = (m_2) entry;
                    J.m_2 composerArg = (J.m_2) composer;
                    ((Number) changed).intValue();
                    invoke(backStackEntry, composerArg);
                    return unit;
                }
            case 2:
                {
                    m_2 backStackEntry = (m_2) entry;
                    J.m_2 composerArg = (J.m_2) composer;
                    ((Number) changed).intValue();
                    invoke(backStackEntry, composerArg);
                    return unit;
                }
            case 3:
                {
                    m_2 backStackEntry = (m_2) entry;
                    J.m_2 composerArg = (J.m_2) composer;
                    ((Number) changed).intValue();
                    invoke(backStackEntry, composerArg);
                    return unit;
                }
            default:
                {
                    m_2 backStackEntry = (m_2) entry;
                    J.m_2 composerArg = (J.m_2) composer;
                    ((Number) changed).intValue();
                    invoke(backStackEntry, composerArg);
                    return unit;
                }
        }
    }
}
