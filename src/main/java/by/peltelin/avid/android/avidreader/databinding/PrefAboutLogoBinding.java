/*
 * Wraps the pref_about_logo layout, whose LinearLayout root holds three TextViews and one
 * ImageView, in typed final fields. Both inflate overloads load the layout and pass the root to
 * bind. Callers can also call bind directly on a view that is already inflated. bind looks up each
 * required child by id, builds the instance through the private constructor, and throws a
 * NullPointerException naming the resource of the first child it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.peltelin.avid.android.avidreader.R;

public final class PrefAboutLogoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appCopyrightTextView;

  @NonNull
  public final TextView appIdcardCount;

  @NonNull
  public final TextView appNameTextView;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Only bind calls this, and only after every child lookup has returned non-null, so none of the
   * stored references is ever null.
   */
  private PrefAboutLogoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appCopyrightTextView, @NonNull TextView appIdcardCount,
      @NonNull TextView appNameTextView, @NonNull ImageView logoImageView) {
    this.rootView = rootView;
    this.appCopyrightTextView = appCopyrightTextView;
    this.appIdcardCount = appIdcardCount;
    this.appNameTextView = appNameTextView;
    this.logoImageView = logoImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrefAboutLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrefAboutLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // always false here and is done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pref_about_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrefAboutLogoBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it names the missing child; if
    // appNameTextView is absent, the message carries that resource name.
    int id;
    missingId: {
      id = R.id.appCopyrightTextView;
      TextView appCopyrightTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCopyrightTextView == null) {
        break missingId;
      }

      id = R.id.app_idcard_count;
      TextView appIdcardCount = ViewBindings.findChildViewById(rootView, id);
      if (appIdcardCount == null) {
        break missingId;
      }

      id = R.id.appNameTextView;
      TextView appNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (appNameTextView == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // LinearLayout fails here with a ClassCastException rather than a missing-id error.
      return new PrefAboutLogoBinding((LinearLayout) rootView, appCopyrightTextView,
          appIdcardCount, appNameTextView, logoImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
