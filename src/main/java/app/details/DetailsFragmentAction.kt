package app.details

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.details.DetailsFragment
import kotlin.jvm.internal.Lambda

/**
 * Действия фрагмента детализации: с индексом 0 запуск на UI-потоке, иначе переход к добавлению карты.
 */
internal class DetailsFragmentAction(private val fragment: DetailsFragment, private val index: Int) :
  Lambda<Unit>(0),
  Function0<Unit> {

  override fun invoke() {
    // Index 0 leaves the flow (navigates up) on the UI thread. Any other index opens the add-card
    // flow (add_card of the app's navigation graph), what MainActivity's add-card action does.
    when (index) {
      0 -> {
        val activity: Activity? = fragment.activity
        activity?.runOnUiThread { NavHostFragment.findNavController(fragment).navigateUp() }
      }
      else -> {
        NavHostFragment.findNavController(fragment).navigate(R.id.add_card)
      }
    }
  }
}
