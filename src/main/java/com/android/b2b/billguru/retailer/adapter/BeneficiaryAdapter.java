/*
 * Lists DMT4 beneficiaries, showing name, account number and IFSC per row, and passes pay,
 * validate and delete taps to a listener. The list is replaced wholesale through updateList. Click
 * handlers are set once per holder and look up the row's item at the moment of the tap.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.BeneficiaryItemBinding;
import com.android.b2b.billguru.models.DMT4BeneficiaryModel;

import java.util.List;

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder> {

    /**
     * Null until updateList is first called; getItemCount then reports zero rows.
     */
    private List<DMT4BeneficiaryModel> beneficiaryList;
    private BeneficiaryItemSelectListener listener;

    public BeneficiaryAdapter(BeneficiaryItemSelectListener listener) {
        this.listener = listener;
    }

    public void updateList(List<DMT4BeneficiaryModel> beneficiaryList) {
        this.beneficiaryList = beneficiaryList;
        // A full refresh with no per-item diffing, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BeneficiaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BeneficiaryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.beneficiary_item, parent, false);
        return new BeneficiaryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BeneficiaryViewHolder holder, int position) {
        holder.bind(beneficiaryList.get(position));
    }

    @Override
    public int getItemCount() {
        return beneficiaryList == null ? 0 : beneficiaryList.size();
    }

    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {

        private BeneficiaryItemBinding binding;

        public BeneficiaryViewHolder(@NonNull BeneficiaryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The position is read at tap time, not at bind time, so a recycled holder always
            // reports its current item. Taps are ignored while the position is NO_POSITION, for
            // example during a removal.
            binding.payIv.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onPaySelected(beneficiaryList.get(getAdapterPosition()));
            });
            binding.validateIv.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onValidateSelected(beneficiaryList.get(getAdapterPosition()));
            });
            binding.deleteIv.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onDeleteSelected(beneficiaryList.get(getAdapterPosition()));
            });
        }

        void bind(DMT4BeneficiaryModel model) {
            // Each value is shown after a ":  " prefix. A null value appears as "null", because
            // String.format prints null that way.
            binding.name.setText(String.format(":  %s", model.getName()));
            binding.accountNo.setText(String.format(":  %s", model.getAccount()));
            binding.bankIfsc.setText(String.format(":  %s", model.getIfsc()));
        }
    }

    /**
     * Receives the whole beneficiary model for each action, not a row position.
     */
    public interface BeneficiaryItemSelectListener {
        void onPaySelected(DMT4BeneficiaryModel beneficiary);
        void onValidateSelected(DMT4BeneficiaryModel beneficiary);
        void onDeleteSelected(DMT4BeneficiaryModel beneficiary);
    }
}
