/*
 * Dialog fragment that shows progress for a card operation. A reads the title and message from the
 * Bundle in z, and Y builds the dialog from the cm_progress_dialog layout. Flags read through
 * R().getBoolean decide whether the image, which of the two progress bars, and a Cancel button
 * appear. Choosing Cancel calls X(true, false) and, when receiverKey is set, passes a
 * "dialog:result" of "CANCEL" under that key through p(). b0 adds the fragment with the given tag
 * and logs an IllegalStateException instead of rethrowing it.
 */
package app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Z_2;

import app.navigation.cache.ProgressDialogBinding;

import by.peltelin.avid.android.avidreader.R;

import E1.I_2;
import E1.t_2;

import g.d_2;

@V7.a_2
public final class ProgressDialogFragment extends ReceiverFragment implements DialogInterface.OnClickListener {
    public ProgressDialogBinding binding;
    public CharSequence title;
    public CharSequence message;

    @Override
    public void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);

        Bundle args = this.z;
        // With no Bundle, or with a key absent, title and message keep their earlier values, which
        // are null when never set.
        if (args != null) {
            CharSequence titleChars = args.getCharSequence("extra.idcardreader.title");
            if (titleChars != null) {
                title = titleChars;
            }
            CharSequence messageChars = args.getCharSequence("extra.idcardreader.message");
            if (messageChars != null) {
                message = messageChars;
            }
        }
    }

    @Override
    public Dialog Y() {
        Log.i("ProgressDialog", "onCreateDialog: receiverKey=" + receiverKey + ", title=" + title + ", message=" + message);
        t_2 activity = Q();
        View view = View.inflate(n(), R.layout.cm_progress_dialog, null);
        // id always holds the view being looked up, so if any lookup returns null the exception
        // below names the first missing view.
        int id = 2131296561;
        ImageView img = (ImageView) Z_2.X(view, 2131296561);
        if (img != null) {
            id = 2131296706;
            ProgressBar progressBar = (ProgressBar) Z_2.X(view, 2131296706);
            if (progressBar != null) {
                id = 2131296707;
                ProgressBar progressBar2 = (ProgressBar) Z_2.X(view, 2131296707);
                if (progressBar2 != null) {
                    id = 2131296830;
                    TextView txtMessage = (TextView) Z_2.X(view, 2131296830);
                    if (txtMessage != null) {
                        id = 2131296854;
                        TextView txtTitle = (TextView) Z_2.X(view, 2131296854);
                        if (txtTitle != null) {
                            this.binding = new ProgressDialogBinding((LinearLayout) view, img, progressBar, progressBar2, txtMessage, txtTitle, 2);
                            // Setting text with BufferType.SPANNABLE keeps spans in the
                            // CharSequence values. Below, showActualProgress true shows
                            // progressBar2 and hides progressBar, and false does the reverse, so
                            // exactly one bar is visible.
                            txtMessage.setText(message, TextView.BufferType.SPANNABLE);
                            ((TextView) binding.txtTitle).setText(title, TextView.BufferType.SPANNABLE);
                            ((ImageView) binding.img).setVisibility(R().getBoolean("extra.idcardreader.showImage") ? View.VISIBLE : View.GONE);
                            ((ProgressBar) binding.progressBar).setVisibility(R().getBoolean("extra.idcardreader.showActualProgress") ? View.GONE : View.VISIBLE);
                            ((ProgressBar) binding.progressBar2).setVisibility(R().getBoolean("extra.idcardreader.showActualProgress") ? View.VISIBLE : View.GONE);
                            L5.b_2 builder = new L5.b_2(activity);
                            builder.k((LinearLayout) binding.root);
                            ((d_2) builder.v).j = false;
                            // Only with showCancel does the builder get the platform Cancel text
                            // and this fragment as click listener; onClick reacts only to
                            // BUTTON_NEGATIVE.
                            if (R().getBoolean("extra.idcardreader.showCancel")) {
                                d_2 params = (d_2) builder.v;
                                params.h = params.a.getText(android.R.string.cancel);
                                ((d_2) builder.v).i = this;
                            }

                            Dialog dialog = builder.c();
                            // A tap outside the dialog leaves it open.
                            dialog.setCanceledOnTouchOutside(false);
                            return dialog;
                        }
                    }
                }
            }
        }

        // Reached when any lookup fails; getResourceName turns the last tried id into its resource
        // name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void b0(I_2 manager, String tag) {
        // An IllegalStateException from the transaction is logged under "ProgressDialog" and not
        // rethrown.
        try {
            E1.a_2 transaction = new E1.a_2(manager);
            transaction.e(0, this, tag, 1);
            transaction.d(true);
        } catch (IllegalStateException e) {
            Log.d("ProgressDialog", "show  error", e);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // X(true, false) runs first; with a null receiverKey no result is passed on.
            X(true, false);
            String key = receiverKey;
            if (key != null) {
                p().Y(key, j5.a_2.a0(new V7.h_2("dialog:result", "CANCEL")));
            }
        }
    }
}
