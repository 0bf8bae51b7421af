/*
 * Reads the stored CRL update period in hours from app preferences on the IO dispatcher,
 * defaulting to 168 when nothing is saved.
 */
package by.peltelin.avid.android.avidreader.usecases.crls

import android.content.SharedPreferences
import by.peltelin.avid.android.avidreader.di.AppPrefs
import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetCrlUpdatePeriodInHoursUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    @AppPrefs private val appPrefs: SharedPreferences
) {
    suspend operator fun invoke(): Result<Int> = withContext(dispatcher) {
        // The Result is never a failure; an exception from getInt propagates out of withContext
        // instead.
        Result.success(
            appPrefs.getInt(CrLUpdateConst.UPDATE_PERIOD_HOURS, 168)
        )
    }
}
