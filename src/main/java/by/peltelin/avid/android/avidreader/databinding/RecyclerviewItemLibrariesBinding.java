/*
 * Wraps the recyclerview_item_libraries layout, a LinearLayout holding header, title and subtitle
 * TextViews and a spacer View, in typed fields. Both inflate overloads load the layout and hand
 * the root to bind. bind checks each required child by id in a fixed order and throws a
 * NullPointerException naming the first one that is absent. cardView is not a separate child but
 * the root itself, so it and getRoot always return the same object.
 */
package by.peltelin.avid.android.avidreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.peltelin.avid.android.avidreader.R;

public final class RecyclerviewItemLibrariesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewItemSpacer;

  private RecyclerviewItemLibrariesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardView, @NonNull TextView textViewHeader,
      @NonNull TextView textViewSubTitle, @NonNull TextView textViewTitle,
      @NonNull View viewItemSpacer) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textViewHeader = textViewHeader;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
    this.viewItemSpacer = viewItemSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemLibrariesBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is returned detached, with no layout params from a parent; a caller that needs them
    // must use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemLibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to addView below, so a null parent
    // with attachToParent true throws there.
    View root = inflater.inflate(R.layout.recyclerview_item_libraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemLibrariesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails at once with
      // a ClassCastException, and no missing-id message is built.
      LinearLayout cardView = (LinearLayout) rootView;

      id = R.id.textViewHeader;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.textViewSubTitle;
      TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.viewItemSpacer;
      View viewItemSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSpacer == null) {
        break missingId;
      }

      return new RecyclerviewItemLibrariesBinding((LinearLayout) rootView, cardView, textViewHeader,
          textViewSubTitle, textViewTitle, viewItemSpacer);
    }
    // id still holds the last value assigned before the break; for example, it is
    // R.id.textViewTitle when the header and subtitle were found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
