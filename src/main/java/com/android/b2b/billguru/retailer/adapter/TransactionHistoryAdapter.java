/*
 * Shows recharge transaction history rows with amount, transaction id, operator, number, opening
 * and closing balance, operator id, status and formatted date, plus a dispute button. updateList
 * swaps in a new list and redraws every row. bind sets the status background and the dispute
 * button's visibility together from the status text. The button passes its holder's adapter
 * position to the listener given at construction.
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
import com.android.b2b.billguru.databinding.TransactionHistoryItemBinding;
import com.android.b2b.billguru.models.TransactionHistory;
import com.android.b2b.billguru.utils.DateFormatterUtils;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.ViewUserViewHolder> {

    /**
     * Null until updateList runs; getItemCount then reports zero rows.
     */
    private List<TransactionHistory> transactions;
    private Context context;
    private ItemSelectionListener selectionListener;

    public TransactionHistoryAdapter(Context context, ItemSelectionListener listener) {
        this.context = context;
        this.selectionListener = listener;
    }

    @Override
    public ViewUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transaction_history_item, parent, false);
        return new ViewUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewUserViewHolder holder, int position) {
        holder.bind(transactions.get(position));
    }

    public void updateList(List<TransactionHistory> transactionList) {
        this.transactions = transactionList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    public class ViewUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TransactionHistoryItemBinding binding;

        public ViewUserViewHolder(View itemView) {
            super(itemView);
            binding = TransactionHistoryItemBinding.bind(itemView);
            // Only the dispute button has this click listener; a tap elsewhere on the row does
            // nothing here.
            binding.disputeBtn.setOnClickListener(this);
        }

        public void bind(TransactionHistory item) {

            String status = item.getStatus();
            // With a null or empty status, the button is hidden and the background is the plain label.
            if (!TextUtils.isEmpty(status)) {
                int drawable = R.drawable.label_bg;
                // Dispute is offered only for successful or pending transactions
                int visibility = View.GONE;
                // Matching is exact and case sensitive, so lower-case "pending" gets the plain
                // label and a hidden button. For example, "Success" sets the success background
                // and shows the button.
                if (status.equals("Success")) {
                    drawable = R.drawable.success_status_bg;
                    visibility = View.VISIBLE;
                } else if (status.equals("Pending")) {
                    drawable = R.drawable.pending_status_bg;
                    visibility = View.VISIBLE;
                } else if (status.equals("Failure") || status.equals("Reversal")) {
                    drawable = R.drawable.failure_status_bg;
                }
                // Every path through bind sets both the visibility and the background. A recycled
                // holder that showed the button for an earlier row therefore hides it when the new
                // row calls for that.
                binding.disputeBtn.setVisibility(visibility);
                binding.status.setBackgroundResource(drawable);
            } else {
                binding.disputeBtn.setVisibility(View.GONE);
                binding.status.setBackgroundResource(R.drawable.label_bg);
            }
            // Only null falls back to "NA"; an empty string is written as is and shows blank.
            binding.amount.setText(item.getAmount() != null ? item.getAmount() : "NA");
            binding.trxnId.setText(item.getId() != null ? item.getId() : "NA");
            binding.operatorName.setText(item.getOperatorName() != null ? item.getOperatorName() : "NA");
            binding.number.setText(item.getNumber() != null ? item.getNumber() : "NA");
            binding.oldBalance.setText(item.getOpeningBalance() != null ? item.getOpeningBalance() : "NA");
            binding.newBalance.setText(item.getBalance() != null ? item.getBalance() : "NA");
            binding.optId.setText(item.getOptID() != null ? item.getOptID() : "NA");
            binding.status.setText(item.getStatus() != null ? item.getStatus() : "NA");

            // The recharge date is converted to 12-hour form. Only a non-empty result is written
            // to tranxDate.
            String formattedDate = DateFormatterUtils.formatDate12Hrs(item.getRechargeDate());
            if (!TextUtils.isEmpty(formattedDate)) {
                binding.tranxDate.setText(formattedDate);
            }
        }

        @Override
        public void onClick(View v) {
            // Sends the position, not the item. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) while the row is being removed, so the receiver should
            // check before indexing its list.
            selectionListener.onItemClick(getAdapterPosition());
        }
    }

    /**
     * Implemented by the owning screen to react to a dispute tap on a given row.
     */
    public interface ItemSelectionListener {
        void onItemClick(int position);
    }
}
