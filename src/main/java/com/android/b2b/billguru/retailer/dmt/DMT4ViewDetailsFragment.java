/*
 * Looks up a DMT4 sender on every view creation and fills two limit fields from the reply. The
 * request carries the stored user name and password plus the sender's mobile number from the
 * arguments. On ResponseCode "1" the limits are read from Data.data.remitter. Any other code shows
 * the server's Remarks, a reply that cannot be parsed shows a fixed message, and a network failure
 * shows the error's message.
 */
package com.android.b2b.billguru.retailer.dmt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the DMT4 sender's total and remaining limits, read from the remitter of the sender lookup.
 */
public class DMT4ViewDetailsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dmt4_view_details, container, false);
        TextView availableLimitTv = view.findViewById(R.id.available_limit_tv);
        TextView totalLimitTv = view.findViewById(R.id.total_limit_tv);
        AppPreference mPref = AppPreference.getInstance(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        // The arguments must be present and hold the number under DMT4DetailsFragment.MOBILE_NO. A
        // missing bundle throws here, before any request is sent.
        params.put("MobileNo", getArguments().getString(DMT4DetailsFragment.MOBILE_NO));
        // The request is asynchronous. The callback writes into the two TextViews captured above
        // once the reply arrives.
        RetrofitClient.getRetroFitService().validateSender(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The catch covers a null body, as Retrofit gives for a non-2xx reply, and any
                // missing key along the path. Both cases end in the generic message.
                try {
                    JsonObject result = response.body();
                    if (result.get("ResponseCode").getAsString().equals("1")) {
                        JsonObject remitter = result.getAsJsonObject("Data").getAsJsonObject("data")
                                .getAsJsonObject("remitter");
                        // remaining_limit fills the available-limit field and total_limit fills
                        // the total-limit field.
                        availableLimitTv.setText(remitter.get("remaining_limit").getAsString());
                        totalLimitTv.setText(remitter.get("total_limit").getAsString());
                    } else {
                        Utils.showPopUpMessage(getActivity(), null, result.get("Remarks").getAsString());
                    }
                } catch (Exception e) {
                    Utils.showPopUpMessage(getActivity(), null, "Could not fetch limits.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
        return view;
    }
}
