/*
 * Dialog fragment base that reads a receiver key from its arguments during onCreate, so subclasses
 * know where to deliver their result.
 */
package app.fragments;

import android.os.BaseBundle;
import android.os.Bundle;

import app.alert.CompatDialogFragment;

public class ReceiverFragment extends CompatDialogFragment {
	public String receiverKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BaseBundle bundle;
		if ((bundle = this.arguments) != null) {
			String fragmentKey = bundle.getString("extra.receiver.key");

			// An absent key leaves any earlier value untouched rather than clearing it.
			if (fragmentKey != null) {
				this.receiverKey = fragmentKey;
			}
			bundle.getBoolean("extra.keyboard");
		}
	}
}
