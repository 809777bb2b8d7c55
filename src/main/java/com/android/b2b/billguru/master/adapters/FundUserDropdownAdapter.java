/*
 * Lists user names in dropdown_list_item rows with the image hidden. A tapped row reports its
 * adapter position to DropdownSelectionListener, and the caller resolves that index against its
 * own user list. updateData replaces the list and redraws every row.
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
import com.android.b2b.billguru.master.models.UserEntity;

import java.util.List;

public class FundUserDropdownAdapter extends RecyclerView.Adapter<FundUserDropdownAdapter.DropdownViewHolder> {
    private List<UserEntity> data;
    private DropdownSelectionListener listener;

    public FundUserDropdownAdapter(DropdownSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public DropdownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_list_item, parent, false);
        return new DropdownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DropdownViewHolder holder, int position) {
        UserEntity al = data.get(position);
        // Binding uses getUserName from the entity at the same position. It only runs once data is
        // set, since getItemCount is zero while data is null.
        holder.textView.setText(al.getUserName());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void updateData(List<UserEntity> items) {
        // The caller's list object is stored directly. Later edits to it need another notify call
        // to appear.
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
            // The image is hidden in every row, so only the user name is shown.
            imageView.setVisibility(View.GONE);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the index is reported. During a removal, getAdapterPosition can return
            // NO_POSITION (-1), and that value is passed on unchanged.
            listener.onDropdownSelected(getAdapterPosition());
        }
    }

}
