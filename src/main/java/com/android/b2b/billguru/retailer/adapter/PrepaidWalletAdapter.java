/*
 * Displays wallet statement rows that the owner hands in through updateList, which swaps the
 * reference and redraws every row. Each bound row shows the type, credit/debit marker, amount,
 * closing balance and user id, and a click reports the row's current adapter position to the
 * listener.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.databinding.RechargeTransactionItemBinding;
import com.android.b2b.billguru.models.RechargeTransaction;

import java.util.List;

/**
 * Wallet statement rows (recharge_transaction_item). A tap on a row reports its position.
 */
public class PrepaidWalletAdapter extends RecyclerView.Adapter<PrepaidWalletAdapter.StatementViewHolder> {

    /**
     * Held by reference, not copied; changing the caller's list without calling updateList leaves
     * the screen out of step.
     */
    private List<RechargeTransaction> transactions;
    /**
     * Used to inflate the rows in place of the parent's context.
     */
    private final Context context;
    private final ItemSelectionListener selectionListener;

    public PrepaidWalletAdapter(Context context, ItemSelectionListener listener) {
        this.context = context;
        this.selectionListener = listener;
    }

    @NonNull
    @Override
    public StatementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself.
        return new StatementViewHolder(RechargeTransactionItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StatementViewHolder holder, int position) {
        // The list is not null here, since getItemCount reports zero for null and so no row gets
        // bound.
        RechargeTransaction item = transactions.get(position);
        holder.binding.transType.setText(item.getTrans_Type());
        holder.binding.crDrType.setText(item.getCr_Dr_Type());
        holder.binding.amount.setText(item.getAmount());
        holder.binding.balance.setText(item.getClosingBal());
        holder.binding.userId.setText(item.getUserId());
        // The position is read at click time, so a row that has moved since binding reports where
        // it is now; during a layout change it can be NO_POSITION (-1).
        holder.binding.getRoot().setOnClickListener(v -> selectionListener.onItemClick(holder.getAdapterPosition()));
    }

    /**
     * A null list shows no rows.
     */
    public void updateList(List<RechargeTransaction> transactionList) {
        this.transactions = transactionList;
        // Redraws all rows with no item animations, since the new list is not compared with the
        // old one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    static class StatementViewHolder extends RecyclerView.ViewHolder {
        private final RechargeTransactionItemBinding binding;

        StatementViewHolder(RechargeTransactionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ItemSelectionListener {
        void onItemClick(int position);
    }
}
