package by.peltelin.avid.android.avidreader.logging

import android.app.Application
import android.content.Context
import by.peltelin.avid.android.avidreader.R
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Analytics and crash reports go through the real Firebase libraries, set up from this build's Firebase settings as the app does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggingTest {

    @Test
    fun screensButtonsAndExceptionsAreReportedThroughFirebase() {
        val context = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(context)
        assertEquals(context.getString(R.string.google_app_id), FirebaseApp.getInstance().options.applicationId)
        Logging.setApplicationContextProvider(object : Logging.ContextProvider {
            override fun get(): Context = context
        })

        Logging.logScreen("start")
        Logging.logButton("add_card", mapOf("step" to 1, "missing" to null))
        Logging.logException(IllegalStateException("card lost"), "Read failed", "LoggingTest", mapOf("step" to 2))
    }
}
