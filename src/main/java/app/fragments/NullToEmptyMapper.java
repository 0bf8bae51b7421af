/*
 * One-argument Kotlin function that returns its String argument unchanged, or "" for null;
 * INSTANCE is the shared copy, and a non-String argument fails the cast.
 */
package app.fragments;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullToEmptyMapper extends Lambda implements Function1 {
    public static final NullToEmptyMapper INSTANCE = new NullToEmptyMapper(1);

    @Override
    public Object invoke(Object value) {
        String it = (String) value;
        return it != null ? it : "";
    }

    public NullToEmptyMapper(int arity) {
        super(arity);
    }
}
