/*
 * Shows fund request history rows with amount, user name, user details, payment mode, wallet type,
 * deposit bank, reference number, remarks, request date and approval status. updateList replaces
 * the list and redraws all rows. The status label takes both its background and its text from the
 * approval field. Every text field shows "NA" when its value is null.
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
import com.android.b2b.billguru.databinding.FundRequestHistoryItemBinding;
import com.android.b2b.billguru.models.FundRequestHistory;
import com.android.b2b.billguru.utils.DateFormatterUtils;

import java.util.List;

public class FundRequestHistoryAdapter extends RecyclerView.Adapter<FundRequestHistoryAdapter.ViewUserViewHolder> {

    /**
     * Null until updateList runs; getItemCount then reports zero rows.
     */
    private List<FundRequestHistory> transactions;
    private Context context;

    public FundRequestHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fund_request_history_item, parent, false);
        return new ViewUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewUserViewHolder holder, int position) {
        holder.bind(transactions.get(position));
    }

    public void updateList(List<FundRequestHistory> transactionList) {
        this.transactions = transactionList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    public class ViewUserViewHolder extends RecyclerView.ViewHolder {

        private FundRequestHistoryItemBinding binding;

        public ViewUserViewHolder(View itemView) {
            super(itemView);
            binding = FundRequestHistoryItemBinding.bind(itemView);
        }

        public void bind(FundRequestHistory item) {

            // The approval field is used as the status text for this row.
            String status = item.getApproved();
            if (!TextUtils.isEmpty(status)) {
                int drawable = R.drawable.label_bg;
                // Matching is exact and case sensitive. "Success" or "Approved" gives the success
                // background, and "Pending" the pending one. "Failure", "Reversal" or "Rejected"
                // gives the failure one. Other non-empty text, for example "Hold", keeps the plain
                // label. A null or empty value sets no background in this call.
                if (status.equals("Success") || status.equals("Approved")) {
                    drawable = R.drawable.success_status_bg;
                } else if (status.equals("Pending")) {
                    drawable = R.drawable.pending_status_bg;
                } else if (status.equals("Failure") || status.equals("Reversal") || status.equals("Rejected")) {
                    drawable = R.drawable.failure_status_bg;
                }
                binding.status.setBackgroundResource(drawable);
            }
            // Only null falls back to "NA"; an empty string from the model is shown blank.
            binding.amount.setText(item.getAmount() != null ? item.getAmount() : "NA");
            binding.userName.setText(item.getUserName() != null ? item.getUserName() : "NA");
            binding.userDetails.setText(item.getUserDetails() != null ? item.getUserDetails() : "NA");
            binding.paymentMode.setText(item.getPaymentMode() != null ? item.getPaymentMode() : "NA");
            binding.walletType.setText(item.getWallettyp() != null ? item.getWallettyp() : "NA");
            binding.depositBank.setText(item.getDepositBank() != null ? item.getDepositBank() : "NA");
            binding.referenceNo.setText(item.getRefNo() != null ? item.getRefNo() : "NA");
            binding.remark.setText(item.getRemarks() != null ? item.getRemarks() : "NA");

            // The date from getAcptReqDate is converted to 12-hour form. Only a non-empty result
            // replaces requestDate's text.
            String formattedDate = DateFormatterUtils.formatDate12Hrs(item.getAcptReqDate());
            if (!TextUtils.isEmpty(formattedDate)) {
                binding.requestDate.setText(formattedDate);
            }
            // This uses the same approval value that chose the background, so the label's colour
            // and its text come from one source.
            binding.status.setText(item.getApproved() != null ? item.getApproved() : "NA");
        }
    }
}
