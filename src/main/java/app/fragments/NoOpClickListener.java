/*
 * Click listener whose onClick does nothing; AuthResultDialogCallback passes it along with its
 * error message.
 */
package app.fragments;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View it) {
    }
}
