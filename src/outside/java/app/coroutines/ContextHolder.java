/*
 * Wraps a coroutine context so that it can be used in try-with-resources. close looks up the
 * element stored under z_2.v and calls c(null) on it when it is present. p returns the context
 * unchanged.
 */
package app.coroutines;

import X5.k_2;

import Z7.j_2;

import app.coroutines2.C_2;
import app.coroutines2.e0_2;
import app.coroutines2.z_2;

public final class ContextHolder implements AutoCloseable, C_2 {
    public final j_2 coroutineContext;

    public ContextHolder(j_2 coroutineContext) {
        k_2.t(coroutineContext, "coroutineContext");
        this.coroutineContext = coroutineContext;
    }

    // Cancels the job held by the context, if there is one
    @Override
    public final void close() {
        e0_2 job = (e0_2) this.coroutineContext.f(z_2.v);
        // A context without that element makes close a no-op.
        if (job != null) {
            job.c(null);
        }
    }

    @Override
    public final j_2 p() {
        return this.coroutineContext;
    }
}
