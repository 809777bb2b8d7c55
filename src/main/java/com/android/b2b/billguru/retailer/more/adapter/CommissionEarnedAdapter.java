/*
 * RecyclerView adapter over commission rows given through updateList. It shows operator, service
 * type, number and commission per row, and reports 0 items while the list is null. Rows are
 * inflated with the context given at construction, not the parent's.
 */
package com.android.b2b.billguru.retailer.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.databinding.CommisionEarnedItemBinding;
import com.android.b2b.billguru.retailer.models.CommissionEarned;

import java.util.List;

/**
 * Commission rows (commision_earned_item): earned per transaction, or the rates of My commission
 * (no number there).
 */
public class CommissionEarnedAdapter extends RecyclerView.Adapter<CommissionEarnedAdapter.CommissionViewHolder> {

    private List<CommissionEarned> transactions;
    /**
     * Must be non-null, because LayoutInflater.from is called with it for each new row.
     */
    private final Context context;

    public CommissionEarnedAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CommissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new CommissionViewHolder(CommisionEarnedItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommissionViewHolder holder, int position) {
        // The position is below getItemCount, so the list is non-null whenever this runs.
        CommissionEarned item = transactions.get(position);
        holder.binding.operator.setText(item.getOperator());
        holder.binding.serviceType.setText(item.getServiceType());
        // Rate rows have no number. TextView shows a null text as empty.
        holder.binding.number.setText(item.getNumber());
        holder.binding.commission.setText(item.getCommission());
    }

    /**
     * A null list shows no rows.
     */
    public void updateList(List<CommissionEarned> transactionList) {
        // The caller's list itself, not a copy. notifyDataSetChanged then rebinds every visible
        // row.
        this.transactions = transactionList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    /**
     * Keeps the binding so each bind sets views without searching for them.
     */
    static class CommissionViewHolder extends RecyclerView.ViewHolder {
        private final CommisionEarnedItemBinding binding;

        CommissionViewHolder(CommisionEarnedItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
