/*
 * Binds the dialog_can_pin layout to typed fields: two EditText inputs, can and pin1, each paired
 * with a message TextView, all held under a ScrollView root. inflate builds the view tree and
 * hands its root to bind, which looks up all four children or throws. The fields are final, so the
 * binding always refers to the same views.
 */
package by.peltelin.avid.android.avidreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.peltelin.avid.android.avidreader.R;

public final class DialogCanPinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText can;

  @NonNull
  public final TextView canTextMessage;

  @NonNull
  public final EditText pin1;

  @NonNull
  public final TextView pin1TextMessage;

  private DialogCanPinBinding(@NonNull ScrollView rootView, @NonNull EditText can,
      @NonNull TextView canTextMessage, @NonNull EditText pin1, @NonNull TextView pin1TextMessage) {
    this.rootView = rootView;
    this.can = can;
    this.canTextMessage = canTextMessage;
    this.pin1 = pin1;
    this.pin1TextMessage = pin1TextMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCanPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCanPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned object is the dialog's own
    // root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_can_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCanPinBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in a fixed order, and the first one that finds nothing jumps past the
    // constructor with id still naming that view.
    missingId: {
      id = R.id.can;
      EditText can = ViewBindings.findChildViewById(rootView, id);
      if (can == null) {
        break missingId;
      }

      id = R.id.canTextMessage;
      TextView canTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (canTextMessage == null) {
        break missingId;
      }

      id = R.id.pin1;
      EditText pin1 = ViewBindings.findChildViewById(rootView, id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin1TextMessage;
      TextView pin1TextMessage = ViewBindings.findChildViewById(rootView, id);
      if (pin1TextMessage == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException even when all
      // children were found.
      return new DialogCanPinBinding((ScrollView) rootView, can, canTextMessage, pin1, pin1TextMessage);
    }
    // If, say, pin1TextMessage is absent, id is R.id.pin1TextMessage and the exception message
    // carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
