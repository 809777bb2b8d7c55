/*
 * Lists bank-detail records in rows bound through ViewBankDetailsItemBinding. Each row shows a
 * status with a background picked by Utils.getBackgroundColor, plus five labelled text fields.
 * Tapping a row's edit control passes that row's model to ItemSelectListener. updateList replaces
 * the list and redraws everything.
 */
package com.android.b2b.billguru.master.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ViewBankDetailsItemBinding;
import com.android.b2b.billguru.master.models.BankDetailsModel;
import com.android.b2b.billguru.utils.Utils;

import java.util.List;

public class BankDetailsAdapter extends RecyclerView.Adapter<BankDetailsAdapter.ViewUserViewHolder> {
    private List<BankDetailsModel> viewUserModels;
    private ItemSelectListener listener;

    public BankDetailsAdapter(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is kept by reference. The click handler reads it at tap time, so it must
     * still hold the rows on screen.
     */
    public void updateList(List<BankDetailsModel> viewUserModels) {
        this.viewUserModels = viewUserModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewBankDetailsItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_bank_details_item, parent, false);
        return new ViewUserViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewUserViewHolder holder, int position) {
        holder.bind(viewUserModels.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows, so neither binding nor the click lookup runs before
        // updateList.
        return viewUserModels == null ? 0 : viewUserModels.size();
    }

    public class ViewUserViewHolder extends RecyclerView.ViewHolder {
        private ViewBankDetailsItemBinding binding;

        public ViewUserViewHolder(ViewBankDetailsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The click listener is set once per holder. The model is looked up at click time so a
            // recycled holder reports its current row. A tap while the row is redrawn or removed
            // (position -1) is ignored.
            binding.editDetails.setOnClickListener(view -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onItemSelected(viewUserModels.get(getAdapterPosition()));
            });
        }

        void bind(BankDetailsModel bankDetailsModel) {
            // The status string drives both the background resource and the label. The same value
            // is passed to Utils.getBackgroundColor and to setText.
            binding.reqStatus.setBackgroundResource(Utils.getBackgroundColor(bankDetailsModel.getStatus()));
            binding.reqStatus.setText(bankDetailsModel.getStatus());
            // Each field reads ":  " followed by the value. TextUtils.isEmpty is true for both
            // null and "", so an empty bank name shows as ":  NA".
            binding.bankName.setText(String.format(":  %s", !TextUtils.isEmpty(bankDetailsModel.getBankname()) ? bankDetailsModel.getBankname() : "NA"));
            binding.userDetails.setText(String.format(":  %s", !TextUtils.isEmpty(bankDetailsModel.getUserDetails()) ? bankDetailsModel.getUserDetails() : "NA"));
            binding.accountName.setText(String.format(":  %s", !TextUtils.isEmpty(bankDetailsModel.getAcountname()) ? bankDetailsModel.getAcountname() : "NA"));
            binding.accountNumber.setText(String.format(":  %s", !TextUtils.isEmpty(bankDetailsModel.getAccountno()) ? bankDetailsModel.getAccountno() : "NA"));
            binding.ifscCode.setText(String.format(":  %s", !TextUtils.isEmpty(bankDetailsModel.getIFSCCode()) ? bankDetailsModel.getIFSCCode() : "NA"));
        }
    }

    /**
     * Implemented by the screen hosting the list, which receives the full model of the row whose
     * edit control was tapped.
     */
    public interface ItemSelectListener {
        void onItemSelected(BankDetailsModel bankDetailsModel);
    }
}
