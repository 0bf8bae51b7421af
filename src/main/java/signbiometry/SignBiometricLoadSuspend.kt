/*
 * Runs the biometric sign screen's start as a three-state coroutine. It awaits
 * loadPin1EncodedOrNull, then loadPin2EncodedOrNull, and records which of them returned a
 * successful Result in isPin1Loaded and isPin2Loaded before calling showBiometricPrompt. label
 * holds the resume point: 0 at start, 1 after the first load and 2 after the second. A load that
 * finishes without suspending carries straight on to the next step.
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

/**
 * The biometric screen's start (SignBiometricViewModel.launchSigning): which PINs are kept under
 * biometry (the IVs of PIN1 and PIN2 read), then the fingerprint prompt.
 */
class SignBiometricLoadSuspend(val viewModel: SignBiometricViewModel,
    completion: Continuation<Any?>?
) :
    SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    var label = 0

    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as SignBiometricLoadSuspend)
            .invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SignBiometricLoadSuspend(viewModel, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        val model = viewModel
        val secondResult: Any?
        if (label == 2) {
            // Resumed after the second load, whose Result arrives as the resume value.
            result.throwOnFailure()
            secondResult = result.getOrThrow()
        } else {
            val firstResult: Any?
            when (label) {
                0 -> {
                    result.throwOnFailure()
                    val loader = model.loadPin1EncodedOrNull

                    label = 1

                    firstResult = suspend { loader() }.startCoroutineUninterceptedOrReturn(this)

                    if (firstResult === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
                1 -> {
                    result.throwOnFailure()
                    firstResult = result.getOrThrow()
                }
                else -> {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            // A failed Result only leaves isPin1Loaded unset, and the second load and the prompt
            // still follow; an exception from a loader instead propagates and stops the sequence
            // before the prompt.
            if ((firstResult as Result<*>).isSuccess) {
                model.isPin1Loaded = true
            }

            val loader = model.loadPin2EncodedOrNull
            label = 2

            secondResult = suspend { loader() }.startCoroutineUninterceptedOrReturn(this)

            if (secondResult === coroutine_suspended) {
                return coroutine_suspended
            }
        }

        if ((secondResult as Result<*>).isSuccess) {
            model.isPin2Loaded = true
        }

        // Reached whether or not either load succeeded, so the prompt is shown even when neither
        // flag was set here.
        model.showBiometricPrompt()
        return Unit
    }
}
