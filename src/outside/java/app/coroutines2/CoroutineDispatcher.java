/*
 * Base context element for dispatchers, registered under InterceptorKey so that a context lookup
 * of the interceptor finds it. get and minusKey accept either that key or a polymorphic
 * AbstractCoroutineKey whose base is this element's key. For the polymorphic case, the key's
 * safeCast decides whether this dispatcher matches. Subclasses supply dispatch and can wrap
 * themselves with limitedParallelism.
 */
package app.coroutines2;

import coroutinecontext.AbstractCoroutineElement;
import coroutinecontext.AbstractCoroutineKey;
import coroutinecontext.CoroutineContextSet;
import coroutinecontext.CoroutineElement;
import coroutinecontext.CoroutineKey;
import coroutinecontext.EmptyContext;
import coroutinecontext.Interceptor;
import coroutinecontext.InterceptorKey;
import dispatchinternal.LimitedDispatcher;

public abstract class CoroutineDispatcher extends AbstractCoroutineElement implements Interceptor {
    public static final ContextKeyElement KEY = new ContextKeyElement(0);

    public CoroutineDispatcher() {
        super(InterceptorKey.INSTANCE);
    }

    /** Every dispatcher except the unconfined one needs dispatching. */
    public boolean isDispatchNeeded() {
        return !(this instanceof Unconfined);
    }

    @Override
    public final CoroutineElement get(CoroutineKey key) {
        CoroutineElement found = null;
        if (key instanceof AbstractCoroutineKey) {
            AbstractCoroutineKey polymorphicKey = (AbstractCoroutineKey) key;
            CoroutineKey ownKey = this.key;
            // A polymorphic key matches when it is this element's own key or names that key as its
            // topmostKey. safeCast then returns this or null; for example, the executor-dispatcher
            // cast yields null for a plain dispatcher.
            if (ownKey == polymorphicKey || polymorphicKey.topmostKey == ownKey) {
                found = (CoroutineElement) polymorphicKey.safeCast.invoke(this);
            }
        } else if (InterceptorKey.INSTANCE == key) {
            found = this;
        }
        return found;
    }

    public CoroutineDispatcher limitedParallelism(int parallelism) {
        CoroutineUtils.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + CoroutineUtils.getHexAddress(this);
    }

    @Override
    public final CoroutineContextSet minusKey(CoroutineKey key) {
        CoroutineContextSet empty = EmptyContext.INSTANCE;
        if (key instanceof AbstractCoroutineKey) {
            AbstractCoroutineKey polymorphicKey = (AbstractCoroutineKey) key;
            CoroutineKey ownKey = this.key;
            // Removal needs the same match plus a non-null cast, so the context becomes empty only
            // when get would have returned this.
            if ((ownKey == polymorphicKey || polymorphicKey.topmostKey == ownKey) && polymorphicKey.safeCast.invoke(this) != null) {
                return empty;
            }
        } else if (InterceptorKey.INSTANCE == key) {
            return empty;
        }
        return this;
    }

    public abstract void dispatch(CoroutineContextSet context, Runnable block);
}
