/*
 * Lists coupon numbers in dropdown_list_item rows. It uses the package-level DropdownViewHolder,
 * which is given the listener at creation. updateData swaps the list and redraws every row.
 */
package com.android.b2b.billguru.master.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.models.CouponEntity;

import java.util.List;

public class CouponDropdownAdapter extends RecyclerView.Adapter<DropdownViewHolder> {
    private List<CouponEntity> data;
    private DropdownSelectionListener listener;

    public CouponDropdownAdapter(DropdownSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public DropdownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_list_item, parent, false);
        // The listener is passed to each holder, because this adapter has no holder class of its
        // own.
        return new DropdownViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(DropdownViewHolder holder, int position) {
        CouponEntity al = data.get(position);
        holder.textView.setText(al.getCouponno());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder only runs after updateData supplies
        // data.
        return data != null ? data.size() : 0;
    }

    public void updateData(List<CouponEntity> items) {
        // The given list is stored as is, and every row is redrawn.
        this.data = items;
        notifyDataSetChanged();
    }

}
