/*
 * Wraps the recyclerview_short_item layout, a CardView root holding an ImageView, five
 * LinearLayouts and four TextViews, in typed fields for use as a list row. Both inflate overloads
 * load the layout and hand the root to bind. bind searches for each of the ten children by id,
 * reuses the root as cardView, and passes all eleven references to the private constructor. If any
 * child is absent, bind stops at the first gap in its lookup order and throws a
 * NullPointerException naming that id.
 */
package by.peltelin.avid.android.avidreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.peltelin.avid.android.avidreader.R;

public final class RecyclerviewShortItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout cardDOBLayout;

  @NonNull
  public final LinearLayout cardFirstNameLayout;

  @NonNull
  public final LinearLayout cardLastNameLayout;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final LinearLayout cardLichLayout;

  @NonNull
  public final ImageView cardPhoto;

  /**
   * This is the root CardView, not a child, and it is the same object that getRoot returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textViewDateOfBirth;

  @NonNull
  public final TextView textViewFirstName;

  @NonNull
  public final TextView textViewLastName;

  @NonNull
  public final TextView textViewLich;

  /**
   * The constructor is reached only from bind once every lookup has succeeded, so each field is
   * non-null and each field refers to a view inside the bound hierarchy.
   */
  private RecyclerviewShortItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout cardDOBLayout, @NonNull LinearLayout cardFirstNameLayout,
      @NonNull LinearLayout cardLastNameLayout, @NonNull LinearLayout cardLayout,
      @NonNull LinearLayout cardLichLayout, @NonNull ImageView cardPhoto,
      @NonNull CardView cardView, @NonNull TextView textViewDateOfBirth,
      @NonNull TextView textViewFirstName, @NonNull TextView textViewLastName,
      @NonNull TextView textViewLich) {
    this.rootView = rootView;
    this.cardDOBLayout = cardDOBLayout;
    this.cardFirstNameLayout = cardFirstNameLayout;
    this.cardLastNameLayout = cardLastNameLayout;
    this.cardLayout = cardLayout;
    this.cardLichLayout = cardLichLayout;
    this.cardPhoto = cardPhoto;
    this.cardView = cardView;
    this.textViewDateOfBirth = textViewDateOfBirth;
    this.textViewFirstName = textViewFirstName;
    this.textViewLastName = textViewLastName;
    this.textViewLich = textViewLich;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewShortItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned card has no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewShortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; addView does the attaching, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_short_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewShortItemBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup and read only after a break, so it always holds the id
    // that returned null.
    int id;
    missingId: {
      // Lookups run in a fixed order, layouts first, then the photo, then the text views. If both
      // cardLastNameLayout and textViewLich are absent, the error names cardLastNameLayout,
      // because it is checked first.
      id = R.id.cardDOBLayout;
      LinearLayout cardDOBLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardDOBLayout == null) {
        break missingId;
      }

      id = R.id.cardFirstNameLayout;
      LinearLayout cardFirstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardFirstNameLayout == null) {
        break missingId;
      }

      id = R.id.cardLastNameLayout;
      LinearLayout cardLastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLastNameLayout == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.cardLichLayout;
      LinearLayout cardLichLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLichLayout == null) {
        break missingId;
      }

      id = R.id.cardPhoto;
      ImageView cardPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cardPhoto == null) {
        break missingId;
      }

      // The root cast sits between the lookups and has no null check. A root of another type
      // throws a ClassCastException here, but only after the six lookups above it have all
      // succeeded.
      CardView cardView = (CardView) rootView;

      id = R.id.textViewDateOfBirth;
      TextView textViewDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (textViewDateOfBirth == null) {
        break missingId;
      }

      id = R.id.textViewFirstName;
      TextView textViewFirstName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFirstName == null) {
        break missingId;
      }

      id = R.id.textViewLastName;
      TextView textViewLastName = ViewBindings.findChildViewById(rootView, id);
      if (textViewLastName == null) {
        break missingId;
      }

      id = R.id.textViewLich;
      TextView textViewLich = ViewBindings.findChildViewById(rootView, id);
      if (textViewLich == null) {
        break missingId;
      }

      // cardView and the first argument are the same CardView, cast twice from rootView.
      return new RecyclerviewShortItemBinding((CardView) rootView, cardDOBLayout, cardFirstNameLayout,
          cardLastNameLayout, cardLayout, cardLichLayout, cardPhoto, cardView, textViewDateOfBirth,
          textViewFirstName, textViewLastName, textViewLich);
    }
    // The resource name turns the numeric id into a readable form, so the message identifies which
    // layout child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
