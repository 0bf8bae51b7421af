/*
 * A one-argument callback that returns its argument unchanged; INSTANCE is a single shared
 * instance for reuse.
 */
package fling;

import functions.Callback1;

import lambdas.BaseLambda;

public final class IdentityLambda extends BaseLambda implements Callback1 {
    public static final IdentityLambda INSTANCE = new IdentityLambda(1);

    @Override
    public final Object call(Object o) {
        return o;
    }

    public IdentityLambda(int arity) {
        super(arity);
    }
}
