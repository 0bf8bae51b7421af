/*
 * Message dialog that reads an operation, a message and an error flag from its arguments. It binds
 * a dialog layout by view ID and shows a title and icon chosen by the error flag, with a positive
 * button whose text comes from the arguments or the system OK string. The dialog cannot be
 * cancelled. Pressing the positive button posts an "OK" result to the parent fragment manager
 * under the receiver key from ReceiverFragment.
 */
package app.fragments;

import app.host.HostActivity;

import app.messaging.MessageDialogBinding;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Z_2;

import app.alert.AlertParams;
import app.compose.UiFunctions;
import app.dialog.InsetDialog;
import app.types.Pair;

import app.intrinsics.Intrinsics;

import by.peltelin.avid.android.avidreader.R;

public final class MessageDialog extends ReceiverFragment implements DialogInterface.OnClickListener {
	public String operation;
	public String message;

	public MessageDialogBinding viewHolder;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The parent's onCreate reads the receiver key first, which is why receiverKey is already
		// available for the log line below.
		super.onCreate(savedInstanceState);

		BaseBundle bundle = this.arguments;
		if (bundle != null) {
			String operation = bundle.getString("extra.idcardreader.operation");
			// A missing string becomes empty. Only absent arguments leave message null, and then
			// the check below throws.
			this.operation = operation == null ? "" : operation;

			String message = bundle.getString("extra.idcardreader.message");
			this.message = message == null ? "" : message;
		}
		String receiverKey = this.receiverKey;
		String message = this.message;
		if (message == null) {
			Intrinsics.throwUninitializedPropertyAccessException("message");
			throw null;
		}
		Log.i("MessageDialog", "onCreate: receiverKey=" + receiverKey + ", message=" + message);
	}

	@Override
	public final Dialog onCreateDialog() {
		String receiverKey = this.receiverKey;
		String operation = this.operation;
		if (operation == null) {
			Intrinsics.throwUninitializedPropertyAccessException("operation");
			throw null;
		}
		Log.i("MessageDialog", "onCreateDialog: receiverKey=" + receiverKey + ", operation=" + operation);

		HostActivity activity = requireActivity();

		View root = View.inflate(getContext(), R.layout.dialog_message, null);

		final ImageView icon;
		final TextView message;
		final TextView button;
		int resId01 = R.id.icon;

		// resId01 is updated before each lookup, so if a view is missing, the error names that
		// view's ID; a missing message view reports R.id.message.
		icon = (ImageView) Z_2.X(root, resId01);
		if (icon != null) {
			resId01 = R.id.message;
			message = (TextView) Z_2.X(root, resId01);
			if (message != null) {
				resId01 = R.id.button_text;
				button = (TextView) Z_2.X(root, resId01);

				if (button != null) {
					LinearLayout layout = (LinearLayout) root;
					MessageDialogBinding binding = new MessageDialogBinding();
					binding.root = layout;
					binding.icon = icon;
					binding.message = message;
					// The button_text view is stored as the binding's title and later receives the
					// oops or tip title.
					binding.title = button;

					this.viewHolder = binding;

					getString(R.string.title_message);

					MessageDialogBinding viewHolder = this.viewHolder;
					Intrinsics.checkNotNull(viewHolder);
					TextView messageView = (TextView) viewHolder.message;
					String messageText = this.message;
					if (messageText == null) {
						Intrinsics.throwUninitializedPropertyAccessException("message");
						throw null;
					}
					messageView.setText(messageText);

					Bundle bundle = requireArguments();
					// An absent flag reads as false, giving the tip title and tip icon; true gives
					// the oops title and alert icon.
					boolean isError = bundle.getBoolean("extra.idcardreader.error");

					MessageDialogBinding viewHolder2 = this.viewHolder;
					Intrinsics.checkNotNull(viewHolder2);
					String titleText;
					if (isError) {
						titleText = getString(R.string.message_oops);
					} else {
						titleText = getString(R.string.message_tip);
					}

					TextView textView = (TextView) viewHolder2.title;
					textView.setText(titleText);

					MessageDialogBinding iconHolder = this.viewHolder;
					Intrinsics.checkNotNull(iconHolder);
					ImageView iconView = (ImageView) iconHolder.icon;

					if (isError) {
						iconView.setImageResource(R.drawable.ic_alert);
					} else {
						iconView.setImageResource(R.drawable.ic_tip);
					}

					InsetDialog builder = new InsetDialog(activity);
					MessageDialogBinding containerHolder = this.viewHolder;
					Intrinsics.checkNotNull(containerHolder);
					builder.setContainerView((LinearLayout) containerHolder.root);

					// The arguments can override the positive button label; without it the system
					// OK string is used.
					String bundleText = bundle.getString("extra.idcardreader.positive.text", null);
					String okText;
					if (bundleText != null) {
						okText = bundleText;
					} else {
						String defaultText = getString(android.R.string.ok);
						Intrinsics.checkNotNullExpressionValue(defaultText, "getString(...)");
						okText = defaultText;
					}

					AlertParams builderRef = (AlertParams) builder.params;
					builderRef.positiveText = okText;
					builderRef.positiveListener = this;
					// Cancelable is off and outside touches are ignored, so the positive button is
					// the intended way out and always reaches onClick.
					builderRef.cancelable = false;
					Dialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					return dialog;
				}
			}
		}

		// Reached only when one of the three lookups returned null.
		String missingId = root.getResources().getResourceName(resId01);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intrinsics.checkNotNullParameter(dialog, "dialog");
		// -1 is DialogInterface.BUTTON_POSITIVE; other buttons are ignored. The result is sent
		// only when a receiver key was supplied, so a dialog without one closes silently.
		if (which != -1) {
			return;
		} else {
			String fragmentKey = this.receiverKey;
			if (fragmentKey != null) {
				Bundle bundle = UiFunctions.bundleOf(new Pair("dialog:result", "OK"));
				getParentFragmentManager().setFragmentResult(fragmentKey, bundle);
				Log.i("MessageDialog", "FragmentResult to " + this.getParentFragmentManager());
			}
		}
	}
}
