/*
 * Runs one of two jobs picked by action, with the meaning of number, target, argument and extra
 * depending on that pick. Action 0 shows a Snackbar under a parent found by walking up from
 * target; there number picks the duration. Any other action treats target as an Uploader, cleans
 * its event store, then either reschedules the work with attempt number + 1 when the network is
 * down or a SynchronizationException is thrown, or passes number to logAndUpdateState. In that
 * branch the extra callback runs last on every path.
 */
package app.inject

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.material.snackbar.Snackbar

class DispatchRunnable(
    private val number: Int,
    private val action: Int,
    private val target: Any?,
    private val argument: Any?,
    private val extra: Any?
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val view = target as View
                val text = argument as String
                val listener = extra as View.OnClickListener?
                val durationValue = if (number == 0) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_LONG

                // Find the appropriate parent for the Snackbar
                var currentView: View? = view
                var parentView: ViewGroup? = null
                // Stops at the first CoordinatorLayout or content frame; otherwise the last
                // FrameLayout seen wins. For view in FrameLayout A inside FrameLayout B with no
                // content frame above, parentView ends as B.
                while (currentView != null) {
                    if (currentView is CoordinatorLayout ||
                        (currentView is FrameLayout && currentView.id == android.R.id.content)) {
                        parentView = currentView as ViewGroup
                        break
                    } else if (currentView is FrameLayout) {
                        // Outermost FrameLayout seen so far, used as a fallback
                        parentView = currentView
                    }
                    currentView = currentView.parent as? View
                }
                // Throws IllegalArgumentException when no ancestor, the view included, is a
                // FrameLayout or CoordinatorLayout.
                require(parentView != null) { "No suitable parent found from the given view. Please provide a valid view." }

                val snackbar = Snackbar.make(parentView, text, durationValue)
                snackbar.setAction(snackbar.context.getText(android.R.string.ok), listener)
                // Message text view of the snackbar
                (snackbar.view.findViewById<View>(2131296784) as TextView).maxLines = 5

                // Double the bottom margin, using 48 when the result stays under 24
                if (snackbar.view.layoutParams is CoordinatorLayout.LayoutParams) {
                    val params = snackbar.view.layoutParams as CoordinatorLayout.LayoutParams
                    Log.i(
                        "AppAssistant",
                        "showMessageOnMainThread: topMargin=${params.topMargin}, " +
                                "bottomMargin=${params.bottomMargin}"
                    )
                    // With 8 the margin becomes 16, under 24, so 48; with 20 it becomes 40 and
                    // stays; with 0 it becomes 48.
                    val bottomMargin = params.bottomMargin
                    params.bottomMargin = bottomMargin * 2
                    if (params.bottomMargin < 24) {
                        params.bottomMargin = 48
                    }
                    // Assigning the params back makes the view pick up the changed margin.
                    snackbar.view.layoutParams = params
                }
                snackbar.show()
            }
            else -> {
                // Casts fail with ClassCastException when target, argument or extra are not these
                // types.
                val uploader = target as Uploader
                val transportContext = argument as TransportContext
                val callback = extra as Runnable
                try {
                    val guard = uploader.guard as SQLiteEventStore
                    // Cleanup runs before the network check, so it happens whether or not an
                    // upload follows.
                    guard.runCriticalSection { uploader.eventStore.cleanUp() }
                    if (!uploader.isNetworkAvailable()) {
                        guard.runCriticalSection {
                            (uploader.workScheduler as JobInfoScheduler).schedule(transportContext, number + 1, false)
                        }
                    } else {
                        // The current attempt number goes on unchanged; only reschedules raise it
                        // by one.
                        uploader.logAndUpdateState(transportContext, number)
                    }
                } catch (e: SynchronizationException) {
                    (uploader.workScheduler as JobInfoScheduler).schedule(transportContext, number + 1, false)
                } finally {
                    // Runs after success, after a reschedule and also when an exception escapes
                    // the try.
                    callback.run()
                }
            }
        }
    }
}
