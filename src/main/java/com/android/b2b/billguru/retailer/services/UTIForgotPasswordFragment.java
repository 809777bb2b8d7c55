/*
 * Asks the user to confirm, then posts a forgot-password request built from the stored user name
 * and password plus a fixed "url" value. It shows the server's "Remarks" text, or an error
 * message. The request button and a progress dialog mark the request in flight, and both callbacks
 * undo them.
 */
package com.android.b2b.billguru.retailer.services;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.UtiForgotPasswordBinding;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UTIForgotPasswordFragment extends BaseFragment {
    /**
     * Created in onCreateView, shown in requestForgotPassword and dismissed in both callbacks, so
     * onCreateView must run before any request.
     */
    private ProgressDialog progressDialog;

    private UtiForgotPasswordBinding binding;

    public static UTIForgotPasswordFragment newInstance() {
        return new UTIForgotPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UtiForgotPasswordBinding.inflate(inflater);

        progressDialog = new ProgressDialog(getActivity());
        binding.reqPassword.setOnClickListener(v -> {
            confirmation();
        });

        return binding.getRoot();
    }

    private void confirmation() {
        if (getActivity() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(" Are you sure, you want to request for Forgot Password.");
        // The request is sent only when Utils.isNetworkConnected returns true. Otherwise OK just
        // closes the dialog.
        builder.setPositiveButton("OK", (dialog, which) -> {
            if (Utils.isNetworkConnected(getActivity()))
                requestForgotPassword();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    private void requestForgotPassword() {
        if (getActivity() == null)
            return;
        binding.reqPassword.setEnabled(false);
        progressDialog.setMessage("Processing...");
        progressDialog.show();
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("UserName", appPreference.getUserName());
        map.put("Password", appPreference.getPassword());
        // Sent unchanged with every request.
        map.put("url", "login.portal.example");
        Call<JsonObject> call = RetrofitClient.getRetroFitService().requestForgotPassword(map);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                // A successful response with no body or no "Remarks" closes the progress dialog
                // without any message.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    if (jsonObject != null && jsonObject.has("Remarks")) {
                        String msg = jsonObject.get("Remarks").getAsString();
                        Utils.showPopUpMessage(getActivity(), null, msg);
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Could not fetch data");
                }
                // Re-enabled on every response and on failure, so the user can ask again.
                binding.reqPassword.setEnabled(true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                binding.reqPassword.setEnabled(true);
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }
}
