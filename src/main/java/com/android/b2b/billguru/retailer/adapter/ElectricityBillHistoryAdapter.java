/*
 * Shows electricity bill payment history rows, each with amount, transaction id, operator, number,
 * profit, user details, due date, bill name, remark, status and a formatted recharge date.
 * updateList replaces the whole list and redraws every row. bind picks the status label's
 * background from the status text and fills each text field, using "NA" for any null value.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ElectricityBillHistoryItemBinding;
import com.android.b2b.billguru.models.ElectricityHistory;
import com.android.b2b.billguru.utils.DateFormatterUtils;

import java.util.List;

public class ElectricityBillHistoryAdapter extends RecyclerView.Adapter<ElectricityBillHistoryAdapter.ViewUserViewHolder> {

    /**
     * Null until updateList runs; getItemCount then reports zero rows.
     */
    private List<ElectricityHistory> transactions;
    private Context context;
    private ItemSelectionListener selectionListener;

    public ElectricityBillHistoryAdapter(Context context, ItemSelectionListener listener) {
        this.context = context;
        this.selectionListener = listener;
    }

    @Override
    public ViewUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.electricity_bill_history_item, parent, false);
        return new ViewUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewUserViewHolder holder, int position) {
        holder.bind(transactions.get(position));
    }

    public void updateList(List<ElectricityHistory> transactionList) {
        this.transactions = transactionList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    public class ViewUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ElectricityBillHistoryItemBinding binding;

        public ViewUserViewHolder(View itemView) {
            super(itemView);
            binding = ElectricityBillHistoryItemBinding.bind(itemView);
        }

        public void bind(ElectricityHistory item) {

            String status = item.getStatus();
            // Matching is exact and case sensitive. "Success" gives the success background and
            // "Pending" the pending one. "Failure" or "Reversal" gives the failure one. Any other
            // non-empty text, such as lower-case "success", keeps the plain label background. A
            // null or empty status skips this step, leaving the background unchanged.
            if (!TextUtils.isEmpty(status)) {
                int drawable = R.drawable.label_bg;
                if (status.equals("Success")) {
                    drawable = R.drawable.success_status_bg;
                } else if (status.equals("Pending")) {
                    drawable = R.drawable.pending_status_bg;
                } else if (status.equals("Failure") || status.equals("Reversal")) {
                    drawable = R.drawable.failure_status_bg;
                }
                binding.status.setBackgroundResource(drawable);
            }
            // Only null falls back to "NA"; an empty string is written as is and shows blank.
            binding.amount.setText(item.getAmount() != null ? item.getAmount() : "NA");
            binding.trxnId.setText(item.getId() != null ? item.getId() : "NA");
            binding.operatorName.setText(item.getOperatorName() != null ? item.getOperatorName() : "NA");
            binding.number.setText(item.getNumber() != null ? item.getNumber() : "NA");
            binding.profit.setText(item.getProfit() != null ? item.getProfit() : "NA");
            binding.userDetails.setText(item.getUserDetails() != null ? item.getUserDetails() : "NA");
            binding.dueDate.setText(item.getBillDueDate() != null ? item.getBillDueDate() : "NA");
            binding.billName.setText(item.getBillName() != null ? item.getBillName() : "NA");
            binding.remark.setText(item.getRemark() != null ? item.getRemark() : "NA");
            binding.status.setText(item.getStatus() != null ? item.getStatus() : "NA");

            // The raw recharge date is turned into 12-hour form. Only a non-empty result is
            // written, so a null or empty result leaves tranxDate with its earlier text.
            String formattedDate = DateFormatterUtils.formatDate12Hrs(item.getRechargeDate());
            if (!TextUtils.isEmpty(formattedDate)) {
                binding.tranxDate.setText(formattedDate);
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Declares a position-based click callback; the constructor stores the listener it is given.
     */
    public interface ItemSelectionListener {
        void onItemClick(int position);
    }
}
