/*
 * Registers a new sender: the form takes a mobile number, first name and last name, and Process
 * posts them to request an OTP. When ResponseCode is "1", a dialog asks for the OTP. Confirm calls
 * validateSender to get a sender code from Data.data.remitter.id, then verifyOtp sends that code
 * with the OTP, and on success the form is cleared and the dialog closed. All requests share one
 * ProgressDialog and read enteredNumber, which only a passing validate() sets. Text watchers
 * recolour each field's box as it becomes empty or too short.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.Dmt4RegistrationFragmentBinding;
import com.android.b2b.billguru.databinding.DmtVerifyOtpBinding;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.ApiListener;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.EventNotifier;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DMT4RegistrationFragment extends BaseFragment {

    /**
     * Trimmed mobile number, set only by a passing validate(). Requests send this value, not the
     * live field text, so an edit to the number takes effect only after validate runs again.
     */
    private String enteredNumber;
    /**
     * One dialog shared by every request. It is created in onCreate, so it exists before any click
     * handler can run.
     */
    private ProgressDialog progressDialog;
    private AppPreference mPref;
    private Dmt4RegistrationFragmentBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are created once per fragment instance and reused each time the view is rebuilt.
        mPref = AppPreference.getInstance(getActivity());
        progressDialog = new ProgressDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = Dmt4RegistrationFragmentBinding.inflate(inflater);
        binding.process.setOnClickListener(view -> register());
        registerTextWatcher();
        return binding.getRoot();
    }


    private void showProcessingDialog() {
        progressDialog.setMessage("Processing...");
        progressDialog.show();
    }

    /**
     * Posts the form to resendOtpRegistration. A ResponseCode of "1" (case-insensitive) opens the
     * OTP dialog. Otherwise the server's Remarks or a generic message is shown. An unsuccessful
     * HTTP status only dismisses the progress dialog.
     */
    private void register() {

        if (!validate()) {
            return;
        }
        showProcessingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("MobileNo", enteredNumber);
        params.put("FName", binding.fisrtNameEt.getText().toString().trim());
        params.put("LName", binding.lastNameEt.getText().toString().trim());
        Call<JsonObject> call =
                RetrofitClient.getRetroFitService().resendOtpRegistration(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    // has() is checked before get() because get() returns null for a missing key.
                    if (object.has("ResponseCode") && object.get("ResponseCode").getAsString().equalsIgnoreCase("1")) {
                        showOTPDialog();
                    } else if (object.has("Remarks")) {
                        Utils.showPopUpMessage(getActivity(),null,object.get("Remarks").getAsString());
                    } else {
                        Utils.showPopUpMessage(getActivity(), null,"Something went wrong");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(), null,t.getMessage());
            }
        });
    }


    /**
     * The dialog is not cancelable, so back and outside taps leave it open. Only the close button
     * or a successful confirm dismisses it.
     */
    private void showOTPDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DmtVerifyOtpBinding otpBinding = DmtVerifyOtpBinding.inflate(getLayoutInflater(), null, false);
        builder.setCancelable(false);
        builder.setView(otpBinding.getRoot());

        final AlertDialog dialog = builder.create();
        otpBinding.confirmOtp.setOnClickListener(view -> {
            try {
                final String enteredOTP = otpBinding.otpEt.getText().toString().trim();
                if (enteredOTP.length() > 0) {
                    // Disabling confirm while the request runs stops double taps from sending two
                    // requests. Both listener callbacks enable it again.
                    otpBinding.confirmOtp.setEnabled(false);
                    confirmRegistration(enteredOTP, new ApiListener() {
                        @Override
                        public void onSuccess() {
                            otpBinding.confirmOtp.setEnabled(true);
                            dialog.dismiss();
                        }

                        @Override
                        public void onError() {
                            otpBinding.confirmOtp.setEnabled(true);
                        }
                    });
                } else {
                    Utils.showMessage(getActivity(), "Please valid OTP");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Resend stays disabled until reSendOTP calls the notifier, which it does on every
        // response and on failure.
        otpBinding.resendOtp.setOnClickListener(view -> {
                    otpBinding.resendOtp.setEnabled(false);
                    reSendOTP(() -> otpBinding.resendOtp.setEnabled(true));

                }
        );
        // Only the box style changes here. An empty OTP is rejected by the confirm handler, not by
        // this watcher.
        otpBinding.otpEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(otpBinding.otpRoot);
                } else {
                    setNormalStyle(otpBinding.otpRoot);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        otpBinding.closeBtn.setOnClickListener(view -> dialog.dismiss());
        dialog.show();

    }


    /**
     * Validates the form again, since fields can change while the dialog is open. It then posts
     * MobileNo to validateSender to get the sender code, which is passed with the OTP to
     * verifyOtp. On that path the progress dialog stays up, and verifyOtp dismisses it when it
     * gets an answer.
     */
    private void confirmRegistration(final String otp, final ApiListener listener) {
        if (!validate()) {
            return;
        }
        showProcessingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("MobileNo", enteredNumber);
        Call<JsonObject> call =
                RetrofitClient.getRetroFitService().validateSender(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    if (object.has("ResponseCode") && object.get("ResponseCode").getAsString().equalsIgnoreCase("1")) {
                        // The id is read from Data.data.remitter.id. If any level is missing, the
                        // dialog is dismissed and a generic message shown.
                        try {
                            String senderCode = object.get("Data").getAsJsonObject().get("data").getAsJsonObject().get("remitter").getAsJsonObject().get("id").getAsString();
                            verifyOtp(listener, otp, senderCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                            listener.onError();
                            Utils.showPopUpMessage(getActivity(), null,"Something went wrong");
                        }
                    } else {
                        if (object.has("Remarks")) {
                            Utils.showPopUpMessage(getActivity(), null,object.get("Remarks").getAsString());
                        } else {
                            Utils.showPopUpMessage(getActivity(), null,"Something went wrong");

                        }
                        // Every path that doesn't reach verifyOtp dismisses the progress dialog
                        // and calls onError, so the confirm button is enabled again.
                        progressDialog.dismiss();
                        listener.onError();
                    }
                } else {
                    progressDialog.dismiss();
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                listener.onError();
                Utils.showPopUpMessage(getActivity(), null,t.getMessage());

            }
        });
    }

    /**
     * Sends Sendercode and OTP to verifyOtpDMT. A ResponseCode of "1" shows the Remarks, clears
     * the form and calls onSuccess, which closes the OTP dialog. A missing ResponseCode or Remarks
     * throws; the exception is caught and a generic message is shown.
     */
    private void verifyOtp(final ApiListener listener, final String otp, final String sendercode) {
        showProcessingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("MobileNo", enteredNumber);
        params.put("Sendercode", sendercode);
        params.put("OTP", otp);
        Call<JsonObject> call =
                RetrofitClient.getRetroFitService().verifyOtpDMT(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    try {
                        if (object.get("ResponseCode").getAsString().equalsIgnoreCase("1")) {
                            Utils.showPopUpMessage(getActivity(), null,object.get("Remarks").getAsString());
                            // Setting empty text fires the text watchers, so all three boxes
                            // switch to the error style after a successful registration.
                            binding.mobileNumberEt.setText("");
                            binding.fisrtNameEt.setText("");
                            binding.lastNameEt.setText("");
                            listener.onSuccess();
                        } else {
                            listener.onError();
                            Utils.showPopUpMessage(getActivity(), null,object.get("Remarks").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError();
                        Utils.showPopUpMessage(getActivity(), null,"Something went wrong");
                    }
                } else {
                    // A non-success HTTP status only reports the error to the listener; no message
                    // is shown.
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                listener.onError();
                Utils.showPopUpMessage(getActivity(), null,t.getMessage());
            }
        });
    }

    /**
     * Reposts the registration request with enteredNumber as validated earlier and the name fields
     * as they read now. The server's Remarks are shown whatever the ResponseCode.
     */
    private void reSendOTP(final EventNotifier notifier) {
        showProcessingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("MobileNo", enteredNumber);
        params.put("FName", binding.fisrtNameEt.getText().toString().trim());
        params.put("LName", binding.lastNameEt.getText().toString().trim());
        Call<JsonObject> call =
                RetrofitClient.getRetroFitService().resendOtpRegistration(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    try {
                        String remarks = object.get("Remarks").getAsString();
                        Utils.showPopUpMessage(getActivity(), null,remarks);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showPopUpMessage(getActivity(), null,"Something went wrong.");
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null,"Could not send OTP");
                }

                // Called after any delivered response, successful or not, so the resend button is
                // always enabled again.
                notifier.done();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                notifier.done();
                Utils.showPopUpMessage(getActivity(), null,t.getMessage());

            }
        });
    }


    /**
     * Checks mobile number, then first name, then last name, and stops at the first failure,
     * putting the error and focus on that field. The length check counts untrimmed text: nine
     * digits plus a trailing space pass, and enteredNumber becomes just the nine digits.
     */
    private boolean validate() {
        if (binding.mobileNumberEt.getText() == null ||
                binding.mobileNumberEt.getText().length() < 10) {
            binding.mobileNumberEt.setError("Please enter valid mobile number.");
            binding.mobileNumberEt.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(binding.fisrtNameEt.getText())) {
            binding.fisrtNameEt.setError("Please enter first name.");
            binding.fisrtNameEt.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(binding.lastNameEt.getText())) {
            binding.lastNameEt.setError("Please enter last name.");
            binding.lastNameEt.requestFocus();
            return false;
        } else {
            enteredNumber = binding.mobileNumberEt.getText().toString().trim();
            return true;
        }
    }

    /**
     * Each box turns red when its field is empty, or when the mobile number is shorter than 10
     * characters, and back to normal otherwise. Only validate() blocks a submission.
     */
    private void registerTextWatcher() {
        binding.mobileNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 10) {
                    setErrorStyle(binding.numberRoot);
                } else {
                    setNormalStyle(binding.numberRoot);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.fisrtNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.fisrtNameRoot);
                } else {
                    setNormalStyle(binding.fisrtNameRoot);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.lastNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.lastNameRoot);
                } else {
                    setNormalStyle(binding.lastNameRoot);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * The stroke colour is set only on API 23 and above, because getColor(int, Theme) needs that
     * level. The hint appearance is set on every version.
     */
    private void setNormalStyle(final TextInputLayout view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            view.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        view.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Mirrors setNormalStyle with the error colour and the error hint style, so the two can be
     * swapped on each keystroke.
     */
    private void setErrorStyle(final TextInputLayout view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            view.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        view.setHintTextAppearance(R.style.errorTheme);
    }


}
