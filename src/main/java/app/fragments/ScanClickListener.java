package app.fragments;

import android.util.Log;
import android.view.View;

import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.ui.StartFragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * For type 0, first is the MainActivity and second a StartFragment. For any other type, first is
 * the snackbar and second its action listener. Other types throw ClassCastException.
 */
public final class ScanClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public ScanClickListener(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View it) {
        switch (this.type) {
            case 0 -> {
                MainActivity mainActivity = (MainActivity) this.first;
                StartFragment fragment = (StartFragment) this.second;
                Log.d("StartFragment", "Scan clicked");
                // Card lookup runs in CardSelectionCoroutine, not on the click.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CardSelectionCoroutine(mainActivity, it, fragment, null));
            }
            default -> {
                // Snackbar action: run the listener, then dismiss the snackbar (the library's
                // dismissal with the action event is protected; dismiss() is its public form)
                BaseTransientBottomBar snackbar = (Snackbar) this.first;
                View.OnClickListener listener = (View.OnClickListener) this.second;
                listener.onClick(it);
                snackbar.dismiss();
            }

        }

    }
}
