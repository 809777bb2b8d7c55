/*
 * Collects a new beneficiary's first name, last name, account number and IFSC code, and sends them
 * to the backend with the logged-in user's stored credentials and the sender passed in the
 * fragment arguments. The sender id and mobile number are read once in onCreateView and kept in
 * fields for the submit handler. Pressing the button runs validate, then posts the form through
 * the Retrofit service. The reply's Remarks text is shown in a popup. While the user types, text
 * watchers switch each input box between error and normal styling.
 */
package com.android.b2b.billguru.retailer.dmt;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.Dmt4AddBeneficiaryBinding;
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

public class DMT4AddBeneficiaryFragment extends Fragment {

    private Dmt4AddBeneficiaryBinding binding;
    private AppPreference mPref;
    private ProgressDialog progressDialog;
    /**
     * Filled from the "senderId" and "mobileNo" arguments. They stay null when the arguments are
     * absent, and then submitting does nothing.
     */
    private String senderId, mobileNumber;

    public DMT4AddBeneficiaryFragment() {
        //DO NOTHING
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Dmt4AddBeneficiaryBinding.inflate(inflater);
        progressDialog = new ProgressDialog(getActivity());
        mPref = AppPreference.getInstance(getActivity());
        // If getArguments() returns null, the exception is caught and only printed, so the view
        // still inflates.
        try {
            senderId = getArguments().getString("senderId");
            mobileNumber = getArguments().getString("mobileNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerTextWatcher();
        binding.addBeneficiary.setOnClickListener(view -> addBeneficiary());
        return binding.getRoot();
    }

    /**
     * The button is disabled while a request is pending and re-enabled in both callbacks, so at
     * most one request is in flight from this screen.
     */
    private void addBeneficiary() {
        if (validate()) {
            // If either sender value is missing, there is no dialog, no request and no message,
            // even though validation passed.
            if (!TextUtils.isEmpty(senderId) && !TextUtils.isEmpty(mobileNumber)) {
                progressDialog.setMessage("Processing...");
                progressDialog.show();
                binding.addBeneficiary.setEnabled(false);

                // The field values are trimmed here, but validate checks the raw text.
                Map<String, String> myBody = new HashMap<>();
                myBody.put("UserName", mPref.getUserName());
                myBody.put("Password", mPref.getPassword());
                myBody.put("MobileNo", mobileNumber);
                myBody.put("SenderId", senderId);
                myBody.put("FName", binding.firstNameEt.getText().toString().trim());
                myBody.put("LName", binding.lastNameEt.getText().toString().trim());
                myBody.put("BeneAccountno", binding.accountNumberEt.getText().toString().trim());
                myBody.put("IFSC", binding.ifscEt.getText().toString().trim());

                // The request runs asynchronously, and Retrofit on Android delivers these
                // callbacks on the main thread, so touching views inside them is allowed.
                RetrofitClient.getRetroFitService().addBeneficiary(myBody).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss();
                        // For a non-2xx HTTP status, the dialog is dismissed and the button
                        // re-enabled, but no popup is shown.
                        if (response.isSuccessful()) {
                            JsonObject object = response.body();
                            try {
                                // Only a status of "1" clears the form. Setting each field to ""
                                // fires its text watcher with length 0, so after a successful add
                                // all four boxes switch to the error style.
                                if (object.get("ResponseStatus").getAsString().equalsIgnoreCase("1")) {
                                    binding.firstNameEt.setText("");
                                    binding.lastNameEt.setText("");
                                    binding.accountNumberEt.setText("");
                                    binding.ifscEt.setText("");
                                }
                                // Remarks is shown whether or not the status was "1". A null body,
                                // or a missing ResponseStatus or Remarks key, throws inside the
                                // try and shows "Something went wrong" instead.
                                Utils.showPopUpMessage(getActivity(), null, object.get("Remarks").getAsString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.showPopUpMessage(getActivity(), null, "Something went wrong");
                            }
                        }
                        binding.addBeneficiary.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // On a network or conversion failure, the throwable's message is shown,
                        // which may be null.
                        progressDialog.dismiss();
                        binding.addBeneficiary.setEnabled(true);
                        Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Fields are checked top to bottom, and the first empty one gets the error and the focus, so
     * only one error shows per press. Only emptiness is tested. For example, a filled first name
     * and an empty last name returns false at the second branch.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(binding.firstNameEt.getText())) {
            binding.firstNameEt.setError("Please enter first name.");
            binding.firstNameEt.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(binding.lastNameEt.getText())) {
            binding.lastNameEt.setError("Please enter last name.");
            binding.lastNameEt.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(binding.accountNumberEt.getText())) {
            binding.accountNumberEt.setError("Please enter valid account number.");
            binding.accountNumberEt.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(binding.ifscEt.getText())) {
            binding.ifscEt.setError("Please enter valid IFSC Code");
            binding.ifscEt.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Four identical watchers, one per input. Each acts only in onTextChanged, choosing the style
     * from whether the field is now empty.
     */
    private void registerTextWatcher() {
        binding.firstNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //DO NOTHING
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, deleting the last character leaves length 0 and turns the
                // first-name box red, and typing one character turns it back to the highlight
                // colour.
                if (s.length() == 0)
                    setErrorStyle(binding.firstNameRoot);
                else
                    setNormalStyle(binding.firstNameRoot);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //DO NOTHING
            }
        });
        binding.lastNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //DO NOTHING
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0)
                    setErrorStyle(binding.lastNameRoot);
                else
                    setNormalStyle(binding.lastNameRoot);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //DO NOTHING
            }
        });
        binding.accountNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //DO NOTHING
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0)
                    setErrorStyle(binding.accountNumberRoot);
                else
                    setNormalStyle(binding.accountNumberRoot);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //DO NOTHING
            }
        });
        binding.ifscEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //DO NOTHING
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0)
                    setErrorStyle(binding.ifscRoot);
                else
                    setNormalStyle(binding.ifscRoot);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //DO NOTHING
            }
        });
    }

    /**
     * getColor(int, Theme) exists only from API 23, so older devices keep their current stroke
     * colour and only the hint style changes.
     */
    private void setNormalStyle(TextInputLayout inputLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inputLayout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        inputLayout.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Mirrors setNormalStyle with the error colour and theme. The same API 23 guard means that
     * below it only the hint appearance marks the error.
     */
    private void setErrorStyle(TextInputLayout inputLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inputLayout.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        inputLayout.setHintTextAppearance(R.style.errorTheme);
    }
}
