/*
 * Shows wallet statement entries, one row each with transaction type, credit/debit type, amount,
 * closing balance and user id, all as the strings received. updateList stores the caller's list
 * and redraws every row. A tap passes the row's current position to the ItemSelectionListener, to
 * be read against that same list.
 */
package com.android.b2b.billguru.master.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.databinding.WalletStatementItemBinding;
import com.android.b2b.billguru.master.models.WalletStatement;

import java.util.List;

/**
 * Wallet statement rows; a null list shows none.
 */
public class WalletStatementAdapter extends RecyclerView.Adapter<WalletStatementAdapter.StatementViewHolder> {
    /**
     * Read by position in onBindViewHolder; updateList replaces it rather than merging into it.
     */
    private List<WalletStatement> statements;
    private final ItemSelectionListener listener;

    public WalletStatementAdapter(Context context, ItemSelectionListener listener) {
        this.listener = listener;
    }

    public void updateList(List<WalletStatement> statements) {
        this.statements = statements;
        // Rebinds all rows, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StatementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself.
        return new StatementViewHolder(WalletStatementItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StatementViewHolder holder, int position) {
        WalletStatement statement = statements.get(position);
        holder.binding.transType.setText(statement.getTrans_Type());
        holder.binding.crDrType.setText(statement.getCr_Dr_Type());
        holder.binding.amount.setText(statement.getAmount());
        holder.binding.balance.setText(statement.getClosingBal());
        holder.binding.userId.setText(statement.getUserId());
    }

    @Override
    public int getItemCount() {
        return statements == null ? 0 : statements.size();
    }

    class StatementViewHolder extends RecyclerView.ViewHolder {
        final WalletStatementItemBinding binding;

        StatementViewHolder(WalletStatementItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // getAdapterPosition is read at tap time, so it matches the row currently bound.
            binding.getRoot().setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
        }
    }

    public interface ItemSelectionListener {
        void onItemClick(int position);
    }
}
