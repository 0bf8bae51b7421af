package app.inject

import android.util.Log
import by.peltelin.avid.android.avidreader.app.AvApp
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.delay

/**
 * Handles asynchronous initialization of Firebase and requests the Firebase installation ID.
 */
class FirebaseInitializer(private val app: AvApp) {

    suspend fun initialize() {
        delay(250)
        Log.i("AvApp", "firebaseApp.initializeApp: ${FirebaseApp.initializeApp(app.applicationContext)}")

        // retry-loop for FirebaseApp.getInstance()
        var count = 1
        // count starts at 1, so at most 250 attempts, about 62.5 s at 250 ms each.
        while (count < 251) {
            try {
                delay(250)
                val firebaseApp = FirebaseApp.getInstance()
                Log.i("AvApp", "firebaseApp.getInstance: $firebaseApp")
                break
            } catch (ex: IllegalStateException) {
                Log.w("AvApp", "FirebaseApp error", ex)
                count++
                if (count >= 251) break
            }
        }

        // An IllegalStateException here is only logged, never rethrown.
        try {
            val idTask = FirebaseInstallations.getInstance().id
            // The completion listener is called on the main thread.
            idTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD) {
                // The push account is set up before the new id is kept: setup reads the earlier id.
                app.pusherManager.setup()
                app.firebaseId = idTask.result
            }
        } catch (ex: IllegalStateException) {
            Log.w("AvApp", "getFirebaseDeviceIDTask error", ex)
        }
    }
}
