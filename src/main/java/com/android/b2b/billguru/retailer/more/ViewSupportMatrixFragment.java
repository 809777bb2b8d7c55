/*
 * Fetches the support contacts each time the view is created and shows them as one text block. The
 * request carries the stored user name and password. A progress dialog spans the call, and both
 * callbacks dismiss it. On ResponseStatus "1" each Data entry becomes one line. A null body, any
 * other status or a network failure shows a popup instead.
 */
package com.android.b2b.billguru.retailer.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.ViewSupportMatrixFragmentBinding;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Whom the user can call for support (UserService/GetsupportMviewchiled): one line per Data entry
 * {UserType, Name, MobileNo, EmailId}.
 */
public class ViewSupportMatrixFragment extends BaseFragment {
    private ViewSupportMatrixFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. The fragment framework attaches the returned root.
        binding = ViewSupportMatrixFragmentBinding.inflate(inflater);
        fetchSupportMatrix();
        return binding.getRoot();
    }

    private void fetchSupportMatrix() {
        // Returns without a request or a dialog when the fragment is detached, since the
        // preferences need an Activity.
        if (getActivity() == null) return;
        // Must be paired with dismissProgressDialog, which both callbacks call first.
        showProgressDialog("Processing...");
        Map<String, String> map = new HashMap<>();
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        RetrofitClient.getRetroFitService().getViewSupportMatrix(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                dismissProgressDialog();
                JsonObject resp = response.body();
                // A null body comes from a non-2xx reply or an empty one.
                if (resp == null) {
                    Utils.showPopUpMessage(getActivity(), null, "Failed to fetch the support matrix. Please try again.");
                } else if (resp.get("ResponseStatus").getAsString().equals("1")) {
                    StringBuilder text = new StringBuilder();
                    // Each entry becomes one line. For example, {UserType: "U", Name: "N",
                    // MobileNo: "M", EmailId: "E"} gives "U: N, M, E" plus a newline.
                    for (JsonElement element : resp.getAsJsonArray("Data")) {
                        JsonObject row = element.getAsJsonObject();
                        text.append(row.get("UserType").getAsString()).append(": ").append(row.get("Name").getAsString())
                                .append(", ").append(row.get("MobileNo").getAsString())
                                .append(", ").append(row.get("EmailId").getAsString()).append('\n');
                    }
                    // trim drops the last newline. An empty Data array leaves the text empty.
                    binding.supportMatrix.setText(text.toString().trim());
                } else {
                    Utils.showPopUpMessage(getActivity(), null, resp.get("Remarks").getAsString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                dismissProgressDialog();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }
}
