/*
 * Declares an element reader for a structure given by a descriptor. It returns values by index as
 * primitives, strings, or objects built with a deserializer and an optional previous value.
 */
package E8;

import D8.e_2;

import F8.O_2;
import F8.Q_2;

public interface a_2 {
    void a(e_2 descriptor);

    int e(e_2 descriptor, int index);

    Object h(e_2 descriptor, int index, C8.b_2 deserializer, Object previousValue);

    Object i(O_2 descriptor, int index, C8.b_2 deserializer, Object previousValue);

    int k(e_2 descriptor);

    byte m(Q_2 descriptor, int index);

    /**
     * n hands back a c_2 single-value reader for the element at index.
     */
    c_2 n(Q_2 descriptor, int index);

    long o(Q_2 descriptor, int index);

    boolean p(e_2 descriptor, int index);

    String q(O_2 descriptor, int index);

    char r(Q_2 descriptor, int index);

    float u(Q_2 descriptor, int index);

    short y(Q_2 descriptor, int index);

    double z(Q_2 descriptor, int index);
}
