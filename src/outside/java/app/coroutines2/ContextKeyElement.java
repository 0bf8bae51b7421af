package app.coroutines2;

import coroutinecontext.AbstractCoroutineKey;
import coroutinecontext.InterceptorKey;

/**
 * Polymorphic context key: variant 1 is the key of executor dispatchers,
 * any other variant the key of dispatchers.
 */
public final class ContextKeyElement extends AbstractCoroutineKey {
    public ContextKeyElement(int variant) {
        // Base key and safe cast are chosen as a pair: variant 1 nests under the dispatcher key,
        // other variants under the interceptor key.
        super(variant != 1 ? InterceptorKey.INSTANCE : CoroutineDispatcher.KEY,
                variant != 1 ? KeyCastFunction.dispatcherCast : KeyCastFunction.executorDispatcherCast);
    }
}
