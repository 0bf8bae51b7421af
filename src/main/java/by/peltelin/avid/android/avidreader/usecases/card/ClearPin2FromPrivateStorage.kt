/*
 * Erases the second PIN in two places: the copy held through the application instance, then the
 * secret key kept by BiometricUtil under "PIN2".
 */
package by.peltelin.avid.android.avidreader.usecases.card

import by.peltelin.avid.android.avidreader.app.AvApp
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import by.peltelin.avid.android.avidreader.util.BiometricUtil
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ClearPin2FromPrivateStorage @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) {
    /**
     * Plain, non-suspending call that runs both steps on the caller's thread.
     */
    operator fun invoke() {
        AvApp.instance.clearPin2()
        BiometricUtil.clearSecretKey("PIN2")
    }
}
