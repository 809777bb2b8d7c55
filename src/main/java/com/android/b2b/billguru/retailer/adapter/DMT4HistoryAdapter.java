/*
 * Lists DMT4 money-transfer history entries, showing status, ids, sender, account, bank, number
 * and a formatted transaction date per row. updateList replaces the list and refreshes everything.
 * Rows are read-only, with no click handling.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.Dmt4HistoryItemBinding;
import com.android.b2b.billguru.models.DMT4HistoryModel;
import com.android.b2b.billguru.utils.DateFormatterUtils;

import java.util.List;

public class DMT4HistoryAdapter extends RecyclerView.Adapter<DMT4HistoryAdapter.DMT4HistoryViewHolder> {

    /**
     * Null until updateList runs; getItemCount then returns zero.
     */
    private List<DMT4HistoryModel> historyList;

    @NonNull
    @Override
    public DMT4HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a plain LayoutInflater, and the holder attaches the generated
        // binding to the finished view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dmt4_history_item, parent ,false);
        return new DMT4HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DMT4HistoryViewHolder holder, int position) {
        holder.bind(historyList.get(position));
    }

    public void updateList(List<DMT4HistoryModel> historyList) {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

    public class DMT4HistoryViewHolder extends RecyclerView.ViewHolder {

        private Dmt4HistoryItemBinding binding;

        public DMT4HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = Dmt4HistoryItemBinding.bind(itemView);
        }


        void bind(DMT4HistoryModel model) {
            // Status is shown as is, with no ":  " prefix and no fallback.
            binding.status.setText(model.getStatus());
            // These fields have no "NA" fallback, so a null value is shown as "null".
            binding.trxnId.setText(String.format(":  %s", model.getTrxnId()));
            binding.operatorName.setText(String.format(":  %s", model.getOperatorName()));
            binding.senderName.setText(String.format(":  %s", model.getSendername()));
            binding.accountNo.setText(String.format(":  %s", model.getAccountno()));
            binding.accountName.setText(String.format(":  %s", model.getAccountname()));
            binding.bankName.setText(String.format(":  %s", model.getBankname()));
            binding.bankIfsc.setText(String.format(":  %s", model.getIFSC()));
            binding.number.setText(String.format(":  %s", model.getNumber()));
            binding.optId.setText(String.format(":  %s", model.getOptID()));
            String trxndate = DateFormatterUtils.formatDate12Hrs(model.getTrxndate());
            // When the formatted date is empty, tranxDate is not touched and keeps whatever text
            // that view held before, such as a recycled row's date.
            if (!TextUtils.isEmpty(trxndate))
                binding.tranxDate.setText(String.format(":  %s", trxndate));
        }
    }
}
