package app.cardemulation.ui

import androidx.navigation.fragment.NavHostFragment
import by.peltelin.avid.android.avidreader.R
import by.peltelin.avid.android.avidreader.features.emulation.CardEmulationFragment

/**
 * Actions of the card emulation fragment: index 0 leaves the flow (navigates up, on the UI thread); any other index
 * opens the add-card flow (destination add_card of the app's navigation graph).
 */
internal class FragmentAction(private val fragment: CardEmulationFragment, private val index: Int) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> fragment.activity?.runOnUiThread { NavHostFragment.findNavController(fragment).navigateUp() }
            else -> NavHostFragment.findNavController(fragment).navigate(R.id.add_card)
        }
    }
}
