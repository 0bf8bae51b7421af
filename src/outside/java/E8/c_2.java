/*
 * Declares a single-value reader of primitives and strings; b opens an a_2 element reader for a
 * descriptor.
 */
package E8;

import D8.e_2;

public interface c_2 {
    double A();

    a_2 b(e_2 descriptor);

    long c();

    boolean d();

    boolean f();

    char g();

    Object j(C8.b_2 deserializer);

    c_2 l(e_2 descriptor);

    int s();

    byte t();

    short v();

    String w();

    float x();
}
