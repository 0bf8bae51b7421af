package by.peltelin.avid.android.avidreader.features.auth;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.databinding.FragmentComposeUiBinding;

/**
 * The sign-in feature, which MainActivity navigates to with the task URL (AUTH_TASK_URL): the auth NavHost in the
 * shared fragment_compose_ui layout.
 */
public final class AuthFragment extends Fragment {

    public static final String AUTH_TASK_URL = "AUTH_TASK_URL";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentComposeUiBinding binding = FragmentComposeUiBinding.inflate(inflater, container, false);
        ComposeView composeView = binding.composeView;
        Bundle arguments = getArguments();
        String taskUrl = arguments != null ? arguments.getString(AUTH_TASK_URL, "") : "";
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        AuthScreenKt.setAuthContent(composeView, taskUrl, (redirectUrl, browserPackage) -> {
            closeFragment(redirectUrl, browserPackage);
            return kotlin.Unit.INSTANCE;
        });
        return binding.getRoot();
    }

    /** The activity's current fragment: a card held to the phone goes to the card controller (MainActivity.processIntent). */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) requireActivity()).onFragmentChanged(this);
    }

    /**
     * Leaves the feature; with a return URI the browser (the one that opened the link, when known) opens it. The
     * close is posted to the UI thread, so the caller may be on any thread; with no host activity it is dropped.
     */
    public final void closeFragment(String redirectUrl, String browserPackage) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (getView() != null) {
                NavHostFragment.findNavController(this).navigateUp();
            }
            if (redirectUrl != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
                if (browserPackage != null) {
                    intent.setPackage(browserPackage);
                }
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The browser that opened the link is gone: any browser opens the return URI.
                    try {
                        activity.startActivity(intent.setPackage(null));
                    } catch (ActivityNotFoundException ignored) {
                        // No installed app opens the return URI: the feature still closes.
                    }
                }
            }
        });
    }
}
