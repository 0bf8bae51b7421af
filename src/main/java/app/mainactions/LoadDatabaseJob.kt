/*
 * Switches to the IO dispatcher and runs QrRedirectSuspend with the database name, password and
 * activity, handing it the IO-bound coroutine scope.
 */
package app.mainactions

import by.peltelin.avid.android.avidreader.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDatabaseJob(
    private val databaseName: String,
    private val password: String,
    private val activity: MainActivity
) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            QrRedirectSuspend(databaseName, password, activity).invoke(this)
        }
    }
}
