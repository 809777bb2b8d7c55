/*
 * Shows products as a grid or list of image, name and price, and hands the tapped ProductModel to
 * a listener. updateList swaps in a new list and refreshes every row. Binding loads the product
 * image with Glide from a fixed base address joined to the product's image path.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ProductItemBinding;
import com.android.b2b.billguru.models.ProductModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class BuyProductAdapter extends RecyclerView.Adapter<BuyProductAdapter.ViewUserViewHolder> {

    /**
     * Null until updateList is called, in which case the adapter shows no rows.
     */
    private List<ProductModel> viewUserModels;
    private ItemSelectListener listener;

    public BuyProductAdapter(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void updateList(List<ProductModel> viewUserModels) {
        this.viewUserModels = viewUserModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProductItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.product_item, parent, false);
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

        private ProductItemBinding binding;

        public ViewUserViewHolder(@NonNull ProductItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The tapped item is looked up by the holder's adapter position when the click
            // happens.
            binding.getRoot().setOnClickListener(v -> {
                listener.onItemClick(viewUserModels.get(getAdapterPosition()));
            });
        }

        void bind(ProductModel model) {
            try {
                // The image path from the model is appended directly to a fixed base address, so
                // it has to start with the path separator the server expects.
                String url = "http://login.retail.example" + model.getMainImage();
                Glide.with(binding.productImage.getContext()).load(url).into(binding.productImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            binding.productDesc.setText(!TextUtils.isEmpty(model.getName()) ? model.getName() : "NA");
            // An empty or null name or price shows "NA". A price of "250" is shown as "₹ 250".
            binding.productCost.setText(!TextUtils.isEmpty(model.getPrice()) ? "₹ " + model.getPrice() : "NA");
        }
    }

    public interface ItemSelectListener {
        void onItemClick(ProductModel product);
    }
}
