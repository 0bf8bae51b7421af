/*
 * Declares a single-value writer of primitives and strings; b opens a b_2 structure writer, and n
 * returns another d_2 for a descriptor.
 */
package E8;

import D8.e_2;

public interface d_2 {
    b_2 b(e_2 descriptor);

    void c(C8.b_2 serializer, Object value);

    void d();

    void e(double value);

    void f(short value);

    void g(byte value);

    void h(boolean value);

    void j(int value);

    void k(float value);

    void l(long value);

    void m(char value);

    d_2 n(e_2 descriptor);

    void o(String value);
}
