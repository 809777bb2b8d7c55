/*
 * RecyclerView adapter over a charges list given through updateList. getItemCount reports 0 while
 * the list is null, so nothing is bound before the first update. Each row shows five fields of one
 * ChargesHistory.
 */
package com.android.b2b.billguru.retailer.more.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.databinding.ChargesHistoryItemBinding;
import com.android.b2b.billguru.retailer.models.ChargesHistory;

import java.util.List;

/**
 * Charges rows (charges_history_item).
 */
public class ChargesHistoryAdapter extends RecyclerView.Adapter<ChargesHistoryAdapter.ChargesViewHolder> {

    /**
     * The caller's list itself, not a copy. Changes made to it later show on the next bind.
     */
    private List<ChargesHistory> transactions;

    @NonNull
    @Override
    public ChargesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ChargesViewHolder(ChargesHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChargesViewHolder holder, int position) {
        // The position is below getItemCount, so the list is non-null whenever this runs.
        ChargesHistory item = transactions.get(position);
        holder.binding.trxnId.setText(item.getId());
        holder.binding.number.setText(item.getNumber());
        holder.binding.operatorName.setText(item.getOperatorname());
        holder.binding.amount.setText(item.getAmount());
        holder.binding.charge.setText(item.getCharge());
    }

    /**
     * A null list shows no rows.
     */
    public void updateList(List<ChargesHistory> transactionList) {
        this.transactions = transactionList;
        // Rebinds every visible row, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    /**
     * Keeps the binding so each bind sets views without searching for them.
     */
    static class ChargesViewHolder extends RecyclerView.ViewHolder {
        private final ChargesHistoryItemBinding binding;

        ChargesViewHolder(ChargesHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
