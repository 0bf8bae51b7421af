package app.details

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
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
    // Index 0 leaves the flow (navigates up) on the UI thread. Any other index casts the host to
    // MainActivity, which throws if another activity hosts the fragment, and opens the add-card flow.
    when (index) {
      0 -> {
        val activity: Activity? = fragment.activity
        activity?.runOnUiThread { NavHostFragment.findNavController(fragment).navigateUp() }
      }
      else -> {
        (fragment.activity as MainActivity).showChangelog()
      }
    }
  }
}
