/*
 * Resumes a dispatched continuation as a scheduler task. run takes the stored state and chooses
 * between cancellation, an exception and a successful value, then resumes the wrapped continuation
 * inside its context. Subclasses supply the delegate, the state and the cancellation hook. Any
 * throwable from the resume or from afterTask is wrapped and sent to the coroutine exception
 * handler.
 */
package app.coroutines2

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

public abstract class DispatchedTask<in T>(
    @JvmField public var resumeMode: Int
) : SchedulerTask(0L, TaskContext.NonBlocking) {
    internal abstract fun getDelegate(): Continuation<T>
    internal abstract fun takeState(): Any?

    internal abstract fun cancelResult(state: Any?, cause: CancellationException)

    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T =
            state as T

    /**
     * Only a CompletedExceptionally state counts as a failure; any other state, including null,
     * yields no exception.
     */
    internal open fun takeException(state: Any?): Throwable? =
            (state as? CompletedExceptionally)?.cause

    final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            withContinuationContext(continuation, delegate.countOrElement) {
                val context = continuation.context
                val state = takeState()
                val exception = takeException(state)
                // The job is looked up only for a successful state in a cancellable mode. An
                // exceptional state always resumes with its own exception.
                val job = if (exception == null && resumeMode.isCancellableMode) context[Job] else null
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    // The subclass sees the discarded state before the continuation receives the
                    // cancellation cause.
                    cancelResult(state, cause)
                    continuation.resumeWithException(cause)
                } else {
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else {
                        continuation.resume(getSuccessfulResult(state))
                    }
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // afterTask runs even when the resume throws, and its own failure is caught so it
            // cannot hide the first one.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    internal fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) return
        // When both steps fail, the afterTask failure is attached as suppressed, and the resume
        // failure becomes the reported cause.
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException!!
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
                cause)
        handleCoroutineException(getDelegate().context, reason)
    }
}
