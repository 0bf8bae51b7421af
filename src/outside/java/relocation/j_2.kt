/*
 * Runs one request as a two-state coroutine over node z. It builds an i_2 request from z, A and B.
 * When request() gives bounds for which v0 on z.J returns false, it wraps the request and a new
 * continuation in p_2 and places it in the list queue.a, ordered by containment. It then calls
 * w0() if R is false. The coroutine suspends on that continuation, or returns Unit at once when
 * there are no bounds or v0 returns true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package relocation

import androidx.compose.ui.geometry.Rect
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import o0.q_2
import x.p_2

class j_2(
    val z: n_2,
    val A: q_2,
    val B: () -> Rect?,
    completion: Continuation<Any?>?
) :
    SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    /**
     * 0 before the first run; 1 once the request is set up, so a resume rethrows any failure and
     * otherwise returns Unit.
     */
    var y = 0

    override fun invoke(
        p1: CoroutineScope,
        p2: Continuation<Any?>
    ): Any? {
        return (create(
            p1,
            p2
        ) as j_2)
            .invokeSuspend(
                Result.success(Unit)
            )
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = y
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            return Unit
        }
        result.throwOnFailure()
        val node = z
        val responder = node.J
        val request = i_2(node, A, B)
        // y is set before the continuation is made, so any resume lands in the y == 1 branch.
        y = 1
        val contentNode = responder as x.s_2
        val bounds = request()
        if (bounds != null && !contentNode.v0(contentNode.Q, bounds)) {
            val continuation = t8.k_2(1, intercepted())
            continuation.v()
            val pending = p_2(request, continuation)
            val queue = contentNode.L
            // request() is called again rather than reusing bounds, so the placement uses its
            // value at this point; a null here calls h(Unit) and nothing is queued.
            val requestBounds = request()
            if (requestBounds == null) {
                continuation.h(Unit)
            } else {
                continuation.x(
                    w.s_2(
                        queue,
                        3,
                        pending
                    )
                )

                // Walk the queued requests from the newest; a request fully containing this one
                // gets it placed right after it, otherwise it goes to the front.
                val requests = queue.a
                var index = requests.size - 1
                var inserted = false
                while (index >= 0) {
                    val current = requests[index].a()
                    if (current != null) {
                        val intersection = requestBounds.intersect(current)
                        // Example: a queued (0,0,100,100) and a new (10,10,50,50) intersect to the
                        // new rect, so the new request is placed just after the queued one.
                        if (intersection == requestBounds) {
                            requests.add(index + 1, pending)
                            inserted = true
                            break
                        }
                        if (intersection != current) {
                            val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                            var i = requests.size - 1
                            if (i <= index) {
                                while (true) {
                                    requests[index].b.n(cause)
                                    if (i == index) {
                                        break
                                    }
                                    i++
                                }
                            }
                        }
                    }
                    if (index == 0) {
                        break
                    }
                    index--
                }
                if (!inserted) {
                    requests.add(0, pending)
                }
                if (!contentNode.R) {
                    contentNode.w0()
                }
            }
            // When u() yields COROUTINE_SUSPENDED this coroutine suspends and a later resume takes
            // the y == 1 path; any other result returns Unit here.
            if (continuation.u() === suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun create(
        value: Any?,
        completion: Continuation<*>
    ): Continuation<Unit> {
        return j_2(z, A, B, completion as Continuation<Any?>)
    }
}
