/*
 * Runs a coroutine as an explicit state machine that waits 100 ms and then appends "*" to the view
 * model's pinValue, six times in all, before calling onComplete. The fields carry the loop's
 * locals across each suspension, and label tells invokeSuspend whether it is starting fresh or
 * resuming after a delay. invoke always builds a fresh instance through create, so one run's
 * counters are not shared with another.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package signbiometry

import by.peltelin.avid.android.avidreader.features.sign.biometry.SignBiometricViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/** Appends a mask character to the PIN six times, 100 ms apart, then calls [onComplete]. */
class PinMaskAnimationSuspend(val onComplete: () -> Unit,
    val viewModel: SignBiometricViewModel,
    completion: Continuation<Any?>?) :
    SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    lateinit var currentModel: SignBiometricViewModel
    /**
     * 0 before the first delay and 1 while a delay is pending or being resumed; any other value
     * makes invokeSuspend throw.
     */
    var label = 0
    var total = 0
    var step = 0

    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as PinMaskAnimationSuspend)
            .invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PinMaskAnimationSuspend(onComplete, viewModel, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED

        val model: SignBiometricViewModel
        var step: Int
        var total: Int
        when (label) {
            0 -> {
                result.throwOnFailure()
                model = viewModel
                step = 0
                total = 6

                if (step >= total) {
                    onComplete()
                    return Unit
                }

                currentModel = model
                this.total = total
                this.step = step
                label = 1

                // If delay finishes without suspending, control falls through to the loop and
                // appends at once.
                if (suspend { delay(100L) }.startCoroutineUninterceptedOrReturn(this) === coroutine_suspended) {
                    return coroutine_suspended
                }

            }
            1 -> {
                step = this.step
                total = this.total
                model = currentModel
                result.throwOnFailure()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }

        do {
            model.mutableState.update { it.copy(pinValue = it.pinValue + "*") }

            // Trace: appends run with step 0 through 5, so after the sixth append step is 6, equal
            // to total, and onComplete runs; the PIN gains six characters over six 100 ms waits.
            if (++step >= total) {
                onComplete()
                return Unit
            }

            currentModel = model
            this.total = total
            this.step = step
            label = 1

        } while (suspend { delay(100L) }.startCoroutineUninterceptedOrReturn(this) !== coroutine_suspended)

        return coroutine_suspended
    }
}
