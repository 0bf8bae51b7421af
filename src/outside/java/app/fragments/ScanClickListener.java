package app.fragments;

import android.util.Log;
import android.view.View;

import app.ui.ActivityHost;

import by.peltelin.avid.android.avidreader.ui.StartFragment;

import app.coroutines2.M_2;

/**
 * For type 0, first is an ActivityHost and second a StartFragment. For any other type, first is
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
                ActivityHost mainActivity = (ActivityHost) this.first;
                StartFragment fragment = (StartFragment) this.second;
                int initialState = StartFragment.INITIAL_STATE;
                Log.d("StartFragment", "Scan clicked");
                // Card lookup runs in CardSelectionCoroutine, not on the click.
                g6.b_2.b0(U5.h_2.f(M_2.b), null, 0, new CardSelectionCoroutine(mainActivity, it, fragment, null), 3);
            }
            default -> {
                // Snackbar action: run the listener, then dismiss with the action event
                W5.k_2 snackbar = (W5.m_2) this.first;
                View.OnClickListener listener = (View.OnClickListener) this.second;
                int[] buttonStyle = W5.m_2.B;
                listener.onClick(it);
                snackbar.a(1);
            }

        }

    }
}
