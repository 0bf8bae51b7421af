/*
 * Wraps the recyclerview_material_item layout, whose MaterialCardView root holds two description
 * TextViews, an ImageView and a titleShort TextView, in typed fields. Both inflate overloads load
 * the layout and pass the root to bind. bind looks up each child by id, reuses the root as
 * cardView, and builds the instance. If a lookup returns null, it throws a NullPointerException
 * naming that id.
 */
package by.peltelin.avid.android.avidreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.peltelin.avid.android.avidreader.R;

import com.google.android.material.card.MaterialCardView;

public final class RecyclerviewMaterialItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView cardDescription;

  @NonNull
  public final TextView cardDtl;

  @NonNull
  public final ImageView cardPhoto;

  /**
   * This is the root card itself, not a child, and it is the same reference that getRoot returns.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView titleShort;

  private RecyclerviewMaterialItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView cardDescription, @NonNull TextView cardDtl, @NonNull ImageView cardPhoto,
      @NonNull MaterialCardView cardView, @NonNull TextView titleShort) {
    this.rootView = rootView;
    this.cardDescription = cardDescription;
    this.cardDtl = cardDtl;
    this.cardPhoto = cardPhoto;
    this.cardView = cardView;
    this.titleShort = titleShort;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewMaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewMaterialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView below, rather than through the inflater, means parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_material_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewMaterialItemBinding bind(@NonNull View rootView) {
    // Each lookup writes id first, so the code after the labelled block can report which child was
    // missing.
    int id;
    missingId: {
      id = R.id.cardDescription;
      TextView cardDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardDescription == null) {
        break missingId;
      }

      id = R.id.cardDtl;
      TextView cardDtl = ViewBindings.findChildViewById(rootView, id);
      if (cardDtl == null) {
        break missingId;
      }

      id = R.id.cardPhoto;
      ImageView cardPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cardPhoto == null) {
        break missingId;
      }

      // This cast has no id and cannot break out of the block. It runs only after cardPhoto is
      // found, so a root of the wrong type throws a ClassCastException only once the first three
      // children exist.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.titleShort;
      TextView titleShort = ViewBindings.findChildViewById(rootView, id);
      if (titleShort == null) {
        break missingId;
      }

      return new RecyclerviewMaterialItemBinding((MaterialCardView) rootView, cardDescription,
          cardDtl, cardPhoto, cardView, titleShort);
    }
    // This is reached only by a break, with id set to the child that was not found, such as
    // R.id.titleShort if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
