/*
 * Shows and hides the app's progress and question dialogs for an activity that must also be a
 * DialogHost. Show requests are wrapped in DialogTask and posted to the activity's UI thread.
 * Hiding is queued through the DialogHost as an AppStartupHandler. Showing a progress dialog first
 * queues such a hide, so an earlier progress dialog is asked to close before the new one appears.
 */
package app.inject;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.core.AppStartupHandler;
import app.mainactions.BaseActivity;
import app.ui.AnswerReceiver;
import app.ui.DialogHost;
import app.ui.ProgressDialogParams;

import kotlinsupport.Intrinsics;

public final class AppDialogManager extends MessageViewer {

    public final DialogHost activityCallback;

    public AppDialogManager(BaseActivity activity) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Throws ClassCastException when the activity does not implement DialogHost.
        activityCallback = (DialogHost) activity;
    }

    public static void showProgressDialog(AppDialogManager appDialogManager, final LifecycleOwner lifecycleOwner, final ProgressDialogParams params, final View.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        final String tag = "ProgressDialog";
        // Gives "key:ProgressDialog", the result key the task registers the click listener under.
        final String key = "key:" + tag;

        DialogTask task = new DialogTask(params, appDialogManager, key, lifecycleOwner, listener, tag);
        appDialogManager.activity.runOnUiThread(task);
    }

    public static void hideProgressDialog(AppDialogManager appDialogManager) {
        Log.i("AppDialogManager", "hideProgressDialog");

        // Only queues the hide through the host; this method does not close any fragment itself.
        AppStartupHandler event = new AppStartupHandler("ProgressDialog", 3, appDialogManager);
        appDialogManager.activityCallback.enqueue(event);

    }

    public final void showQuestionDialog(final LifecycleOwner lifecycleOwner, final String operation, final String question, final AnswerReceiver answerReceiver) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");

        Log.i("AppDialogManager", "showQuestionDialog...");

        // Uses the question-mode constructor, which fixes the result key to "key:QuestionDialog".
        DialogTask task = new DialogTask(this, lifecycleOwner, operation, question, answerReceiver);
        this.activity.runOnUiThread(task);
    }

}
