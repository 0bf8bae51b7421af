package app.details

import android.app.Activity
import app.dispatch.UiRunnable
import by.peltelin.avid.android.avidreader.activity.MainActivity
import by.peltelin.avid.android.avidreader.features.details.DetailsFragment
import kotlin.jvm.internal.Lambda

/**
 * Действия фрагмента детализации: с индексом 0 запуск на UI-потоке, иначе вызов [MainActivity].
 */
internal class DetailsFragmentAction(private val fragment: DetailsFragment, private val index: Int) :
  Lambda<Unit>(0),
  Function0<Unit> {

  override fun invoke() {
    // Index 0 posts to the UI thread. Any other index casts the host to MainActivity, which throws
    // if another activity hosts the fragment.
    when (index) {
      0 -> {
        val activity: Activity? = fragment.activity
        activity?.runOnUiThread((UiRunnable(15, fragment)))
      }
      else -> {
        (fragment.activity as MainActivity).showChangelog()
      }
    }
  }
}
