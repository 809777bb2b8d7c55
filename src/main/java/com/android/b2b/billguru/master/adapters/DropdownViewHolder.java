/*
 * Looks up the row's text and icon views and forwards a tap anywhere on the row to the listener
 * given at construction.
 */
package com.android.b2b.billguru.master.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.master.DropdownSelectionListener;

/**
 * Row of the master dropdowns (dropdown_list_item, icon hidden); a tap reports its position.
 */
public class DropdownViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    ImageView imageView;

    public DropdownViewHolder(View v, DropdownSelectionListener listener) {
        super(v);
        textView = v.findViewById(R.id.textView);
        imageView = v.findViewById(R.id.imageView);
        imageView.setVisibility(View.GONE);
        // The position is read at tap time, so it stays right after the holder is rebound to
        // another row.
        v.setOnClickListener(view -> listener.onDropdownSelected(getAdapterPosition()));
    }
}
