/*
 * Maps a color to its paired color from the z_2 color set currently provided through the composer.
 * The set is looked up with the l1_2 key a, whose default comes from A_2.w. When no pairing
 * applies, the result comes from the composer's F_2.a value instead.
 */
package F;

import J.l1_2;

public abstract class B_2 {
    /**
     * Created once from A_2.w, whose c() builds the default z_2 that a() reads when nothing else
     * is provided.
     */
    public static final l1_2 a;

    static {
        A_2 factory = A_2.w;
        a = new l1_2(factory);
    }

    public static final long a(long color, J.m_2 m) {
        J.q_2 composer = (J.q_2) m;
        z_2 colors = (z_2) composer.l(B_2.a);
        long result;
        // Checks run in a fixed order, so if two fields hold the same color the earlier pair wins;
        // for example, a color equal to both a and c yields h.
        if (b0.q_2.c(color, ((b0.q_2) colors.a.getValue()).a)) {
            result = ((b0.q_2) colors.h.getValue()).a;
        } else if (b0.q_2.c(color, ((b0.q_2) colors.b.getValue()).a)) {
            result = ((b0.q_2) colors.h.getValue()).a;
        } else if (b0.q_2.c(color, ((b0.q_2) colors.c.getValue()).a)) {
            result = ((b0.q_2) colors.i.getValue()).a;
        } else if (b0.q_2.c(color, ((b0.q_2) colors.d.getValue()).a)) {
            result = ((b0.q_2) colors.i.getValue()).a;
        } else if (b0.q_2.c(color, ((b0.q_2) colors.e.getValue()).a)) {
            result = ((b0.q_2) colors.j.getValue()).a;
        } else if (b0.q_2.c(color, colors.b())) {
            result = colors.a();
        } else if (b0.q_2.c(color, ((b0.q_2) colors.g.getValue()).a)) {
            result = ((b0.q_2) colors.l.getValue()).a;
        } else {
            // A matched pair whose value itself equals b0.q_2.i also ends in the fallback below.
            result = b0.q_2.i;
        }
        // Falls back to the locally provided color when no match was found
        return result == b0.q_2.i ? ((b0.q_2) composer.l(F_2.a)).a : result;
    }
}
