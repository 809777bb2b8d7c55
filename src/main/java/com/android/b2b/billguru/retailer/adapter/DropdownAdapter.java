/*
 * Lists operators in a RecyclerView, each row showing a name and an image, and reports a tapped
 * row to a listener by position rather than by operator object. updateData swaps in the operator
 * list, and every bind reads from it. The listener's position therefore matches whichever list was
 * last passed in.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.retailer.databse.OperatorEntity;
import com.android.b2b.billguru.utils.Utils;

import java.util.List;

public class DropdownAdapter extends RecyclerView.Adapter<DropdownAdapter.DropdownViewHolder> {

    /**
     * Null until updateData runs; getItemCount then reports zero rows, so onBindViewHolder is not
     * reached.
     */
    private List<OperatorEntity> data;
    private DropdownSelectionListener listener;

    public DropdownAdapter(DropdownSelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DropdownViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_list_item, parent, false);

        return new DropdownViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DropdownViewHolder holder, int position) {

        OperatorEntity ope = data.get(position);

        holder.textView.setText(ope.getOperator());
        // Image loading is handed to Utils.loadOperator along with the operator's image URL.
        Utils.loadOperator(holder.imageView, ope.getImageUrl());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    class DropdownViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;
        ImageView imageView;

        DropdownViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
            // The listener is on the whole row, so a tap anywhere in it counts, not only on the
            // text or image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Sends the raw adapter position. The receiver must index into the same list it gave
            // to updateData to recover the operator.
            listener.onDropdownSelected(getAdapterPosition());
        }
    }

    public void updateData(List<OperatorEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owner of the dropdown to learn which row was picked.
     */
    public interface DropdownSelectionListener{
        void onDropdownSelected(int position);
    }
}
