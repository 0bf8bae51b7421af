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

import by.peltelin.avid.android.avidreader.R;
import by.peltelin.avid.android.avidreader.activity.MainActivity;

import callbacks.MainActivityCallback;

import com.google.android.gms.internal.measurement.S1_2;

import components.InfoAdapter;
import components.InfoItem;
import components.InfoItemType;

import info.BuildInfoProvider;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import views.ViewFinder;

/** Fragment, содержащий информацию о версии и сборке программы */
public final class AboutProgramFragment extends Fragment {
    public S1_2 binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("AboutProgramFragment", "onCreateView...");
        // attachToRoot is false because the returned view is attached by the fragment machinery.
        final View view = inflater.inflate(R.layout.about_program, container, false);

        // Fails at once if the layout lacks the list. The message carries the resource name, not
        // the numeric id.
        final RecyclerView recyclerView =
                (RecyclerView) ViewFinder.findChildViewById(view, R.id.about_recyclerview);
        if (recyclerView == null) {
            final String id = view.getResources().getResourceName(R.id.about_recyclerview);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        // The layout root must be a ScrollView, or this cast throws ClassCastException.
        binding = new S1_2((ScrollView) view, 4, recyclerView);
        Log.i("AboutProgramFragment", "onCreateView done");
        return (ScrollView) binding.x;
    }

    @Override
    public void N() {
        Z = true;
        Log.i("AboutProgramFragment", "onResume...");
        // The host cast assumes a MainActivity; any other host throws ClassCastException.
        if (this.y()) {
            ((MainActivity) (MainActivityCallback) V()).setActiveFragment(this);
        }
    }

    @Override
    public void Q() {
        Z = true;
        Log.i("AboutProgramFragment", "onStop...");
        if (this.y()) {
            ((MainActivity) (MainActivityCallback) V()).setActiveFragment(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.i("AboutProgramFragment", "onViewCreated...");

        final List<InfoItem> data = new LinkedList<>();

        // версия приложения
        String versionName = "0.0"; // fallback value
        final Context context = X();
        final PackageManager pm = context.getPackageManager();
        try {
            final PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 1);
            versionName = pInfo.versionName;
            // A null versionName throws here, and only NameNotFoundException is caught, so a null
            // name fails onViewCreated rather than showing "null".
            Objects.requireNonNull(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String appVersion = getString(R.string.app_name) + " " + versionName;
        data.add(new InfoItem(appVersion));

        // One ITEM row per build-info entry, in the map's iteration order.
        final List<InfoItem> list =
                BuildInfoProvider.getBuildInfo(X()).entrySet().stream()
                        .map(e -> new InfoItem(InfoItemType.ITEM, e.getKey(), e.getValue()))
                        .collect(Collectors.toList());

        // Row order is the version row, the build header, then one row per build entry. For
        // example, 3 entries give 5 items.
        final String title = getString(R.string.about_build);
        data.add(new InfoItem(title));
        data.addAll(list);

        final S1_2 b = binding;
        k();
        ((RecyclerView) b.y).setLayoutManager(new LinearLayoutManager(1));

        final InfoAdapter adapter = new InfoAdapter();
        // Items are assigned before setAdapter, so the adapter's first read sees the full list.
        adapter.items = data;
        ((RecyclerView) b.y).setAdapter(adapter);
        Log.i("AboutProgramFragment", "onViewCreated done.");
    }
}
