/*
 * Scope coroutine that resumes its delegate while managing thread-context elements itself. The
 * constructor adds UndispatchedMarker to the context if it is absent. When the caller's
 * continuation has no dispatcher, it also records the context and the prior thread-context value
 * in a per-thread slot. afterResume first restores any recorded state, then installs the
 * delegate's context around resumeWith. Afterwards it restores the previous context, unless an
 * inner undispatched coroutine has already done so.
 */
package app.coroutines2;

import contextutil.CoroutineContexts;
import app.coroutine.context.Continuation;
import coroutinecontext.CoroutineContextSet;
import coroutinecontext.InterceptorKey;
import dispatchinternal.ScopeCoroutine;
import dispatchinternal.ThreadContext;
import values.ValuePair;

public final class UndispatchedCoroutine extends ScopeCoroutine {
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal threadLocal = new ThreadLocal<>();

    public UndispatchedCoroutine(Continuation continuation, CoroutineContextSet context) {
        super(continuation, context.get(UndispatchedMarker.INSTANCE) == null ? context.plus(UndispatchedMarker.INSTANCE) : context);
        // Without a dispatcher the thread context is captured here and restored after resumption
        if (!(continuation.getContext().get(InterceptorKey.INSTANCE) instanceof CoroutineDispatcher)) {
            // Updating and then restoring at once captures the old value for later restoration
            // without leaving the context applied.
            Object oldValue = ThreadContext.updateThreadContext(context, null);
            ThreadContext.restoreThreadContext(context, oldValue);
            saveThreadLocal(context, oldValue);
        }
    }

    // Clears the saved state; returns false if it was already consumed, so the caller must not restore again
    public final boolean restoreThreadLocal() {
        boolean alreadyRestored = threadLocalIsSet && threadLocal.get() == null;
        threadLocal.remove();
        return !alreadyRestored;
    }

    public final void saveThreadLocal(CoroutineContextSet context, Object oldValue) {
        // The flag is set before the slot is filled, so afterResume knows it must read and clear
        // threadLocal.
        threadLocalIsSet = true;
        threadLocal.set(new ValuePair(context, oldValue));
    }

    @Override
    public final void afterResume(Object state) {
        if (threadLocalIsSet) {
            ValuePair saved = (ValuePair) threadLocal.get();
            if (saved != null) {
                ThreadContext.restoreThreadContext((CoroutineContextSet) saved.first, saved.second);
            }
            threadLocal.remove();
        }
        Object result = CoroutineUtils.recoverResult(state);
        Continuation delegate = this.delegate;
        CoroutineContextSet context = delegate.getContext();
        UndispatchedCoroutine undispatched = null;
        Object oldValue = ThreadContext.updateThreadContext(context, null);
        // NO_THREAD_ELEMENTS means nothing was installed, so no undispatched completion needs to
        // be located.
        if (oldValue != ThreadContext.NO_THREAD_ELEMENTS) {
            undispatched = CoroutineContexts.updateUndispatchedCompletion(delegate, context, oldValue);
        }
        try {
            this.delegate.resumeWith(result);
        } finally {
            // Restores unless an undispatched completion reports, through restoreThreadLocal, that
            // its saved state was already consumed.
            if (undispatched == null || undispatched.restoreThreadLocal()) {
                ThreadContext.restoreThreadContext(context, oldValue);
            }
        }
    }
}
