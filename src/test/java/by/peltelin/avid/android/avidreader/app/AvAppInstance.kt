package by.peltelin.avid.android.avidreader.app

import android.content.Context
import android.content.ContextWrapper

/**
 * For tests that run under a plain Application: an AvApp over the test's context as AvApp.instance, whose PIN
 * members the PIN use cases reach (AvApp.onCreate does not run, so no CRL load starts).
 */
fun attachAvApp(context: Context): AvApp = AvApp().also { app ->
    ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java).apply { isAccessible = true }.invoke(app, context)
    AvApp.instance = app
}
