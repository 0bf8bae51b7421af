package app.coroutines2;

import coroutinecontext.CoroutineContextSet;
import coroutinecontext.CoroutineElement;
import functions.BinaryFunction;
import lambdas.FunctionBase;

/**
 * Fold operations over context elements: variant 0 adds the element to the accumulated
 * context, any other variant returns the accumulated value unchanged.
 */
public final class ContextFoldFunction extends FunctionBase implements BinaryFunction {
    public static final ContextFoldFunction plusElement = new ContextFoldFunction(0);
    public static final ContextFoldFunction keepAccumulator = new ContextFoldFunction(1);
    public final int variant;

    public ContextFoldFunction(int variant) {
        // Two arguments: the accumulated value and the current element.
        super(2);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object accumulator, Object element) {
        switch (variant) {
            case 0:
                // Adding each element lets a fold rebuild a context one element at a time.
                return ((CoroutineContextSet) accumulator).plus((CoroutineElement) element);
            default:
                {
                    // Every variant except 0 needs a Boolean accumulator, or this cast throws
                    // ClassCastException.
                    Boolean result = (Boolean) accumulator;
                    return result;
                }
        }
    }
}
