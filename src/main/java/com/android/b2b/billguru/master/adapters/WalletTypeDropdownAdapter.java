/*
 * Shows wallet types as plain text rows in a dropdown list and passes the tapped row's position,
 * not the entity, to a DropdownSelectionListener. Data arrives through updateData, which replaces
 * the list reference and redraws all rows; before that call the adapter is empty. The listener has
 * to map the position back to its own copy of the list.
 */
package com.android.b2b.billguru.master.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.models.WalletTypeEntity;

import java.util.List;

public class WalletTypeDropdownAdapter extends RecyclerView.Adapter<WalletTypeDropdownAdapter.DropdownViewHolder> {

    /**
     * Null until updateData is called; getItemCount returns 0 in that case, so no row is bound.
     */
    private List<WalletTypeEntity > data;
    private DropdownSelectionListener listener;
    public WalletTypeDropdownAdapter(DropdownSelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DropdownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dropdown_list_item, parent, false);
        return new DropdownViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DropdownViewHolder holder, int position) {
        WalletTypeEntity item = data.get(position);
        // Only the account type text is shown; the holder hides the row's image.
        holder.textView.setText(item.getAccounttype());

    }

    @Override
    public int getItemCount() {
        return this.data != null ? this.data.size() : 0;
    }

    public void updateData(List<WalletTypeEntity > items) {
        this.data = items;
        notifyDataSetChanged();
    }

    class DropdownViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView textView;
        ImageView imageView;

        DropdownViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
            // The shared dropdown row layout has an icon this list does not use, so GONE removes
            // it from the layout instead of leaving an empty gap.
            imageView.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the adapter position, which indexes the list last passed to updateData; a
            // caller that filters must translate it back to its own list.
            listener.onDropdownSelected(getAdapterPosition());

        }
    }
}
