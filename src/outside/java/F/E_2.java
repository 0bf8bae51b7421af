/*
 * Holds one J.O_2 built from n1_2.a and A_2.x, whose c() returns 1.0F.
 */
package F;

import J.n1_2;

public abstract class E_2 {
    public static final J.O_2 a;

    static {
        A_2 factory = A_2.x;
        n1_2 shared = n1_2.a;
        a = new J.O_2(shared, factory);
    }
}
