package by.peltelin.avid.android.avidreader.features.adding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import app.addcard.nav.AddCardScreen;

import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.databinding.FragmentComposeUiBinding;

/**
 * The add-card feature, which MainActivity navigates to: its Compose root (AddCardScreen, the theme around the
 * add-card NavHost) in the shared fragment_compose_ui layout.
 */
public final class AddCardFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentComposeUiBinding binding = FragmentComposeUiBinding.inflate(inflater, container, false);
        ComposeView composeView = binding.composeView;
        // The composition lives as long as the fragment's view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        composeView.setContent(new AddCardScreen(this, 1));
        return binding.getRoot();
    }

    /** MainActivity follows the screen in front: its menu, and where a card held to the phone goes. */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).onFragmentChanged(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MainActivity) requireActivity()).onFragmentChanged(null);
    }

    /**
     * Leaves the feature for the screen it was opened from. The close is posted to the UI thread, so the caller may
     * be on any thread; with no host activity it is dropped.
     */
    public final void closeFragment() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (getView() != null) {
                    NavHostFragment.findNavController(this).navigateUp();
                }
            });
        }
    }
}
