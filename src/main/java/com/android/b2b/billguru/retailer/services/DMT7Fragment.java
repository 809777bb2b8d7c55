/*
 * Checks a sender's mobile number through the DMT7 validation endpoint and moves on to either a
 * details screen or a registration screen. It reuses the Dmt4 layout binding, so the input,
 * Proceed button and box styling match DMT4Fragment, but there is no OTP step. validate must pass
 * before a request is sent, and it stores the trimmed number in enteredNumber for the registration
 * route. One ProgressDialog from onCreate is shown for the request and dismissed in both
 * callbacks.
 */
package com.android.b2b.billguru.retailer.services;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.Dmt4LayoutBinding;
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

public class DMT7Fragment extends BaseFragment {
    private static final String TAG = "DMT7Fragment";
    private Dmt4LayoutBinding binding;
    private ProgressDialog progressDialog;
    private AppPreference mPref;
    /**
     * Set by validate and passed to the registration screen when the server answers "2".
     */
    private String enteredNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.ap(getActivity());
        mPref = AppPreference.getInstance(getActivity());
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = Dmt4LayoutBinding.inflate(inflater);
        binding.proceed.setOnClickListener(v -> proceed());
        registerTextWatcher();
        return binding.getRoot();
    }

    private void showProcessingDialog() {
        progressDialog.setMessage("Processing...");
        progressDialog.show();
    }

    /**
     * Sends the stored credentials and the number, then branches on the ResponseStatus key rather
     * than the ResponseCode key that DMT4Fragment reads.
     */
    private void proceed() {
        if (!validate())
            return;
        showProcessingDialog();
        Map<String, String> input = new HashMap<>();
        input.put("UserName", mPref.getUserName());
        input.put("Password", mPref.getPassword());
        input.put("MobileNo", enteredNumber);

        RetrofitClient.getRetroFitService().validateSenderDMT7(input)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss();
                        // The reply may land after the user has left this screen.
                        if (getView() == null)
                            return;
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            // "1" leads to the details screen, which gets an empty first argument
                            // and the msisdn from Data as the mobile number.
                            if (jsonObject.get("ResponseStatus").getAsString().equalsIgnoreCase("1")) {
                                JsonObject dataObj = jsonObject.get("Data").getAsJsonObject();
                                String mobileNumber = dataObj.get("msisdn").getAsString();
                                Navigation.findNavController(binding.getRoot()).navigate(
                                    DMT7FragmentDirections.actionDMT7FragmentToDMT7DetailsFragment("", mobileNumber));
                            } else if (jsonObject.get("ResponseStatus").getAsString().equalsIgnoreCase("2")) {
                                // Status "2" leads to registration with the number typed here.
                                Navigation.findNavController(binding.getRoot()).navigate(
                                        DMT7FragmentDirections.actionDMT7FragmentToDMT7RegistrationFragment(enteredNumber));
                            } else {
                                Utils.showPopUpMessage(getActivity(), null, "Could not fetch data");
                            }
                            // Runs for every outcome of a successful HTTP reply, including the
                            // "Could not fetch data" case.
                            hideKeyboard(getActivity(), getView());
                        } else {
                            Utils.showPopUpMessage(getActivity(), null, "Could not fetch data");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressDialog.dismiss();
                        Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                    }
                });
    }

    /**
     * Requires at least ten characters before trimming; shorter or null input shows the field
     * error, moves focus to the box and blocks the request.
     */
    private boolean validate() {
        Editable number = binding.mobileNumberEt.getText();
        if (number == null || number.length() < 10) {
            binding.mobileNumberEt.setError("Please enter valid mobile number.");
            binding.mobileNumberEt.requestFocus();
            return false;
        }
        enteredNumber = number.toString().trim();
        return true;
    }

    private void registerTextWatcher() {
        binding.mobileNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only restyles the box when it holds fewer than ten characters; submission is
                // still gated by validate.
                if (s.length() < 10)
                    setErrorStyle(binding.numberRoot);
                else
                    setNormalStyle(binding.numberRoot);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    private void setNormalStyle(TextInputLayout view) {
        // The themed getColor overload needs API 23, so below that only the hint appearance
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        view.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Mirrors setNormalStyle with the error colour and error hint style.
     */
    private void setErrorStyle(TextInputLayout view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        view.setHintTextAppearance(R.style.errorTheme);
    }
}
