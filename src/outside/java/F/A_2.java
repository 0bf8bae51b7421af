/*
 * A no-argument function whose kind, fixed at construction, picks the value c() returns. The
 * shared instances are passed to holders such as B_2 and E_2, which call c() for their default
 * values. Depending on kind, c() returns a freshly built z_2 color set, the float 1.0F, a color,
 * an L0.e_2, a shared singleton, Boolean.TRUE, null, or a new object.
 */
package F;

import J.l1_2;

public final class A_2 extends j8.i_2 implements i8.a_2 {
    public static final A_2 w = new A_2(0);
    public static final A_2 x = new A_2(1);
    public static final A_2 y = new A_2(2);
    public static final A_2 z = new A_2(3);
    public static final A_2 A = new A_2(4);
    public static final A_2 B = new A_2(5);
    public static final A_2 C = new A_2(7);
    public static final A_2 D = new A_2(8);
    public static final A_2 E = new A_2(9);
    /**
     * Selects the branch of c(); the constants here use 0 to 5 and 7 to 9, so no constant reaches
     * the null branch for 6.
     */
    public final int v;

    public A_2(int kind) {
        v = kind;
        super(0);
    }

    @Override
    public final Object c() {
        // Kind 9, held by E, matches no case and falls to default, so each call builds a new X0_2.
        switch (v) {
            case 0:
                {
                    // Reading B_2.a forces B_2's static initializer to run before the color set is
                    // built.
                    l1_2 ignored = B_2.a;
                    // Builds a z_2 from twelve color values, mixing long constants converted by
                    // graphics a_2.c with predefined b0.q_2 colors.
                    return new z_2(androidx.compose.ui.graphics.a_2.c(0xFF6200EEL), androidx.compose.ui.graphics.a_2.c(0xFF3700B3L), androidx.compose.ui.graphics.a_2.c(0xFF03DAC6L), androidx.compose.ui.graphics.a_2.c(0xFF018786L), b0.q_2.d, b0.q_2.d, androidx.compose.ui.graphics.a_2.c(0xFFB00020L), b0.q_2.d, b0.q_2.b, b0.q_2.b, b0.q_2.b, b0.q_2.d);
                }
            case 1:
                return 1.0F;
            case 2:
                return new b0.q_2(b0.q_2.b);
            case 3:
                return new L0.e_2(0);
            case 4:
                return L_2.a;
            case 5:
                return Boolean.TRUE;
            case 6:
                return null;
            case 7:
                return new u0_2();
            case 8:
                return Y0_2.a;
            default:
                return new X0_2();
        }
    }
}
