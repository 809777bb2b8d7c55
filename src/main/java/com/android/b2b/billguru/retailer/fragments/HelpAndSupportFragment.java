/*
 * Fetches the support contact details for the signed-in user as soon as the view is created. It
 * fills five text views from the first element of the response's Data array. The stored user name
 * and password form the request body, and a progress dialog created in onCreateView is shown for
 * the call and dismissed in both callbacks. When Status is not "Success" the server's Remarks
 * appear in a popup, and a non-2xx response shows a fixed retry message.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.HelpAndSupportFragmentBinding;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpAndSupportFragment extends BaseFragment {

    private static final String TAG = "HelpAndSupportFrag";

    private HelpAndSupportFragmentBinding binding;

    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = HelpAndSupportFragmentBinding.inflate(inflater);
        // Created once per view so both callbacks dismiss the same instance that fetchHelpDetails
        // shows.
        progressDialog = new ProgressDialog(getActivity());


        // Runs on every view creation, so coming back to this screen fetches again.
        fetchHelpDetails();

        return binding.getRoot();
    }

    private void fetchHelpDetails() {


        if (getActivity() == null) {

            return;
        }

        progressDialog.setMessage("Processing...");
        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());

        RetrofitClient.getRetroFitService().getHelpSupportDetails(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());

                if (response.isSuccessful()) {

                    JsonObject resp = response.body();


                    // This is an exact, case-sensitive match. Any other value, such as "success",
                    // takes the Remarks branch.
                    if (resp.get("Status").getAsString().equals("Success")) {


                        // A JSON null Data becomes an empty array, so the size check below skips
                        // filling and the views keep their layout text.
                        JsonArray data = resp.get("Data").isJsonNull() ? new JsonArray() : resp.get("Data").getAsJsonArray();


                        if (!data.isJsonNull() && data.size() > 0 ) {

                            if ( !data.get(0).isJsonNull() ) {

                                // Only the first element is used, and any further elements are
                                // ignored.
                                JsonObject object = data.get(0).getAsJsonObject();

                                // Each view shows "NA" when its value is JSON null. The same
                                // pattern repeats for the four fields below.
                                binding.panCard.setText(!object.get("Pancardno").isJsonNull() ?
                                        object.get("Pancardno").getAsString() : "NA");
                                binding.aeps.setText(!object.get("AepsNo").isJsonNull() ?
                                        object.get("AepsNo").getAsString() : "NA");
                                binding.rechargeNo.setText(!object.get("RechargeNo").isJsonNull() ?
                                        object.get("RechargeNo").getAsString() : "NA");
                                binding.walletReqNo.setText(!object.get("WalletreqNo").isJsonNull() ?
                                        object.get("WalletreqNo").getAsString() : "NA");
                                binding.careEmailId.setText(!object.get("CareEmailId").isJsonNull() ?
                                        object.get("CareEmailId").getAsString() : "NA");
                            }



                        }

                    } else {

                        String remarks = resp.get("Remarks").getAsString();

                        Utils.showPopUpMessage(getActivity(), null, remarks);


                    }

                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Failed to fetch help details. Please try again.");
                }

                // Reached on every onResponse path that does not throw, after any popup has been
                // shown.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                // The popup text is the failure's own message, with no fixed fallback.
                Utils.showPopUpMessage(getActivity(), null,t.getMessage());
                progressDialog.dismiss();
            }
        });
    }
}
