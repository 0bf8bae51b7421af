/*
 * Zero-argument function that does nothing and returns null. INSTANCE is the shared copy, and the
 * constructor's integer is passed to Lambda as the arity.
 */
package app.util.function;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpFunction extends Lambda implements Function0 {
    public static final NoOpFunction INSTANCE;

    static {
        INSTANCE = new NoOpFunction(0);
    }

    public NoOpFunction(final int n) {
        super(n);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
