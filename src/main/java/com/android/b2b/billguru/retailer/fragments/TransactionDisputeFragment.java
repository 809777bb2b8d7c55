/*
 * Lets the user dispute one transaction by typing a remark and posting it to the dispute service,
 * together with the stored user name and password and the transaction id and number read from the
 * navigation arguments. onCreateView wires the submit button, reads the arguments into mId and
 * mNumber, and attaches a watcher that restyles the remark box as it empties or fills. A tap
 * disables the button before submitDispute runs. Validation failures, HTTP errors and network
 * failures turn it back on, while a successful reply leaves it off. The service's Remarks text, or
 * an error message, is shown in a popup.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.DisputeFragmentBinding;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionDisputeFragment extends BaseFragment {
    private static final String TAG = "TransactionDisputeFrg";
    private DisputeFragmentBinding binding;
    /**
     * Transaction id and number from the navigation arguments. submitDispute sends them as TranId
     * and Number, so they are only filled once onCreateView has run.
     */
    private String mId, mNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DisputeFragmentBinding.inflate(inflater);
        // The button is disabled before the request is built, so further taps do nothing while a
        // call is in flight. Each path in submitDispute that should allow a retry turns it back
        // on.
        binding.submitDispute.setOnClickListener(v -> {
            binding.submitDispute.setEnabled(false);
            submitDispute();
        });

        TransactionDisputeFragmentArgs args = TransactionDisputeFragmentArgs.fromBundle(this.getArguments());
        mId = args.getId();
        mNumber = args.getNumber();

        registerTextWatcher();

        return binding.getRoot();
    }

    /**
     * Submit dispute
     */
    private void submitDispute() {
        // A blank remark stops here. The button has to be re-enabled, or the user could not submit
        // again after typing a remark.
        if (!validate()) {
            binding.submitDispute.setEnabled(true);
            return;
        }
        // Preferences and popups both need the activity, so nothing is sent without one. On this
        // path the button is left disabled.
        if (getActivity() == null) return;

        showProgressDialog("Processing...");

        // Form fields of the request: credentials from AppPreference, the transaction from the
        // arguments, and the remark with surrounding spaces trimmed. validate checks the untrimmed
        // text.
        Map<String, String> map = new HashMap<>();
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        map.put("TranId", mId);
        map.put("Number", mNumber);
        map.put("Remark", binding.remarkEt.getText().toString().trim());

        Call<JsonObject> submitDispute = RetrofitClient.getRetroFitService().submitDispute(map);
        submitDispute.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                // Only the HTTP status decides this branch. The body's Remarks string is shown as
                // it is, whatever it says, and the button stays disabled so the same dispute is
                // not sent twice.
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    String remarks = jsonObject.get("Remarks").getAsString();
                    Utils.showPopUpMessage(getActivity(), null, remarks);
                } else {
                    String failed_message = "Failed to submit dispute. Please try again.";
                    Utils.showPopUpMessage(getActivity(),null, failed_message);
                    binding.submitDispute.setEnabled(true);
                }
                // The progress dialog is dismissed after the popup on both the success and the
                // error branch.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The request never got a reply, for example because of a network or parsing
                // error. The throwable's message is shown and the button re-enabled so the user
                // can retry.
                Utils.showPopUpMessage(getActivity(),null, t.getMessage());
                binding.submitDispute.setEnabled(true);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Only emptiness is checked. The error is set on the EditText and focus moved there, so the
     * user lands on the field that needs input.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(binding.remarkEt.getText())) {
            binding.remarkEt.setError("Please describe your dispute.");
            binding.remarkEt.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Register for text Change handling validation..
     */
    private void registerTextWatcher() {
        // Restyles the surrounding TextInputLayout on every edit: error colours when the text
        // becomes empty, normal colours otherwise. This runs separately from validate, which only
        // runs on submit.
        binding.remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0)
                    setErrorStyle(binding.remarkRoot);
                else
                    setNormalStyle(binding.remarkRoot);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * getColor(int, Theme) exists from API 23 (M), so the box stroke colour is only changed there.
     * The hint appearance is switched on every version.
     */
    private void setNormalStyle(TextInputLayout root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        root.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Same as setNormalStyle, but with the error_red colour and errorTheme hint style.
     */
    private void setErrorStyle(TextInputLayout root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        root.setHintTextAppearance(R.style.errorTheme);
    }
}
