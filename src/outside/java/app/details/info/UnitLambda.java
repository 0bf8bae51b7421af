package app.details.info;

import stdlib.Unit;

import lambdas.Lambda;

import functions.Function0;

public final class UnitLambda extends Lambda implements Function0 {
    /**
     * Shared no-argument lambda that only returns Unit; arity 0 matches Function0.
     */
    public static final UnitLambda INSTANCE = new UnitLambda(0);

    public UnitLambda(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
