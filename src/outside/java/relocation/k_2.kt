/*
 * Runs one call as a two-state coroutine on node z. It takes the parent as n2.s_2.a(z, c_2.a) cast
 * to d_2, or z.H when that is null, then awaits parent.G with z.t0() and the lambda A_3. A null
 * t0() ends the run with Unit before any call. y becomes 1 only just before G is called, so a
 * resume rethrows any failure and otherwise returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package relocation

import androidx.compose.ui.geometry.Rect
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

class k_2(
    val z: n_2,
    val A_3: () -> Rect?,
    completion: Continuation<Any?>?
) :
    SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    var y = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(
            p1,
            p2
        ) as k_2)
            .invokeSuspend(
                Result.success(Unit)
            )
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (y) {
            0 -> {
                result.throwOnFailure()
                val node: a_2 = z
                val parent = n2.s_2.a(node, c_2.a) as d_2?
                    ?: node.H
                val coordinates = node.t0() ?: return Unit
                y = 1
                // If G completes without suspending, control falls to the return below.
                if (suspend { parent.G(coordinates, A_3) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }

            1 -> {
                result.throwOnFailure()
            }

            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return k_2(z, A_3, completion as Continuation<Any?>)
    }
}
