/*
 * Provider whose get builds a new K7.i_2 on every call.
 */
package app.inject;

public final class SimpleProvider implements U7.a_2 {
    public final Object get() {
        return new K7.i_2();
    }
}
