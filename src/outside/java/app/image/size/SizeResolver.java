/*
 * Single-method contract that produces a size, taking a continuation object as its argument.
 */
package app.image.size;

import q4.k_2;

public interface SizeResolver {
    Object resolve(k_2 continuation);
}
