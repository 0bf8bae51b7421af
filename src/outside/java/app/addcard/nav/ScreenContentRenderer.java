/*
 * Routes a two-argument composable call to one of four functions, chosen by classId: 0 goes to
 * Z_2.c, 1 to h_2.m, 2 to Z_2.q and any other value to Z_2.r. Each one receives the stored
 * callback, the composer and the stored changed value with bit 0 set, passed through s_2.n.
 */
package app.addcard.nav;

import J.m_2;
import J.s_2;

import U5.h_2;

import V7.w_2;

import androidx.lifecycle.Z_2;

import j8.i_2;

public final class ScreenContentRenderer extends i_2 implements i8.e_2 {
    public final i8.a_2 callback;
    public final int classId;
    /**
     * Kept from construction and reused on every call; the int that arrives in i is unboxed but
     * ignored by renderContent.
     */
    public final int changed;

    public ScreenContentRenderer(i8.a_2 function0, int i, int i2) {
        this.classId = i2;
        this.callback = function0;
        this.changed = i;
        super(2);
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        w_2 unit = w_2.a;
        switch (this.classId) {
            case 0:
                renderContent((m_2) obj, ((Number) obj2).intValue());
                return unit;
            case 1:
                renderContent((m_2) obj, ((Number) obj2).intValue());
                return unit;
            case 2:
                renderContent((m_2) obj, ((Number) obj2).intValue());
                return unit;
            default:
                renderContent((m_2) obj, ((Number) obj2).intValue());
                return unit;
        }
    }

    public final void renderContent(m_2 composer, int i) {
        switch (this.classId) {
            case 0:
                // OR-ing with 1 sets the lowest bit on every call, so a stored 4 becomes 5 and a
                // stored 5 stays 5.
                Z_2.c(this.callback, composer, s_2.n(this.changed | 1));
                return;
            case 1:
                h_2.m(this.callback, composer, s_2.n(this.changed | 1));
                return;
            case 2:
                Z_2.q(this.callback, composer, s_2.n(this.changed | 1));
                return;
            default:
                Z_2.r(this.callback, composer, s_2.n(this.changed | 1));
                return;
        }
    }
}
