/*
 * Base for coroutine lambdas that record their arity and, while not bound to a completion, print
 * themselves as a rendered lambda.
 */
package app.coroutine;

import app.coroutine.context.Continuation;

import reflect.FunctionBase;
import reflect.LambdaRenderer;
import reflect.Reflection;

import runtime.Intrinsics;

public abstract class ContinuationLambda extends ContextContinuation implements FunctionBase {
    public final int arity;

    public ContinuationLambda(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String text;
        // A null completion marks the unbound instance; bound instances fall back to the
        // superclass toString.
        if (this.completion == null) {
            Reflection.INSTANCE.getClass();
            text = LambdaRenderer.render(this);
            Intrinsics.checkNotNullExpressionValue(text, "renderLambdaToString(...)");
        } else {
            text = super.toString();
        }

        return text;
    }
}
