/*
 * Builds a message dialog fragment when run and either shows it at once or keeps it on the
 * activity's pending stack. It first registers a MessageDialogHelper as the result listener for
 * the owner, under the fixed key "key:MessageDialog". It then fills the fragment's arguments with
 * the operation, message, button text and error flag, and passes the same key as
 * extra.receiver.key.
 */
package app.inject;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.core.MessageDialogHelper;
import app.fragments.MessageDialog;
import app.mainactions.BaseActivity;

import fragmentsupport.DialogFragmentManager;
import kotlinsupport.Intrinsics;

public final class MessageDialogTask implements Runnable {
    public final MessageViewer manager;
    public final LifecycleOwner owner;
    public final String operation;
    public final String message;
    public final String positiveText;
    public final boolean error;
    public final View.OnClickListener listener;

    /**
     * The owner is a BaseActivity kept as a LifecycleOwner; it scopes the result listener
     * registered in run.
     */
    public MessageDialogTask(MessageViewer manager, BaseActivity owner, String operation,
                             String message, String positiveText, boolean error,
                             View.OnClickListener listener) {
        this.manager = manager;
        this.owner = owner;
        this.operation = operation;
        this.message = message;
        this.positiveText = positiveText;
        this.error = error;
        this.listener = listener;
    }

    @Override
    public final void run() {
        MessageViewer manager = this.manager;

        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(owner, "$lifecycleOwner");
        Intrinsics.checkNotNullParameter(operation, "$operation");
        Intrinsics.checkNotNullParameter(message, "$message");

        // The key is fixed, so all message dialogs share one result key.
        final String key = "key:MessageDialog";
        DialogFragmentManager fm = manager.getFragmentManager();
        // The helper wraps the caller's click listener together with this manager.
        MessageDialogHelper dialog = new MessageDialogHelper(listener, 1, manager);
        fm.setResultListener(key, this.owner, dialog);

        MessageDialog msgDialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("extra.receiver.key", key);
        args.putBoolean("extra.keyboard", true);
        args.putString("extra.idcardreader.operation", operation);
        args.putString("extra.idcardreader.message", message);
        // The title is always null for message dialogs; only the operation, message, button text
        // and error flag vary.
        args.putString("extra.idcardreader.title", null);
        args.putString("extra.idcardreader.positive.text", positiveText);
        args.putBoolean("extra.idcardreader.error", error);
        msgDialog.setArguments(args);

        BaseActivity activity = manager.activity;
        // Shown now only while the activity is resumed, otherwise kept for later.
        if (activity.lifecycleRegistry.d.a(androidx.lifecycle.o_2.RESUMED)) {
            msgDialog.show(manager.getFragmentManager(), "MessageDialog");
        } else {
            // This task does not come back to show a pushed dialog; it stays on the activity's
            // pendingDialogs stack.
            activity.pendingDialogs.push(msgDialog);
        }
    }
}
