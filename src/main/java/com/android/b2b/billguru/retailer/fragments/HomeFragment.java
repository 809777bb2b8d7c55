/*
 * Shows the retailer's dashboard as four tiles: success, pending, refund and failure. onCreateView
 * labels and colours the tiles, and a single network request, sent with the stored user name and
 * password, fills them. Each tile's text comes from the retailer_dashboard format string applied
 * to a pair of values, for example getSuccessA and getSuccessC. The request starts on every view
 * creation. A ResponseStatus other than "1" shows the server's remarks instead of filling the
 * tiles. Both callbacks call the inherited dismissProgressDialog.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.RetailerHomeFragmentBinding;
import com.android.b2b.billguru.models.RetailerDashBoard;
import com.android.b2b.billguru.models.RetailerDashResponse;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment {

    private RetailerHomeFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Utils.ap(getActivity());
        binding = RetailerHomeFragmentBinding.inflate(inflater);


        // Only the headers and amount colours are set here, and the amounts keep their layout text
        // until the response arrives.
        binding.success.header.setText("Success");
        binding.pending.header.setText("Pending");
        binding.refund.header.setText("Refund");
        binding.failure.header.setText("Failure");


        // The single-argument getColor ignores the theme, and only the amount text is coloured,
        // not the headers.
        binding.success.amount.setTextColor(getResources().getColor(R.color.color_green));
        binding.pending.amount.setTextColor(getResources().getColor(R.color.color_yellow));
        binding.refund.amount.setTextColor(getResources().getColor(R.color.tint_primary));
        binding.failure.amount.setTextColor(getResources().getColor(R.color.color_red));


        getDetails();
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setUp(getActivity());
    }

    private void getDetails() {


        // Skips the request once the fragment is detached, since the preferences need the activity
        // as context.
        if (getActivity() == null) {
            return;
        }

        AppPreference pref = AppPreference.getInstance(getActivity());

        try {


            Map<String, String> pram = new HashMap<>();
            pram.put("UserName", pref.getUserName());
            pram.put("Password", pref.getPassword());

            // Sent once per view creation, and both callbacks write into the current binding.
            RetrofitClient.getRetroFitService().getRetailerDashboard(pram).enqueue(new Callback<RetailerDashResponse>() {
                @Override
                public void onResponse(Call<RetailerDashResponse> call, Response<RetailerDashResponse> response) {


                    if (response.isSuccessful()) {


                        RetailerDashResponse dashResponse = response.body();

                        try {

                            // Compared ignoring case. A null body or a null status throws here,
                            // and the catch below shows the generic message.
                            if (dashResponse.getResponseStatus().equalsIgnoreCase("1")) {

                                RetailerDashBoard dash = dashResponse.getRetailerDashBoard();

                                // A successful status without a dashboard object leaves the tiles
                                // as they are and shows no message.
                                if (dash != null) {


                                    // A tile reads "NA" only when its first value is null; the
                                    // second value goes into the format without a check.
                                    binding.success.amount.setText(dash.getSuccessA() != null ?
                                            String.format(getString(R.string.retailer_dashboard), dash.getSuccessA(), dash.getSuccessC()) : "NA");

                                    binding.pending.amount.setText(dash.getPendingA() != null ?
                                            String.format(getString(R.string.retailer_dashboard), dash.getPendingA(), dash.getPendingC()) : "NA");

                                    binding.refund.amount.setText(dash.getRefundA() != null ?
                                            String.format(getString(R.string.retailer_dashboard), dash.getRefundA(), dash.getRefundC()) : "NA");

                                    binding.failure.amount.setText(dash.getFailureA() != null ?
                                            String.format(getString(R.string.retailer_dashboard), dash.getFailureA(), dash.getFailureC()) : "NA");
                                }


                            } else {

                                Utils.showPopUpMessage(getActivity(), null, dashResponse.getRemarks());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showPopUpMessage(getActivity(), null, "Something went wrong");
                        }

                    }

                    // Reached for every response, including non-2xx codes, which show no message.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<RetailerDashResponse> call, Throwable t) {

                    dismissProgressDialog();
                    Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
