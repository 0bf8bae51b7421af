/*
 * Reads the stored CRL update period, passes it to the save step and then to the scheduling step,
 * all in a background coroutine that the caller does not wait for.
 */
package by.peltelin.avid.android.avidreader.usecases.crls

import by.peltelin.avid.android.avidreader.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitCrlUpdateWorkManagerUseCase @Inject constructor(
    @IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val getCrlUpdatePeriodInHoursUseCase: GetCrlUpdatePeriodInHoursUseCase,
    private val saveCrlUpdatePeriodUseCase: SaveCrlUpdatePeriodUseCase,
    private val setCrlUpdateWorkManagerUseCase: SetCrlUpdateWorkManagerUseCase
) {

    // Work runs in a detached IO scope; the returned result only reports that it was started
    @JvmName("initCrlUpdateWorkManager")
    operator fun invoke(): Result<Unit> {
        CoroutineScope(Dispatchers.IO).launch {
            // If reading the period fails, neither saving nor scheduling runs.
            getCrlUpdatePeriodInHoursUseCase().onSuccess { hours ->
                saveCrlUpdatePeriodUseCase(hours)
                // Scheduling gets the same hours value that was just saved, so with no stored
                // period both steps use the 168-hour default.
                setCrlUpdateWorkManagerUseCase(hours)
            }
        }
        return Result.success(Unit)
    }
}
