/*
 * Unary function with two shared instances, selected by variant. Variant 0 accepts any
 * CoroutineDispatcher, and every other variant accepts only an ExecutorCoroutineDispatcher. The
 * null result is what lets CoroutineDispatcher.get and minusKey reject a key of a narrower type.
 */
package app.coroutines2;

import coroutinecontext.CoroutineElement;
import functions.UnaryFunction;
import lambdas.FunctionBase;

/**
 * Safe casts of a context element to a dispatcher type; null when the element is of another type.
 */
public final class KeyCastFunction extends FunctionBase implements UnaryFunction {
    public static final KeyCastFunction dispatcherCast = new KeyCastFunction(0);
    public static final KeyCastFunction executorDispatcherCast = new KeyCastFunction(1);
    public final int variant;

    public KeyCastFunction(int variant) {
        super(1);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object o) {
        int variant = this.variant;
        switch (variant) {
            case 0:
                {
                    // Any argument other than a CoroutineElement throws ClassCastException; null
                    // passes the cast, fails instanceof and returns null.
                    CoroutineElement element = (CoroutineElement) o;
                    return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;
                }
            default:
                {
                    CoroutineElement element = (CoroutineElement) o;
                    return element instanceof ExecutorCoroutineDispatcher ? (ExecutorCoroutineDispatcher) element : null;
                }
        }
    }
}
