/*
 * Declares a structure writer: writing an element through a serializer, plus two hooks keyed by
 * descriptor.
 */
package E8;

import D8.e_2;

public interface b_2 {
    void a(e_2 descriptor);

    void i(e_2 descriptor, int index, C8.b_2 serializer, Object value);

    boolean p(e_2 descriptor);
}
