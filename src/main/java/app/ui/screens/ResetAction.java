/*
 * Singleton zero-arity Lambda whose invoke returns Unit with no other effect; INSTANCE passes
 * arity 0 to the Lambda base.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetAction extends Lambda implements Function0 {

    public static final ResetAction INSTANCE = new ResetAction(0);

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public ResetAction(int arity) {
        super(arity);
    }
}
