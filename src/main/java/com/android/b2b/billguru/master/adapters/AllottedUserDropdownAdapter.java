/*
 * Lists allotted types by scheme name in dropdown_list_item rows. It uses the package-level
 * DropdownViewHolder, which receives the listener when each holder is created. updateData swaps
 * the list and redraws all rows.
 */
package com.android.b2b.billguru.master.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.models.AllotedType;

import java.util.List;

public class AllottedUserDropdownAdapter extends RecyclerView.Adapter<DropdownViewHolder> {
    private List<AllotedType> data;
    private DropdownSelectionListener listener;

    public AllottedUserDropdownAdapter(DropdownSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public DropdownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_list_item, parent, false);
        // The listener is handed to each holder at creation, because this adapter has no holder
        // class of its own.
        return new DropdownViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(DropdownViewHolder holder, int position) {
        AllotedType al = data.get(position);
        // Each row shows getSchemeName from the entity at the same position in data.
        holder.textView.setText(al.getSchemeName());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not reached before the first
        // updateData.
        return data != null ? data.size() : 0;
    }

    public void updateData(List<AllotedType> items) {
        this.data = items;
        notifyDataSetChanged();
    }

}
