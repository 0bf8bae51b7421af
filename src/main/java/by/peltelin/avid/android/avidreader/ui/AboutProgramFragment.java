/*
 * Shows an about screen listing the application's version and its build details. onViewCreated
 * builds a list from the app name with the installed version name, a build heading, and one row
 * per key/value pair from BuildInfoProvider, then hands the list to an InfoAdapter on
 * librariesRecyclerView. onCreateView must run first, because it inflates the layout and stores
 * the binding that onViewCreated reads. onResume reports this fragment to the hosting MainActivity
 * and onStop reports null, so the activity learns which fragment is current.
 */
package by.peltelin.avid.android.avidreader.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.activity.MainActivity;
import by.peltelin.avid.android.avidreader.databinding.FragmentAboutProgramBinding;

import components.InfoAdapter;
import components.InfoItem;
import components.InfoItemType;

import info.BuildInfoProvider;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/** Fragment, содержащий информацию о версии и сборке программы */
public final class AboutProgramFragment extends Fragment {
    public FragmentAboutProgramBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("AboutProgramFragment", "onCreateView...");
        final View view = inflater.inflate(R.layout.fragment_about_program, container, false);

        final RecyclerView recyclerView =
                ViewBindings.findChildViewById(view, R.id.librariesRecyclerView);
        // The RecyclerView is looked up before binding, so a layout that lacks it fails here with
        // the resource name in the message.
        if (recyclerView == null) {
            final String id = view.getResources().getResourceName(R.id.librariesRecyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        binding = FragmentAboutProgramBinding.bind(view);
        Log.i("AboutProgramFragment", "onCreateView done");
        // The layout root must be a ScrollView, or this cast throws ClassCastException.
        return (ScrollView) binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("AboutProgramFragment", "onResume...");
        // requireActivity throws when the fragment is not attached, so the host is notified only
        // while the fragment is added; the host must be a MainActivity or the cast fails.
        if (this.isAdded()) {
            ((MainActivity) requireActivity()).onFragmentChanged(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("AboutProgramFragment", "onStop...");
        if (this.isAdded()) {
            ((MainActivity) requireActivity()).onFragmentChanged(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i("AboutProgramFragment", "onViewCreated...");

        final List<InfoItem> data = new LinkedList<>();

        // версия приложения
        String versionName = "0.0"; // fallback value
        final Context context = requireContext();
        final PackageManager pm = context.getPackageManager();
        // If the lookup throws NameNotFoundException, versionName keeps the "0.0" fallback; a null
        // versionName instead makes requireNonNull throw NullPointerException, which is not caught
        // here.
        try {
            final PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = pInfo.versionName;
            Objects.requireNonNull(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, an app name of Reader and a version of 1.4 give the first row "Reader 1.4".
        final String appVersion = getString(R.string.app_name) + " " + versionName;
        data.add(new InfoItem(appVersion));

        // Each map entry becomes an ITEM row, in the map's iteration order; the rows are appended
        // after the build title so the title sits above them.
        final List<InfoItem> list =
                BuildInfoProvider.getBuildInfo(requireContext()).entrySet().stream()
                        .map(e -> new InfoItem(InfoItemType.ITEM, e.getKey(), e.getValue()))
                        .collect(Collectors.toList());

        final String title = getString(R.string.about_build);
        data.add(new InfoItem(title));
        data.addAll(list);

        final FragmentAboutProgramBinding b = binding;
        b.librariesRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        // Items are assigned before the adapter is attached, so the first layout pass already sees
        // every row.
        final InfoAdapter adapter = new InfoAdapter();
        adapter.items = data;
        b.librariesRecyclerView.setAdapter(adapter);
        Log.i("AboutProgramFragment", "onViewCreated done.");
    }
}
