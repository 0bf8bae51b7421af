/*
 * Singleton zero-arity Kotlin Lambda that returns Unit when invoked, usable wherever a Function0
 * callback is required but nothing should happen.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyCallback extends Lambda implements Function0 {

    public static final EmptyCallback INSTANCE = new EmptyCallback(0);

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public EmptyCallback(int arity) {
        super(arity);
    }
}
