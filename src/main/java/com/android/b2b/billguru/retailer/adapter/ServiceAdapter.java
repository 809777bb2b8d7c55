/*
 * Tiles come in through updateData, which keeps the list by reference and redraws every tile.
 * Binding turns each item's resource ids into an image and a text. The click handler captures the
 * item itself, so a tap reports that tile's title id.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.databinding.SectionLayoutBinding;
import com.android.b2b.billguru.retailer.SectionModel;

import java.util.List;

/**
 * Service tiles (section_layout). A tap reports the tile's title string id to the listener.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    private List<SectionModel> sections;
    private final ServiceSelectionListener listener;

    public ServiceAdapter(ServiceSelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceViewHolder(SectionLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        SectionModel item = sections.get(position);
        holder.binding.servicesIcon.setImageResource(item.getIcon());
        // setText with an int loads that string resource; an int that is not a string resource
        // throws.
        holder.binding.servicesName.setText(item.getTitle());
        // Captures the bound item rather than its position, so the id reported matches the title
        // drawn.
        holder.binding.getRoot().setOnClickListener(v -> listener.onSelected(item.getTitle()));
    }

    /**
     * A null list shows no tiles.
     */
    public void updateData(List<SectionModel> sectionList) {
        // Not copied; later edits to the passed list show only after another updateData call.
        this.sections = sectionList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final SectionLayoutBinding binding;

        ServiceViewHolder(SectionLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ServiceSelectionListener {
        /**
         * Receives the tapped tile's string resource id, which callers compare against R.string
         * values.
         */
        void onSelected(int title);
    }
}
