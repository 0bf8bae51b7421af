package components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import by.peltelin.avid.android.avidreader.databinding.RecyclerviewItemLibrariesBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The about screen's list (ui/AboutProgramFragment): one recyclerview_item_libraries row per item, a header row
 * showing its text, an item row its name and value.
 */
public final class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {
    public List<InfoItem> items = new ArrayList<>();

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final RecyclerviewItemLibrariesBinding binding;

        ViewHolder(RecyclerviewItemLibrariesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(RecyclerviewItemLibrariesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InfoItem item = items.get(position);
        boolean header = item.type == InfoItemType.HEADER;
        holder.binding.textViewHeader.setVisibility(header ? View.VISIBLE : View.GONE);
        holder.binding.textViewTitle.setVisibility(header ? View.GONE : View.VISIBLE);
        holder.binding.textViewSubTitle.setVisibility(header ? View.GONE : View.VISIBLE);
        holder.binding.textViewHeader.setText(header ? item.title : null);
        holder.binding.textViewTitle.setText(header ? null : item.title);
        holder.binding.textViewSubTitle.setText(item.value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
