/*
 * OK/Cancel question dialog fragment. A reads the operation name and message from the Bundle in z,
 * storing "" for a missing key. Y builds the dialog from cm_question_dialog, with a default title
 * for an empty operation and a formatted one naming it otherwise. A button press passes
 * "dialog:result" with "OK" or "CANCEL" under receiverKey through p(), and passes nothing when the
 * key is null.
 */
package app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Z_2;

import app.dialogbinding.QuestionDialogBinding;

import by.peltelin.avid.android.avidreader.R;

import E1.t_2;

import g.d_2;

public final class QuestionDialogFragment extends ReceiverFragment implements DialogInterface.OnClickListener {
    public QuestionDialogBinding binding;
    public String operation;
    public String message;

    @Override
    public void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);
        Bundle args = this.z;
        // Missing keys become "", so Y's empty-operation check selects the default title.
        if (args != null) {
           String operationString = args.getString("extra.idcardreader.operation");
           operation = operationString == null ? "" : operationString;
            String messageStr = args.getString("extra.idcardreader.message");
            message = messageStr != null ? messageStr : "";
        }

        Log.i("QuestionDialog", "onCreate: receiverKey=" + receiverKey + ", message=" + message);
    }

    @Override
    public Dialog Y() {
        Log.i("QuestionDialog", "onCreateDialog: receiverKey=" + receiverKey + ", operation=" + operation);
        t_2 activity = Q();
        View view = View.inflate(n(), R.layout.cm_question_dialog, null);
        TextView message = (TextView) Z_2.X(view, R.id.message);
        // The message TextView is the only view looked up; if the layout lacks it, the exception
        // names its resource.
        if (message == null) {
            String missingId = view.getResources().getResourceName(R.id.message);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            binding = new QuestionDialogBinding((ScrollView) view, message, 4);
            message.setText(this.message);
            L5.b_2 builder = new L5.b_2(activity);
            builder.k((ScrollView) binding.root);
            String titleText;
            // For example, an operation "Sign" gives idcommander_question_dialog_title formatted
            // with "Sign", while "" gives the default title.
            if (operation.length() == 0) {
                titleText = q(R.string.idcommander_question_dialog_title_default);
            } else {
                Object[] formatArgs = new Object[]{this.operation};
                titleText = S().getResources().getString(R.string.idcommander_question_dialog_title, formatArgs);
            }

            builder.j(titleText);
            d_2 params = (d_2) builder.v;
            params.f = params.a.getText(android.R.string.ok);
            ((d_2) builder.v).g = this;
            params = (d_2) builder.v;
            params.h = params.a.getText(android.R.string.cancel);
            ((d_2) builder.v).i = this;
            ((d_2) builder.v).j = false;
            Dialog dialog = builder.c();
            // A tap outside leaves the dialog open.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE; any other value passes
        // nothing on.
        if (which != -2) {
            if (which == -1) {
                String key = receiverKey;
                if (key != null) {
                    p().Y(key, j5.a_2.a0(new V7.h_2("dialog:result", "OK")));
                    Log.i("QuestionDialog", "FragmentResult to " + p());
                }
            }
        } else {
            String key = receiverKey;
            if (key != null) {
                p().Y(key, j5.a_2.a0(new V7.h_2("dialog:result", "CANCEL")));
            }
        }

    }
}
