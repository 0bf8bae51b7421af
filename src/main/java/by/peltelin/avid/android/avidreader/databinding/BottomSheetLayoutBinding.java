/*
 * Holds typed references to the views of the bottom_sheet_layout resource: a confirm button, a
 * divider, three radio buttons, their radio group and a title text. Callers get an instance from
 * inflate, which inflates the layout and passes its root to bind, or by calling bind directly on a
 * root they already inflated. Once built the binding does not change, and getRoot returns the
 * LinearLayout that every view was looked up under.
 */
package by.peltelin.avid.android.avidreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.peltelin.avid.android.avidreader.R;

import com.google.android.material.button.MaterialButton;

public final class BottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton confirmLanguageShareButton;

  @NonNull
  public final View divider;

  @NonNull
  public final RadioButton radioButtonBY;

  @NonNull
  public final RadioButton radioButtonEN;

  @NonNull
  public final RadioButton radioButtonRU;

  @NonNull
  public final RadioGroup radioGroupLanguage;

  @NonNull
  public final TextView textViewTitle;

  private BottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton confirmLanguageShareButton, @NonNull View divider,
      @NonNull RadioButton radioButtonBY, @NonNull RadioButton radioButtonEN,
      @NonNull RadioButton radioButtonRU, @NonNull RadioGroup radioGroupLanguage,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.confirmLanguageShareButton = confirmLanguageShareButton;
    this.divider = divider;
    this.radioButtonBY = radioButtonBY;
    this.radioButtonEN = radioButtonEN;
    this.radioButtonRU = radioButtonRU;
    this.radioGroupLanguage = radioGroupLanguage;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no layout params are taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, so it returns the layout's own root
    // and never the parent; the parent, when given, still supplies layout params. The root is
    // attached by hand afterwards, so passing true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labelled block is left early it still holds the
    // identifier of the view that was not found.
    int id;
    missingId: {
      id = R.id.confirmLanguageShareButton;
      // Lookups run in this fixed order, and the first missing view ends the search, so any later
      // missing views are not reported.
      MaterialButton confirmLanguageShareButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmLanguageShareButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.radioButtonBY;
      RadioButton radioButtonBY = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonBY == null) {
        break missingId;
      }

      id = R.id.radioButtonEN;
      RadioButton radioButtonEN = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEN == null) {
        break missingId;
      }

      id = R.id.radioButtonRU;
      RadioButton radioButtonRU = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonRU == null) {
        break missingId;
      }

      id = R.id.radioGroupLanguage;
      RadioGroup radioGroupLanguage = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupLanguage == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups succeeded.
      return new BottomSheetLayoutBinding((LinearLayout) rootView, confirmLanguageShareButton,
          divider, radioButtonBY, radioButtonEN, radioButtonRU, radioGroupLanguage, textViewTitle);
    }
    // Reached only through break. For example, if radioButtonRU is missing, id equals
    // R.id.radioButtonRU and the message ends with its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
