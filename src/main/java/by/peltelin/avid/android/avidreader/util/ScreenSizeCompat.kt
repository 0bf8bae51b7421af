/*
 * Returns the screen size in pixels through one implementation, chosen by API level when the
 * object initializes. From API 30 it reads window metrics; earlier versions read display metrics.
 */
package by.peltelin.avid.android.avidreader.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.annotation.RequiresApi

object ScreenSizeCompat {

    fun getScreenSize(context: Context) = api.getScreenSize(context)

    private val api = if (Build.VERSION.SDK_INT >= 30) ApiLevel30() else Api()

    @Suppress("DEPRECATION")
    private open class Api {
        open fun getScreenSize(context: Context): Size {
            val display = context.getSystemService(WindowManager::class.java)!!.defaultDisplay
            val metrics =
                if (display != null) {
                    // Real metrics include the system bars. The system resources fallback covers a
                    // context whose display is null.
                    DisplayMetrics().also { display.getRealMetrics(it) }
                } else {
                    Resources.getSystem().displayMetrics
                }
            return Size(metrics.widthPixels, metrics.heightPixels)
        }
    }

    @RequiresApi(30)
    private class ApiLevel30 : Api() {

        override fun getScreenSize(context: Context): Size {
            // The bounds include the areas under the system bars; no insets are subtracted.
            val metrics = context.getSystemService(WindowManager::class.java)!!.currentWindowMetrics
            return Size(metrics.bounds.width(), metrics.bounds.height())
        }
    }
}
