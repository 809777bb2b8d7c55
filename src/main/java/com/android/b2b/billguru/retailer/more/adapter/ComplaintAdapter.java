/*
 * Shows a list of Complaint records as RecyclerView rows, each inflated from complaint_item and
 * filled through its view binding. Callers hand in a whole list with updateList, which triggers a
 * full rebind. Each holder then writes every text field, using "NA" for nulls, and picks a status
 * background from the status text.
 */
package com.android.b2b.billguru.retailer.more.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ComplaintItemBinding;
import com.android.b2b.billguru.retailer.models.Complaint;

import java.util.List;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ViewUserViewHolder> {

    /**
     * Held by reference, not copied. It stays null until updateList is first called, and
     * getItemCount treats null as an empty list.
     */
    private List<Complaint> transactions;

    @Override
    public ViewUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.complaint_item, parent, false);
        return new ViewUserViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewUserViewHolder holder, int position) {
        holder.bind(transactions.get(position));
    }

    public void updateList(List<Complaint> transactions) {
        this.transactions = transactions;
        // Redraws every row, because no per-item change information is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    public class ViewUserViewHolder extends RecyclerView.ViewHolder {

        private ComplaintItemBinding binding;

        public ViewUserViewHolder(View view) {
            super(view);
            binding = ComplaintItemBinding.bind(view);
        }

        public void bind(Complaint item) {
            String trnsStatus = item.getStatus();
            // A null or empty status leaves the status background untouched. Any other value
            // starts from the neutral label_bg and keeps it when it matches none of the known
            // words.
            if (!TextUtils.isEmpty(trnsStatus)) {
                int statusBg = R.drawable.label_bg;
                // Matching is exact and case-sensitive: "Approved" gets the success background,
                // while "approved" falls through to label_bg.
                if (trnsStatus.equals("Success") || trnsStatus.equals("Active") || trnsStatus.equals("Approved")) {
                    statusBg = R.drawable.success_status_bg;
                } else if (trnsStatus.equals("Pending")) {
                    statusBg = R.drawable.pending_status_bg;
                } else if (trnsStatus.equals("Failure") || trnsStatus.equals("Reversal") || trnsStatus.equals("Rejected") || trnsStatus.equals("Closed")) {
                    statusBg = R.drawable.failure_status_bg;
                }
                binding.status.setBackgroundResource(statusBg);
            }
            // Only null becomes "NA"; an empty string is shown as empty.
            binding.userId.setText(item.getUserId() != null ? item.getUserId() : "NA");
            binding.userType.setText(item.getUserType() != null ? item.getUserType() : "NA");
            binding.message.setText(item.getMessage() != null ? item.getMessage() : "NA");
            binding.transId.setText(item.getTransId() != null ? item.getTransId() : "NA");
            binding.date.setText(item.getDate() != null ? item.getDate() : "NA");
            binding.status.setText(item.getStatus() != null ? item.getStatus() : "NA");
        }
    }
}
