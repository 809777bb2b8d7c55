/*
 * Shows a list of schemes, one binding-inflated row each with name, type and user details.
 * updateList stores the caller's list and redraws every row, and onBindViewHolder reads that list
 * by position. A row tap passes the holder's current position to the ItemSelectionListener, which
 * can look the scheme up in that same list.
 */
package com.android.b2b.billguru.master.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.databinding.ViewSchemeItemBinding;
import com.android.b2b.billguru.master.models.ViewSchemeModel;

import java.util.List;

/**
 * Scheme list; a tapped row reports its position in the list last given to updateList.
 */
public class ViewSchemeAdapter extends RecyclerView.Adapter<ViewSchemeAdapter.SchemeViewHolder> {
    /**
     * Null until updateList is first called; getItemCount then reports 0, so no row is bound.
     */
    private List<ViewSchemeModel> schemes;
    private final ItemSelectionListener listener;

    public ViewSchemeAdapter(Context context, ItemSelectionListener listener) {
        this.listener = listener;
    }

    public void updateList(List<ViewSchemeModel> schemes) {
        this.schemes = schemes;
        // Rebinds every row at once; there is no per-item diff.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SchemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        return new SchemeViewHolder(ViewSchemeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SchemeViewHolder holder, int position) {
        ViewSchemeModel scheme = schemes.get(position);
        holder.binding.schemeName.setText(scheme.getSchemename());
        holder.binding.schemeType.setText(scheme.getSchemetype());
        holder.binding.userDetails.setText(scheme.getUserDetails());
    }

    @Override
    public int getItemCount() {
        return schemes == null ? 0 : schemes.size();
    }

    class SchemeViewHolder extends RecyclerView.ViewHolder {
        final ViewSchemeItemBinding binding;

        SchemeViewHolder(ViewSchemeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Read at tap time, so the position follows the row after the list changes.
            binding.getRoot().setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
        }
    }

    public interface ItemSelectionListener {
        void onItemClick(int position);
    }
}
