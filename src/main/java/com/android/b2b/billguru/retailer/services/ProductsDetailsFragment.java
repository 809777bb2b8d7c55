/*
 * Loads one product's details from the server, shows them with a rotating image banner, and
 * forwards the product to the purchase screen. getProductDescription() sends the stored
 * credentials and the productId argument. On a status of "1" it fills the title, price and
 * description, keeps the name, price and main image for buyProduct(), rebuilds imageList from
 * Image1 to Image3 and calls updateBannerList(). The banner advances through a Handler runnable
 * that reposts itself every 3 seconds. A page listener keeps currentPosition one page ahead of the
 * page shown, and onDestroyView removes any pending post.
 */
package com.android.b2b.billguru.retailer.services;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ProductDetailsFragmentBinding;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.adapter.SlideViewPagerAdapter;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsDetailsFragment extends BaseFragment {

    private static final String TAG = "ProductsDetails";

    private ProductDetailsFragmentBinding binding;
    private SlideViewPagerAdapter slideViewPagerAdapter;
    /**
     * The same list instance is given to the adapter and refilled by each fetch.
     */
    private List<String> imageList;
    private Handler handler;
    private Runnable runnable;
    /**
     * Index of the next page to show; it starts at 1 so the first automatic advance moves from
     * page 0 to page 1.
     */
    private int currentPosition = 1;
    private String productId, productName, productPrice, productImage;

    public ProductsDetailsFragment() {
        // Created in the constructor so it exists before onCreateView passes it to the adapter.
        imageList = new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ProductDetailsFragmentBinding.inflate(inflater);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("productId")) {
            productId = bundle.getString("productId");

        }

        // Without a connection nothing is fetched, and the screen stays empty.
        if (Utils.isNetworkConnected(getActivity())) {
            getProductDescription();
        }

        // Forwards whatever the fetch has stored so far; fields the response did not fill stay
        // null.
        binding.buyProduct.setOnClickListener(v -> buyProduct());

        slideViewPagerAdapter = new SlideViewPagerAdapter(getContext(), imageList);
        binding.viewPager.setAdapter(slideViewPagerAdapter);

        setUpPageScrollListener();
        // Creates the handler and runnable that scheduleBanner() needs, before the fetch response
        // arrives and calls it.
        setUpBannerScrolling();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending advance so the runnable does not touch the pager after the view is
        // gone.
        discardBannerSchedule();
    }

    private void setUpPageScrollListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called during user swipes as well as automatic ones, so the next automatic
                // advance continues from the page being scrolled rather than an older index.
                currentPosition = position + 1;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Advances the banner one page and wraps to the start after the last image
    private void setUpBannerScrolling() {
        handler = new Handler();
        runnable = () -> {
            // Wraps after the last page: with 3 images, currentPosition reaches 3 after page 2 is
            // shown, equals the size, and resets to 0.
            if (currentPosition == imageList.size()) {
                currentPosition = 0;
            }
            // Shows currentPosition and then moves it on by one; the scroll callback may set it
            // again as the page animates.
            binding.viewPager.setCurrentItem(currentPosition++);
            // Reposts itself, so the banner keeps turning until discardBannerSchedule() removes
            // it.
            scheduleBanner();
        };
    }

    private void updateBannerList() {
        // With no images the pager is hidden and no rotation is scheduled.
        if (imageList == null || imageList.size() <= 0) {
            binding.viewPager.setVisibility(View.GONE);
            return;
        }
        binding.viewPager.setVisibility(View.VISIBLE);
        slideViewPagerAdapter.updateList(imageList);
        scheduleBanner();
    }

    private void scheduleBanner() {
        // Clears any pending post first, so at most one advance is ever waiting.
        discardBannerSchedule();
        // Zero or one image needs no rotation.
        if (imageList == null || imageList.size() <= 1) {
            return;
        }
        handler.postDelayed(runnable, 3000);
    }

    private void discardBannerSchedule() {
        handler.removeCallbacks(runnable);
    }

    private void buyProduct() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("productId", productId);
            bundle.putString("productName", productName);
            bundle.putString("productPrice", productPrice);
            bundle.putString("productImage", productImage);
            Navigation.findNavController(binding.getRoot()).navigate(R.id.product_purchase_fragment, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showPopUpMessage(getActivity(), null, "Product details missing.");
        }
    }

    private void getProductDescription() {

        // Nothing is requested without an attached activity or a product id.
        if (getActivity() == null || TextUtils.isEmpty(productId)) {
            return;
        }

        showProgressDialog("Fetching product details");
        Map<String, String> param = new HashMap<>();
        param.put("UName", AppPreference.getInstance(getActivity()).getUserName());
        param.put("Password", AppPreference.getInstance(getActivity()).getPassword());

        param.put("Productid", productId);
        RetrofitClient.getRetroFitService().getProductDescription(param).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    try {
                        JsonObject jsonObject = response.body();
                        // "1" means success; any other status shows the server's Remarks text
                        // instead.
                        String responseStatus = jsonObject.get("ResponseStatus").getAsString();
                        if (responseStatus.equals("1")) {

                            JsonArray dataArray = jsonObject.getAsJsonArray("Data");
                            // Only the first element of Data is used; an empty or missing array
                            // throws and falls into the catch below.
                            JsonObject data = dataArray.get(0).getAsJsonObject();

                            // Each field is applied only when it is present and not JSON null, so
                            // missing fields keep their earlier values.
                            if (data.has("Name") && !data.get("Name").isJsonNull()) {
                                productName = data.get("Name").getAsString();
                                binding.productTitle.setText(productName);
                            }

                            if (data.has("Price") && !data.get("Price").isJsonNull()) {
                                productPrice = data.get("Price").getAsString();
                                binding.productCost.setText("₹ " + productPrice);
                            }


                            if (data.has("Description") && !data.get("Description").isJsonNull()) {
                                binding.productDesc.setText(data.get("Description").getAsString());
                            }

                            if (data.has("MainImage") && !data.get("MainImage").isJsonNull()) {
                                productImage = data.get("MainImage").getAsString();
                            }

                            // Cleared before refilling so a repeated fetch does not duplicate
                            // images.
                            imageList.clear();

                            if (data.has("Image1") && !data.get("Image1").isJsonNull()) {
                                imageList.add(data.get("Image1").getAsString());
                            }

                            if (data.has("Image2") && !data.get("Image2").isJsonNull()) {
                                imageList.add(data.get("Image2").getAsString());
                            }

                            if (data.has("Image3") && !data.get("Image3").isJsonNull()) {
                                imageList.add(data.get("Image3").getAsString());
                            }
                            updateBannerList();


                        } else {
                            String remarks = jsonObject.get("Remarks").getAsString();
                            Utils.showPopUpMessage(getActivity(), null, remarks);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showPopUpMessage(getActivity(), null, "Api issue.");
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Api issue.");

                }
                // Closes the progress dialog after each onResponse branch, including those that
                // show an error.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissProgressDialog();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());

            }
        });
    }
}
