/*
 * Shows account-type names in a RecyclerView using the dropdown_list_item layout, with its image
 * hidden. A tapped row reports only its adapter position to the DropdownSelectionListener, and the
 * caller maps that index back to its own list. updateData swaps in a new list and redraws every
 * row.
 */
package com.android.b2b.billguru.master.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.models.AccountTypeEntity;

import java.util.List;

public class AccountTypeDropdownAdapter extends RecyclerView.Adapter<AccountTypeDropdownAdapter.DropdownViewHolder> {
    private List<AccountTypeEntity> data;
    private DropdownSelectionListener listener;

    public AccountTypeDropdownAdapter(DropdownSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public DropdownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_list_item, parent, false);
        return new DropdownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DropdownViewHolder holder, int position) {
        // Binding only happens after updateData has supplied a list, because getItemCount returns
        // zero while data is null.
        AccountTypeEntity al = data.get(position);
        holder.textView.setText(al.getAccounttype());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void updateData(List<AccountTypeEntity> items) {
        // The caller's list object itself is kept. Changing that list later shows up only after
        // another notify call.
        this.data = items;
        notifyDataSetChanged();
    }

    class DropdownViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;
        ImageView imageView;

        DropdownViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.textView);
            imageView = v.findViewById(R.id.imageView);
            // Hiding the image leaves only the text visible in each row.
            imageView.setVisibility(View.GONE);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener gets the row index, not the entity. During a removal,
            // getAdapterPosition can be NO_POSITION (-1), and that value is passed on as is.
            listener.onDropdownSelected(getAdapterPosition());
        }
    }

}
