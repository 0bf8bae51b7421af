/*
 * A one-argument callback over a StateHolder. Kind 0 tests whether the argument differs from the
 * holder's current source value. Any other kind builds an ObserverLambda bound to the holder.
 */
package fling;

import checks.EqualityChecks;

import effects.ObserverLambda;

import functions.Callback1;

import lambdas.BaseLambda;

import runtime.DisposeScope;

import scroll.StateHolder;

public final class NotEqualLambda extends BaseLambda implements Callback1 {
    public final int kind;
    public final StateHolder holder;

    public NotEqualLambda(StateHolder holder, int kind) {
        super(1);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object call(Object o) {
        int kind = this.kind;
        StateHolder holder = this.holder;
        switch (kind) {
            case 0:
                // Returns a boxed Boolean that is true when EqualityChecks.areEqual finds the
                // values different.
                return !EqualityChecks.areEqual(o, holder.source.getValue());
            default:
                {
                    DisposeScope scope = (DisposeScope) o;
                    // The argument is cast only to check its type; the result depends on the
                    // holder alone.
                    return new ObserverLambda(1, holder);
                }
        }
    }
}
