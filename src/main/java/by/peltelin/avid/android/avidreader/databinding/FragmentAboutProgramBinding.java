/*
 * Holds the views of the fragment_about_program layout: a ScrollView root and one RecyclerView
 * listing libraries. inflate creates the view tree and passes its root to bind, which finds the
 * RecyclerView by id under that root and builds the binding, or throws a NullPointerException
 * naming the id when it is absent.
 */
package by.peltelin.avid.android.avidreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import by.peltelin.avid.android.avidreader.R;

public final class FragmentAboutProgramBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView librariesRecyclerView;

  private FragmentAboutProgramBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView librariesRecyclerView) {
    this.rootView = rootView;
    this.librariesRecyclerView = librariesRecyclerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is a separate step, so the
    // returned root is always the fragment's own ScrollView.
    View root = inflater.inflate(R.layout.fragment_about_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.librariesRecyclerView;
      RecyclerView librariesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (librariesRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; otherwise ClassCastException is
      // thrown.
      return new FragmentAboutProgramBinding((ScrollView) rootView, librariesRecyclerView);
    }
    // With a single lookup, this path can only report librariesRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
