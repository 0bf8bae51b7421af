package by.peltelin.avid.android.avidreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.peltelin.avid.android.avidreader.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentPinFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final EditText currentPin1Edit;

  @NonNull
  public final EditText currentPin2Edit;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final EditText newPin1Edit;

  @NonNull
  public final EditText newPin2Edit;

  @NonNull
  public final EditText pukEdit;

  @NonNull
  public final TextInputLayout textInputLayoutCurrentPin1;

  @NonNull
  public final TextInputLayout textInputLayoutCurrentPin2;

  @NonNull
  public final TextInputLayout textInputLayoutNewPin1;

  @NonNull
  public final TextInputLayout textInputLayoutNewPin2;

  @NonNull
  public final TextInputLayout textInputLayoutPuc;

  @NonNull
  public final TextView textMessage6digits;

  @NonNull
  public final TextView textMessage7digits;

  @NonNull
  public final TextView textMessagePin1Auth;

  @NonNull
  public final TextView textMessagePucAuth;

  private FragmentPinFormBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancel,
      @NonNull Button buttonOk,
      @NonNull EditText currentPin1Edit,
      @NonNull EditText currentPin2Edit,
      @NonNull LinearLayout linearLayoutButtons,
      @NonNull EditText newPin1Edit,
      @NonNull EditText newPin2Edit,
      @NonNull EditText pukEdit,
      @NonNull TextInputLayout textInputLayoutCurrentPin1,
      @NonNull TextInputLayout textInputLayoutCurrentPin2,
      @NonNull TextInputLayout textInputLayoutNewPin1,
      @NonNull TextInputLayout textInputLayoutNewPin2,
      @NonNull TextInputLayout textInputLayoutPuc,
      @NonNull TextView textMessage6digits,
      @NonNull TextView textMessage7digits,
      @NonNull TextView textMessagePin1Auth,
      @NonNull TextView textMessagePucAuth) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.currentPin1Edit = currentPin1Edit;
    this.currentPin2Edit = currentPin2Edit;
    this.linearLayoutButtons = linearLayoutButtons;
    this.newPin1Edit = newPin1Edit;
    this.newPin2Edit = newPin2Edit;
    this.pukEdit = pukEdit;
    this.textInputLayoutCurrentPin1 = textInputLayoutCurrentPin1;
    this.textInputLayoutCurrentPin2 = textInputLayoutCurrentPin2;
    this.textInputLayoutNewPin1 = textInputLayoutNewPin1;
    this.textInputLayoutNewPin2 = textInputLayoutNewPin2;
    this.textInputLayoutPuc = textInputLayoutPuc;
    this.textMessage6digits = textMessage6digits;
    this.textMessage7digits = textMessage7digits;
    this.textMessagePin1Auth = textMessagePin1Auth;
    this.textMessagePucAuth = textMessagePucAuth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pin_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.current_pin1_edit;
      EditText currentPin1Edit = ViewBindings.findChildViewById(rootView, id);
      if (currentPin1Edit == null) {
        break missingId;
      }

      id = R.id.current_pin2_edit;
      EditText currentPin2Edit = ViewBindings.findChildViewById(rootView, id);
      if (currentPin2Edit == null) {
        break missingId;
      }

      id = R.id.linear_layout_buttons;
      LinearLayout linearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.new_pin1_edit;
      EditText newPin1Edit = ViewBindings.findChildViewById(rootView, id);
      if (newPin1Edit == null) {
        break missingId;
      }

      id = R.id.new_pin2_edit;
      EditText newPin2Edit = ViewBindings.findChildViewById(rootView, id);
      if (newPin2Edit == null) {
        break missingId;
      }

      id = R.id.puk_edit;
      EditText pukEdit = ViewBindings.findChildViewById(rootView, id);
      if (pukEdit == null) {
        break missingId;
      }

      id = R.id.text_input_layout_current_pin1;
      TextInputLayout textInputLayoutCurrentPin1 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCurrentPin1 == null) {
        break missingId;
      }

      id = R.id.text_input_layout_current_pin2;
      TextInputLayout textInputLayoutCurrentPin2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCurrentPin2 == null) {
        break missingId;
      }

      id = R.id.text_input_layout_new_pin1;
      TextInputLayout textInputLayoutNewPin1 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutNewPin1 == null) {
        break missingId;
      }

      id = R.id.text_input_layout_new_pin2;
      TextInputLayout textInputLayoutNewPin2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutNewPin2 == null) {
        break missingId;
      }

      id = R.id.text_input_layout_puc;
      TextInputLayout textInputLayoutPuc = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPuc == null) {
        break missingId;
      }

      id = R.id.text_message_6digits;
      TextView textMessage6digits = ViewBindings.findChildViewById(rootView, id);
      if (textMessage6digits == null) {
        break missingId;
      }

      id = R.id.text_message_7digits;
      TextView textMessage7digits = ViewBindings.findChildViewById(rootView, id);
      if (textMessage7digits == null) {
        break missingId;
      }

      id = R.id.text_message_pin1_auth;
      TextView textMessagePin1Auth = ViewBindings.findChildViewById(rootView, id);
      if (textMessagePin1Auth == null) {
        break missingId;
      }

      id = R.id.text_message_puc_auth;
      TextView textMessagePucAuth = ViewBindings.findChildViewById(rootView, id);
      if (textMessagePucAuth == null) {
        break missingId;
      }

      return new FragmentPinFormBinding((LinearLayout) rootView, buttonCancel, buttonOk, currentPin1Edit, currentPin2Edit, linearLayoutButtons, newPin1Edit, newPin2Edit, pukEdit, textInputLayoutCurrentPin1, textInputLayoutCurrentPin2, textInputLayoutNewPin1, textInputLayoutNewPin2, textInputLayoutPuc, textMessage6digits, textMessage7digits, textMessagePin1Auth, textMessagePucAuth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
