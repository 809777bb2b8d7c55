/*
 * Shows a list of beneficiaries in a RecyclerView and passes taps on each row's pay, validate and
 * delete icons to a listener given at construction. updateList replaces the list by reference and
 * redraws every row. Before the first updateList call, the adapter reports zero rows. Click
 * handlers are attached once per view holder. Each handler looks up its item by adapter position
 * at tap time, so a recycled holder reports the row it currently shows.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.BeneficiaryItemBinding;
import com.android.b2b.billguru.models.DMT7BeneficiaryModel;

import java.util.List;

public class DMT7BeneficiaryAdapter extends RecyclerView.Adapter<DMT7BeneficiaryAdapter.BeneficiaryViewHolder> {

    /**
     * Null until updateList is first called; getItemCount treats null as an empty list.
     */
    private List<DMT7BeneficiaryModel> beneficiaryList;
    private DMT7BeneficiaryItemSelectListener listener;

    public DMT7BeneficiaryAdapter(DMT7BeneficiaryItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list object itself and asks the RecyclerView to rebind every visible row, so
     * later edits to that same list appear only after another notify call.
     */
    public void updateList(List<DMT7BeneficiaryModel> beneficiaryList) {
        this.beneficiaryList = beneficiaryList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BeneficiaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        BeneficiaryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                , R.layout.beneficiary_item
                , parent
                , false);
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

        public BeneficiaryViewHolder(BeneficiaryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The position is read at click time rather than fixed in bind, so it stays correct
            // after the holder is reused. A NO_POSITION result, seen while a row is being removed
            // or the data reset, drops the tap.
            binding.payIv.setOnClickListener(view -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onPaySelected(beneficiaryList.get(getAdapterPosition()));
            });
            binding.validateIv.setOnClickListener(view -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onValidateSelected(beneficiaryList.get(getAdapterPosition()));
            });
            binding.deleteIv.setOnClickListener(view -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onDeleteSelected(beneficiaryList.get(getAdapterPosition()));
            });
        }

        void bind(DMT7BeneficiaryModel item) {
            // Each value gets a colon and two spaces in front, so an account of 1234 shows as ":
            // 1234"; a null getter result is formatted as the text "null".
            binding.name.setText(String.format(":  %s", item.getName()));
            binding.accountNo.setText(String.format(":  %s", item.getAccount()));
            binding.bankIfsc.setText(String.format(":  %s", item.getIfsc()));
        }
    }

    /**
     * The owning screen implements this; each callback receives the model object taken from the
     * adapter's list.
     */
    public interface DMT7BeneficiaryItemSelectListener{
        void onPaySelected(DMT7BeneficiaryModel model);
        void onValidateSelected(DMT7BeneficiaryModel model);
        void onDeleteSelected(DMT7BeneficiaryModel model);
    }
}
