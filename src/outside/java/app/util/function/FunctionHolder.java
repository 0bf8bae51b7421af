/*
 * Holds a CompositionLocalKey created with NoOpFunction.INSTANCE as its argument.
 */
package app.util.function;

import app.compose.CompositionLocalKey;

public abstract class FunctionHolder {
    public static final CompositionLocalKey defaultFunction;

    static {
        defaultFunction = new CompositionLocalKey(NoOpFunction.INSTANCE);
    }
}
