/*
 * Lists purchase report entries, one row per ProductReportModel with eight labelled fields.
 * updateList replaces the list and redraws every row. An item listener is taken in the constructor
 * and stored.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.BuyProductReportItemBinding;
import com.android.b2b.billguru.models.ProductReportModel;

import java.util.List;

public class BuyProductReportAdapter extends RecyclerView.Adapter<BuyProductReportAdapter.ViewUserViewHolder> {

    /**
     * Null until updateList is first called; getItemCount treats that as zero rows.
     */
    private List<ProductReportModel> viewUserModels;
    private ItemSelectListener listener;

    public BuyProductReportAdapter(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void updateList(List<ProductReportModel> viewUserModels) {
        this.viewUserModels = viewUserModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BuyProductReportItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.buy_product_report_item, parent, false);
        return new ViewUserViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewUserViewHolder holder, int position) {
        holder.bind(viewUserModels.get(position));
    }

    @Override
    public int getItemCount() {
        return viewUserModels == null ? 0 : viewUserModels.size();
    }


    public class ViewUserViewHolder extends RecyclerView.ViewHolder {

        private BuyProductReportItemBinding binding;

        /**
         * No click handlers are attached to the row views.
         */
        public ViewUserViewHolder(@NonNull BuyProductReportItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(ProductReportModel model) {
            // Every field shows ":  " followed by its value, or "NA" when the value is null or
            // empty. An empty amount, for example, reads ":  NA".
            binding.amount.setText(String.format(":  %s", !TextUtils.isEmpty(model.getAmount()) ? model.getAmount() : "NA"));
            binding.id.setText(String.format(":  %s", !TextUtils.isEmpty(model.getId()) ? model.getId() : "NA"));
            binding.userDetails.setText(String.format(":  %s", !TextUtils.isEmpty(model.getUserDetails()) ? model.getUserDetails() :"NA"));
            binding.operatorName.setText(String.format(":  %s", !TextUtils.isEmpty(model.getOperatorname()) ? model.getOperatorname() : "NA"));
            binding.number.setText(String.format(":  %s", !TextUtils.isEmpty(model.getNumber()) ? model.getNumber() : "NA"));
            binding.newBalance.setText(String.format(":  %s", !TextUtils.isEmpty(model.getNewbal()) ? model.getNewbal() : "NA"));
            binding.commission.setText(String.format(":  %s", !TextUtils.isEmpty(model.getCommission()) ? model.getCommission() : "NA"));
            binding.rechargeDate.setText(String.format(":  %s", !TextUtils.isEmpty(model.getRechargedate()) ? model.getRechargedate() : "NA"));
        }
    }

    public interface ItemSelectListener {
        /**
         * Reports a row position, not a model object.
         */
        void onItemClick(int position);
    }
}
