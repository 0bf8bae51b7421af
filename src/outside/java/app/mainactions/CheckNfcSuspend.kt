@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mainactions

import android.content.Context
import android.nfc.NfcManager
import android.util.Log
import android.view.View
import by.peltelin.avid.android.avidreader.activity.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import nfc.NfcState

class CheckNfcSuspend(val activity: MainActivity,
    val view: View,
    completion: Continuation<Any?>?) :
    SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        (create(p1, p2) as CheckNfcSuspend)
            .invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CheckNfcSuspend(activity, view, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val z = activity
        val applicationContext: Context = z.applicationContext
        val nfcAdapter = (applicationContext.getSystemService(Context.NFC_SERVICE) as NfcManager).defaultAdapter
        val nfcState = when {
            nfcAdapter != null && nfcAdapter.isEnabled -> NfcState.NFC_OK
            nfcAdapter != null && !nfcAdapter.isEnabled -> NfcState.NFC_DISABLED
            else -> NfcState.NFC_NOT_AVAIL
        }

        Log.i("MainActivity", "checkNfc: $nfcState")

        val message = when (nfcState.ordinal) {
            0 -> ""
            1 -> z.getString(2131952004)
            2 -> z.getString(2131952005)
            else -> throw NoWhenBranchMatchedException()
        }

        if (message.isNotEmpty()) {
            val appDialogManager = z.appDialogManager
            val action = NfcDialogAction(0, nfcState)
            X5.k_2.u0(appDialogManager, view, message, action, true, 40)
        }

        return Unit
    }
}
