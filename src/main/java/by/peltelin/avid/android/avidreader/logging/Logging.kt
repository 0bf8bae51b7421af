/*
 * Sends custom events, button presses, screen views and caught exceptions to Firebase Analytics
 * and Crashlytics, and writes each one to Logcat under one tag. Analytics needs a Context from a
 * provider set through setApplicationContextProvider; until one returns a Context, every analytics
 * call logs an error and drops the event, while the Logcat line is still written. Parameter maps
 * are copied by runtime type, into a Bundle for Analytics or into custom keys for Crashlytics.
 * Crashlytics needs no Context, so exception reports go out whether or not a provider is set.
 */
package by.peltelin.avid.android.avidreader.logging

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * This class provides statistics about application usage: shown screens, pressed buttons.
 */
object Logging {

    /**
     * Asked for the Context on every analytics call; returning null makes that call skip Firebase.
     */
    interface ContextProvider {

        fun get(): Context?
    }

    const val LOG_TAG_DEFAULT = "EID.BY"

    /**
     * Null until setApplicationContextProvider is called; each later call replaces the provider.
     */
    private var contextProvider: ContextProvider? = null

    fun setApplicationContextProvider(provider: ContextProvider) {
        contextProvider = provider
    }

    /**
     * Looks the Context up on each call instead of caching it, so the handler runs only while the
     * provider returns a non-null Context.
     */
    private fun analytics(handler: (FirebaseAnalytics) -> Unit) {
        val context = contextProvider?.get()
        if (context == null) {
            Log.e(LOG_TAG_DEFAULT, "Trying to use analytics() method without providing context")
            return
        }
        FirebaseAnalytics.getInstance(context).also { analytics ->
            handler.invoke(analytics)
        }
    }

    private fun crashlytics(handler: (FirebaseCrashlytics) -> Unit) {
        FirebaseCrashlytics.getInstance().also { crashlytics ->
            handler.invoke(crashlytics)
        }
    }

    fun logEvent(eventName: String, params: Map<String, Any?> = emptyMap()) {
        analytics { analytics ->
            Bundle().apply {
                for ((key, value) in params) {
                    // Types not listed fall to the string branch; for example a Short 5 is not an
                    // Int, so it is stored as the string "5".
                    when (value) {
                        is String -> putString(key, value)
                        is Int -> putInt(key, value)
                        is Long -> putLong(key, value)
                        is Double -> putDouble(key, value)
                        is Float -> putFloat(key, value)
                        is Boolean -> putBoolean(key, value)
                        // Null values are left out of the Bundle, though they still show in the
                        // Logcat line.
                        null -> { }
                        else -> putString(key, value.toString())
                    }
                }
            }.apply {
                analytics.logEvent(eventName, this)
            }
        }

        // Written even when the analytics call was skipped for lack of a Context.
        Log.i(LOG_TAG_DEFAULT, "Custom event: $eventName; params: $params")
    }

    /**
     * Log events regarding user clicking a button
     */
    fun logButton(buttonName: String, params: Map<String, Any?> = emptyMap()) {
        analytics { analytics ->
            Bundle().apply {
                // Put before the params, so a params entry keyed BUTTON_NAME overwrites the button
                // name.
                putString("BUTTON_NAME", buttonName)
                for ((key, value) in params) {
                    when (value) {
                        is String -> putString(key, value)
                        is Int -> putInt(key, value)
                        is Long -> putLong(key, value)
                        is Double -> putDouble(key, value)
                        is Float -> putFloat(key, value)
                        is Boolean -> putBoolean(key, value)
                        null -> { }
                        else -> putString(key, value.toString())
                    }
                }
            }.apply {
                analytics.logEvent("BUTTON_EVENT", this)
            }
        }

        Log.i(LOG_TAG_DEFAULT, "Pressed button: $buttonName; params: $params")
    }

    /**
     * Log events regarding displayed screen to a user.
     */
    fun logScreen(screenName: String?) {
        analytics { analytics ->
            Bundle().apply {
                // A null screenName is stored as a null string value under screen_name, not left
                // out.
                putString("screen_name", screenName)
            }.apply {
                analytics.logEvent("screen_view", this)
            }
        }

        Log.i(LOG_TAG_DEFAULT, "On Screen: $screenName")
    }

    /**
     * Log that some exception occurred and where it occurred. It helps to localize the occurrences
     * of different errors in code.
     *
     * @param description text message describing exception, for developers
     * @param caughtOn name of an activity/fragment/service in which context the exception was caught.
     * @param params custom params with names and values (which should not be localized)
     */
    fun logException(e: Throwable,
                     description: String,
                     caughtOn: String,
                     params: Map<String, Any?> = emptyMap(),
    ) {
        // For description "Read failed", caughtOn "Main" and params {code=5}, this gives three
        // lines: "Read failed", "Caught on: Main", " - param 'code': 5".
        val finalDescription = buildString {
            append(description)
            append("\n")
            append("Caught on: $caughtOn")

            for ((key, value) in params) {
                append("\n - param '$key': $value")
            }
        }
        // Includes the stack trace and does not depend on the context provider.
        Log.e(LOG_TAG_DEFAULT, finalDescription, e)

        // Custom keys are set before recordException so that they go along with this report.
        crashlytics { crashlytics ->
            for ((key, value) in params) {
                when (value) {
                    is String -> crashlytics.setCustomKey(key, value)
                    is Int -> crashlytics.setCustomKey(key, value)
                    is Long -> crashlytics.setCustomKey(key, value)
                    is Double -> crashlytics.setCustomKey(key, value)
                    is Float -> crashlytics.setCustomKey(key, value)
                    is Boolean -> crashlytics.setCustomKey(key, value)
                    // Unlike logEvent, a null parameter is kept here, as the text "null".
                    null -> crashlytics.setCustomKey(key, "null")
                    else -> crashlytics.setCustomKey(key, value.toString())
                }
            }
            crashlytics.log(finalDescription)
            crashlytics.recordException(e)
            // Requests upload of any reports Crashlytics is still holding.
            crashlytics.sendUnsentReports()
        }
    }

}
