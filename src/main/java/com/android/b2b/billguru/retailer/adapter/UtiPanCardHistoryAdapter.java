/*
 * Shows PAN card application history rows with user name, company, contact person, mobile number,
 * PAN number, pin code, address, state and status. updateList swaps in a new list and redraws
 * every row. bind colours the status label from the status text and puts "NA" in any field whose
 * value is null.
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
import com.android.b2b.billguru.databinding.UtiPanCardHistoryItemBinding;
import com.android.b2b.billguru.models.UTIPanCardHistory;

import java.util.List;

public class UtiPanCardHistoryAdapter extends RecyclerView.Adapter<UtiPanCardHistoryAdapter.ViewUserViewHolder> {

    /**
     * Null until updateList runs; getItemCount then reports zero rows.
     */
    private List<UTIPanCardHistory> transactions;
    private Context context;
    private ItemSelectionListener selectionListener;

    public UtiPanCardHistoryAdapter(Context context, ItemSelectionListener listener) {
        this.context = context;
        this.selectionListener = listener;
    }

    @Override
    public ViewUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.uti_pan_card_history_item, parent, false);
        return new ViewUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewUserViewHolder holder, int position) {
        holder.bind(transactions.get(position));
    }

    public void updateList(List<UTIPanCardHistory> transactionList) {
        this.transactions = transactionList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    public class ViewUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private UtiPanCardHistoryItemBinding binding;

        public ViewUserViewHolder(View itemView) {
            super(itemView);
            binding = UtiPanCardHistoryItemBinding.bind(itemView);
        }

        public void bind(UTIPanCardHistory item) {

            String status = item.getStatus();
            // A null or empty status skips the background step entirely.
            if (!TextUtils.isEmpty(status)) {
                int drawable = R.drawable.label_bg;
                // Matching is exact and case sensitive. "Success" or "Approved" gives the success
                // background, and "Pending" the pending one. "Failure", "Reversal" or "Rejected"
                // gives the failure one. Other non-empty text, such as "Submitted", keeps the
                // plain label.
                if (status.equals("Success") || status.equals("Approved")) {
                    drawable = R.drawable.success_status_bg;
                } else if (status.equals("Pending")) {
                    drawable = R.drawable.pending_status_bg;
                } else if (status.equals("Failure") || status.equals("Reversal") || status.equals("Rejected")) {
                    drawable = R.drawable.failure_status_bg;
                }
                binding.status.setBackgroundResource(drawable);
            }
            // Each field falls back to "NA" only on null; an empty string from the model shows
            // blank.
            binding.userName.setText(item.getUserName() != null ? item.getUserName() : "NA");
            binding.companyName.setText(item.getCompanyName() != null ? item.getCompanyName() : "NA");
            binding.contactPerson.setText(item.getContectPerson() != null ? item.getContectPerson() : "NA");
            binding.mobileNo.setText(item.getMobileNO() != null ? item.getMobileNO() : "NA");
            binding.panCard.setText(item.getPanCardNo() != null ? item.getPanCardNo() : "NA");
            binding.pinCode.setText(item.getPincode() != null ? item.getPincode() : "NA");
            binding.address.setText(item.getAddress() != null ? item.getAddress() : "NA");
            binding.stateName.setText(item.getStateName() != null ? item.getStateName() : "NA");
            // This is set last, from the same status that chose the background. A null status
            // shows "NA" on whatever background the view already had.
            binding.status.setText(item.getStatus() != null ? item.getStatus() : "NA");
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Position-based click callback; the constructor stores the listener it is given.
     */
    public interface ItemSelectionListener {
        void onItemClick(int position);
    }
}
