/*
 * Lets the signed-in user change their password. Three fields are checked locally, and then the
 * current and new values are sent to the server along with the stored user name. While the request
 * runs, a progress dialog is shown and the update button is disabled so it cannot be submitted
 * twice, and both callbacks dismiss the dialog and enable the button again. Only a ResponseStatus
 * of "1" overwrites the stored password. A parsed reply shows its Remarks text and clears the
 * fields. Separate text watchers recolour each field's outline as it becomes empty or filled.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ChangePasswordFragmentBinding;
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

public class ChangePasswordFragment extends Fragment {

    private ChangePasswordFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ChangePasswordFragmentBinding.inflate(inflater);
        registerTextWatcher();
        // The click goes through validate first, so nothing is sent unless all three fields pass.
        binding.update.setOnClickListener(view -> updatePassword());
        return binding.getRoot();
    }

    private void updatePassword() {

        // validate already sets the field error and focus, so a false result needs no further
        // message here.
        if (validate()) {

            if (getActivity() == null) {
                return;
            }

            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Processing...");
            progressDialog.show();
            // Re-enabled in both callbacks; the dialog and the button state are the only guard
            // against a second tap while the call is in flight.
            binding.update.setEnabled(false);

            AppPreference pref = AppPreference.getInstance(getActivity());


            try {
                Map<String, String> parms = new HashMap<>();
                // The user name comes from preferences, not from a field. Values are trimmed
                // before sending, while validate compares the untrimmed text, so new "abc" with
                // confirm "abc " is rejected there before anything is sent.
                parms.put("UserName", pref.getUserName());
                parms.put("Password", binding.currentPasswordEt.getText().toString().trim());
                parms.put("NewPassword", binding.newPasswordEt.getText().toString().trim());

                Call<JsonObject> callChangePassword = RetrofitClient.getRetroFitService().
                        changePassword(parms);
                // enqueue runs the call off the main thread, and Retrofit on Android delivers
                // these callbacks back on the main thread, so they can touch the views.
                callChangePassword.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        progressDialog.dismiss();

                        if (response.isSuccessful()) {

                            JsonObject jsonObject = response.body();

                            try {


                                // Compared as text, ignoring case. The stored password is read
                                // back from the request map, so it is the trimmed value that was
                                // actually sent.
                                if (jsonObject.has("ResponseStatus") && jsonObject.get("ResponseStatus").getAsString().
                                        equalsIgnoreCase("1")) {

                                    pref.setPassword(parms.get("NewPassword"));
                                }


                                // Shown for both success and server-reported failure. If Remarks
                                // is absent, the catch shows the generic message and the fields
                                // keep their text.
                                Utils.showPopUpMessage(getActivity(), null, jsonObject.
                                        get("Remarks").getAsString());

                                binding.currentPasswordEt.setText("");
                                binding.newPasswordEt.setText("");
                                binding.confirmPasswordEt.setText("");

                                binding.update.setEnabled(true);


                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.showPopUpMessage(getActivity(), null, "Something went wrong");
                            }

                        }

                        // Reached for every response, including non-2xx codes, which show no
                        // message of their own.
                        binding.update.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        progressDialog.dismiss();
                        binding.update.setEnabled(true);

                        Utils.showPopUpMessage(getActivity(), null, t.getMessage());


                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Checks current, then new, then confirm, and stops at the first failure, so only one field at
     * a time gets an error and focus. Empty means length 0, so any single character passes.
     * Confirm must equal new exactly, including spaces.
     */
    private boolean validate() {

        Editable current = binding.currentPasswordEt.getText();
        Editable newPassword = binding.newPasswordEt.getText();
        Editable confirmPassword = binding.confirmPasswordEt.getText();


        if (current.length() < 1) {
            binding.currentPasswordEt.setError("Please enter valid password.");
            binding.currentPasswordEt.requestFocus();
            return false;
        }

        if (newPassword.length() < 1) {
            binding.newPasswordEt.setError("Please enter valid new password.");
            binding.newPasswordEt.requestFocus();
            return false;
        }

        if (!confirmPassword.toString().equals(newPassword.toString())) {
            binding.confirmPasswordEt.setError("Confirm password did not match.");
            binding.confirmPasswordEt.requestFocus();
            return false;
        }


        return true;
    }

    /**
     * The watchers react only to emptiness. Deleting the last character of a field switches its
     * box to the error style, and typing one character switches it back. They never compare
     * confirm with new.
     */
    private void registerTextWatcher() {
        binding.currentPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                if (s.length() == 0) {

                    setErrorStyle(binding.currentPasswordRoot);
                } else {

                    setNormalStyle(binding.currentPasswordRoot);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.newPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                if (s.length() == 0) {


                    setErrorStyle(binding.newPasswordRoot);
                } else {

                    setNormalStyle(binding.newPasswordRoot);

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.confirmPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                if (s.length() == 0) {

                    setErrorStyle(binding.confirmPasswordRoot);
                } else {

                    setNormalStyle(binding.confirmPasswordRoot);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setNormalStyle(TextInputLayout tillPassword) {


        // The two-argument getColor exists from API 23 (M), so on older devices the stroke colour
        // stays as it is and only the hint appearance changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tillPassword.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        tillPassword.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Mirrors setNormalStyle, using the error colour and the errorTheme hint style.
     */
    private void setErrorStyle(TextInputLayout tillPassword) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tillPassword.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        tillPassword.setHintTextAppearance(R.style.errorTheme);
    }
}
