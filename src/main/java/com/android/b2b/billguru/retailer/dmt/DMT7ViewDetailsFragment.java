/*
 * Loads and shows the transfer limits of one sender, whose mobile number arrives in the fragment
 * arguments under "mobileNo". onCreateView binds the two limit TextViews and then calls
 * fetchLimit. fetchLimit sends the stored credentials and the number through validateSenderDMT7
 * asynchronously. A progress dialog stays up until the call ends, and then either the total and
 * remaining limits are filled in or a popup explains the failure.
 */
package com.android.b2b.billguru.retailer.dmt;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class DMT7ViewDetailsFragment extends Fragment {
    private ProgressDialog progressDialog;
    private AppPreference mPref;
    private TextView availableLimitTv, totalLimitTvl;
    private String mobileNumber;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dmt4_view_details, container, false);
        progressDialog = new ProgressDialog(getActivity());
        mPref = AppPreference.getInstance(getActivity());
        availableLimitTv = view.findViewById(R.id.available_limit_tv);
        totalLimitTvl = view.findViewById(R.id.total_limit_tv);
        // getArguments() can return null; the catch then leaves mobileNumber null, so fetchLimit
        // returns without making a request.
        try {
            Bundle bundle = getArguments();
            mobileNumber = bundle.getString("mobileNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        fetchLimit();
        return view;
    }

    private void fetchLimit() {
        // With no number, no dialog is shown and both TextViews keep the text from the layout.
        if (TextUtils.isEmpty(mobileNumber))
            return;

        progressDialog.setMessage("Processing...");
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("MobileNo", mobileNumber);

        RetrofitClient.getRetroFitService().validateSenderDMT7(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is dismissed before any branching, so it closes on every success,
                // error and exception path.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject result = response.body();
                    try {
                        // The status is compared to "1" without regard to case; any other value
                        // shows the server's Remarks text.
                        if (result.get("ResponseStatus").getAsString().equalsIgnoreCase("1")) {
                            JsonObject data = result.get("Data").getAsJsonObject();
                            String total = data.get("total_limit").getAsString();
                            String remainingLimit = data.get("remaining_limit").getAsString();
                            // An empty limit string leaves that TextView unchanged rather than
                            // blanking it.
                            if (!TextUtils.isEmpty(remainingLimit))
                                availableLimitTv.setText(remainingLimit);

                            if (!TextUtils.isEmpty(total))
                                totalLimitTvl.setText(total);
                        } else {
                            Utils.showPopUpMessage(getActivity(), null, result.get("Remarks").getAsString());
                        }
                    } catch (Exception e) {
                        // A null body, a missing key or a Data value that is not an object throws
                        // here and lands in this generic message.
                        e.printStackTrace();
                        Utils.showPopUpMessage(getActivity(), null, "Something went wrong.");
                    }
                } else
                    Utils.showPopUpMessage(getActivity(), null, "Could not fetch limits.");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }
}
