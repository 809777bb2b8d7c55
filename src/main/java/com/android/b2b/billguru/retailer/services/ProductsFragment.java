/*
 * Shows the product list fetched from the server and opens a product's details when a row is
 * tapped. onResume fetches the list again each time the screen resumes with a network connection.
 * The result goes into mProductList and then to the adapter, with an empty message shown when no
 * products come back or the call fails. Row taps arrive through the ItemSelectListener callback,
 * and a separate button opens the purchase report screen.
 */
package com.android.b2b.billguru.retailer.services;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.BuyProductLayoutBinding;
import com.android.b2b.billguru.models.ProductModel;
import com.android.b2b.billguru.models.ProductResponse;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.adapter.BuyProductAdapter;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsFragment extends BaseFragment implements BuyProductAdapter.ItemSelectListener {

    private static final String TAG = "ProductsFragment";

    private BuyProductLayoutBinding binding;
    /**
     * Replaced by the server's list on each successful fetch.
     */
    private List<ProductModel> mProductList;
    private BuyProductAdapter mAdapter;

    public ProductsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = BuyProductLayoutBinding.inflate(inflater);
        // The fragment passes itself as the listener, so taps on rows call onItemClick.
        mAdapter = new BuyProductAdapter(this);
        binding.recyclerView.setAdapter(mAdapter);
        binding.productReport.setOnClickListener(v -> Navigation.findNavController(v).navigate(R.id.buyProductReportFragment));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the list when the user returns from the details or
        // purchase screens.
        if (Utils.isNetworkConnected(getActivity())) {
            fetchProducts();
        }
    }

    private void fetchProducts() {
        if (getActivity() == null) {
            return;
        }

        // The loader stays visible until onResponse or onFailure hides it.
        showLoader(true);

        Map<String, String> param = new HashMap<>();
        param.put("UName", AppPreference.getInstance(getActivity()).getUserName());
        param.put("Password", AppPreference.getInstance(getActivity()).getPassword());

        RetrofitClient.getRetroFitService().fetchProducts(param).enqueue(new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    ProductResponse productResponse = response.body();
                    // "1" means success; any other status shows the server's Remarks text and the
                    // empty message.
                    if (productResponse.getResponseStatus().equals("1")) {
                        mProductList = productResponse.getList();
                        updateAdapter();
                    } else {
                        showEmptyMessage(true);
                        Utils.showPopUpMessage(getActivity(), null, productResponse.getRemarks());
                    }
                } else {
                    showEmptyMessage(true);
                    Utils.showPopUpMessage(getActivity(), null, "Api issue.");
                }
                // Hides the loader after every onResponse branch.
                showLoader(false);
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                showLoader(false);
                showEmptyMessage(true);
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    private void updateAdapter() {
        // A null or empty list shows the empty message, and the adapter still gets the list, so
        // old rows are replaced.
        if (mProductList == null || mProductList.size() == 0) {
            showEmptyMessage(true);
        } else {
            showEmptyMessage(false);
        }
        mAdapter.updateList(mProductList);
    }

    private void showLoader(boolean status) {
        binding.progressBar.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    private void showEmptyMessage(boolean status) {
        binding.emptyMsg.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(ProductModel model) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("productId", model.getId());
            Navigation.findNavController(binding.getRoot()).navigate(R.id.product_details_fragment, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showPopUpMessage(getActivity(), null, "Product details missing.");
        }
    }
}
