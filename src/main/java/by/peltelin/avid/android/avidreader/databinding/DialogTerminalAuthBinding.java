/*
 * Binds the dialog_terminal_auth layout: a password EditText and a message TextView under a
 * ScrollView root. inflate creates the views and calls bind, which must find both children before
 * it builds the binding; otherwise it throws and names the first id it could not find.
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

public final class DialogTerminalAuthBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtPwd;

  @NonNull
  public final TextView textMessage;

  private DialogTerminalAuthBinding(@NonNull ScrollView rootView, @NonNull EditText edtPwd,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.edtPwd = edtPwd;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTerminalAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTerminalAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned root equal to
    // the layout's own root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_terminal_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTerminalAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // edt_pwd is checked before textMessage, so when both are missing only edt_pwd appears in
      // the error.
      id = R.id.edt_pwd;
      EditText edtPwd = ViewBindings.findChildViewById(rootView, id);
      if (edtPwd == null) {
        break missingId;
      }

      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // A root of another type than ScrollView throws ClassCastException here.
      return new DialogTerminalAuthBinding((ScrollView) rootView, edtPwd, textMessage);
    }
    // getResourceName turns the numeric id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
