/*
 * A no-argument function object that does nothing and returns Unit; callers share the single
 * INSTANCE.
 */
package app.details.info;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class UnitLambda extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Built with arity 0, matching Function0.
     */
    public static final UnitLambda INSTANCE = new UnitLambda(0);

    public UnitLambda(int arity) {
        super(arity);
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
