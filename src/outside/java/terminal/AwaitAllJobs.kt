/*
 * Waits for all deferred jobs, then hands items, not their results, to onComplete.
 */
package terminal

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

    internal suspend fun AwaitAllJobs(jobs: List<Deferred<Any?>>, onComplete: (List<Any?>) -> Unit, items: List<Any?>) {
        if (jobs.isNotEmpty()) jobs.awaitAll()
        onComplete(items)
    }
