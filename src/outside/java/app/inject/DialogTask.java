/*
 * Builds and shows either a question dialog or a progress dialog fragment when run, on the UI
 * thread where AppDialogManager posts it. The two constructors pick the mode and fill the shared
 * fields differently. In question mode, payload is the question text, extra the AnswerReceiver and
 * operation the operation name. In progress mode, payload is the ProgressDialogParams, extra the
 * click listener and operation the fragment tag. run registers a fragment result listener under
 * the task's key before creating the fragment, and passes that same key to the fragment as an
 * argument.
 */
package app.inject;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.fragments.ProgressDialogFragment;
import app.fragments.QuestionDialogFragment;
import app.messaging.FragmentResultCallback;
import app.ui.AnswerReceiver;
import app.ui.ProgressDialogParams;

import fragmentsupport.DialogFragmentManager;
import kotlinsupport.Intrinsics;

public final class DialogTask implements Runnable {
    // 0 shows the question dialog, any other value the progress dialog.
    public final int mode;
    public final LifecycleOwner lifecycleOwner;
    public final AppDialogManager dialogManager;
    /**
     * Holds the AnswerReceiver in question mode and the View.OnClickListener in progress mode; run
     * casts it according to mode.
     */
    public final Object extra;
    /**
     * Result key shared by the result listener and the fragment's extra.receiver.key argument.
     */
    public final String key;
    public final Object payload;
    /**
     * Operation name in question mode, but the fragment tag in progress mode.
     */
    public final String operation;

    public DialogTask(final AppDialogManager dialogManager, final LifecycleOwner lifecycleOwner,
                      final String operation, final String s,
                      final AnswerReceiver extra) {
        // The key is fixed here, so every question dialog uses the same result key whatever the
        // caller passes.
        this.mode = 0;
        this.dialogManager = dialogManager;
        this.key = "key:QuestionDialog";
        this.lifecycleOwner = lifecycleOwner;
        this.operation = operation;
        this.payload = s;
        this.extra = extra;
    }

    public DialogTask(final ProgressDialogParams payload, final AppDialogManager dialogManager,
                      final String key, final LifecycleOwner lifecycleOwner,
                      final View.OnClickListener onClickListener, final String s) {
        this.mode = 1;
        this.payload = payload;
        this.dialogManager = dialogManager;
        this.key = key;
        this.lifecycleOwner = lifecycleOwner;
        this.extra = onClickListener;
        this.operation = s;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            // Every mode other than 0 lands here; with the two constructors that means mode 1.
            default: {
                ProgressDialogParams params = (ProgressDialogParams) this.payload;
                View.OnClickListener onClickListener = (View.OnClickListener) this.extra;
                String tag = this.operation;
                String key = this.key;
                AppDialogManager dialogManager = this.dialogManager;

                Intrinsics.checkNotNullParameter(params, "$params");
                Intrinsics.checkNotNullParameter(dialogManager, "this$0");
                Intrinsics.checkNotNullParameter(key, "$key");
                Intrinsics.checkNotNullParameter(this.lifecycleOwner, "$lifecycleOwner");
                Intrinsics.checkNotNullParameter(tag, "$tag");
                Log.d("AppDialogManager", "showProgressDialog: " + ((Object) params.title) + " - " + ((Object) params.message));
                // Queues a hide of any earlier progress dialog through the host before this one is
                // created.
                AppDialogManager.hideProgressDialog(dialogManager);
                final DialogFragmentManager fragmentManager = dialogManager.getFragmentManager();
                // Registered before the fragment is shown, so a result sent under this key already
                // has a receiver. The click listener is wrapped in a FragmentResultCallback.
                fragmentManager.setResultListener(key, this.lifecycleOwner, new FragmentResultCallback(4, onClickListener));
                final ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putString("extra.receiver.key", key);
                // The keyboard flag is set to true for both dialog kinds.
                arguments.putBoolean("extra.keyboard", true);
                arguments.putCharSequence("extra.idcardreader.title", params.title);
                arguments.putCharSequence("extra.idcardreader.message", params.message);
                arguments.putBoolean("extra.idcardreader.showCancel", params.showCancel);
                arguments.putBoolean("extra.idcardreader.showImage", params.showImage);
                arguments.putBoolean("extra.idcardreader.showActualProgress", params.showActualProgress);
                progressDialogFragment.setArguments(arguments);
                // The tag from AppDialogManager is "ProgressDialog", the same tag its hide request
                // names.
                progressDialogFragment.show(fragmentManager, tag);
                // The host is given the fragment and its params only after show has been called.
                dialogManager.activityCallback.registerProgressDialog(progressDialogFragment, params);

                Log.i("AppDialogManager", "showProgressDialog: " + progressDialogFragment);
            return;
            }
            case 0: {
                String question = (String) this.payload;
                AnswerReceiver answerReceiver = (AnswerReceiver) this.extra;
                String key = this.key;
                AppDialogManager dialogManager = this.dialogManager;
                String operation = this.operation;

                Intrinsics.checkNotNullParameter(dialogManager, "this$0");
                Intrinsics.checkNotNullParameter(key, "$key");
                Intrinsics.checkNotNullParameter(this.lifecycleOwner, "$lifecycleOwner");
                Intrinsics.checkNotNullParameter(operation, "$operation");
                Intrinsics.checkNotNullParameter(question, "$question");
                Intrinsics.checkNotNullParameter(answerReceiver, "$answerReceiver");
                DialogFragmentManager fragManager = dialogManager.getFragmentManager();
                Log.i("AppDialogManager", "FragmentResult to " + fragManager + ", key=" + key);
                // The answer receiver is registered before the fragment exists, wrapped in a
                // FragmentResultCallback.
                fragManager.setResultListener(key, this.lifecycleOwner, new FragmentResultCallback(3, answerReceiver));
                final QuestionDialogFragment questionDialogFragment = new QuestionDialogFragment();
                Bundle args = new Bundle();
                args.putString("extra.receiver.key", key);
                args.putBoolean("extra.keyboard", true);
                args.putString("extra.idcardreader.operation", operation);
                // The question text goes under the message argument, the same name the progress
                // dialog uses for its message.
                args.putString("extra.idcardreader.message", question);
                questionDialogFragment.setArguments(args);
                // Fetches the fragment manager again from the dialog manager and shows the
                // fragment with the fixed tag "QuestionDialog".
                questionDialogFragment.show(dialogManager.getFragmentManager(), "QuestionDialog");
            return;
            }
        }
    }
}
