/*
 * Checks a sender's mobile number with the server and routes the user on from the answer: to a
 * details screen, to a registration screen, or to an OTP dialog first. validate gates proceed and
 * stores the trimmed number in enteredNumber, which verifyOtp and reSendOTP later reuse, so
 * proceed must succeed before the OTP dialog can exist. A single ProgressDialog built in onCreate
 * is shown by each request and dismissed in each callback. Every request carries the user name and
 * password held in AppPreference. The text watchers only restyle the input boxes and do not block
 * submission.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.Dmt4LayoutBinding;
import com.android.b2b.billguru.databinding.DmtVerifyOtpBinding;
import com.android.b2b.billguru.network.RetrofitClient;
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

public class DMT4Fragment extends BaseFragment {
    private static final String TAG = "DMT4Fragment";
    private Dmt4LayoutBinding binding;
    /**
     * Created once in onCreate and reused for every request in this screen and its OTP dialog.
     */
    private ProgressDialog progressDialog;
    private AppPreference mPref;
    /**
     * Set only by validate. verifyOtp and reSendOTP send it as MobileNo, so it holds the number
     * last submitted with Proceed.
     */
    private String enteredNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.ap(getActivity());
        // Held for the credentials that every request below sends.
        mPref = AppPreference.getInstance(getActivity());
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = Dmt4LayoutBinding.inflate(inflater);
        // Tapping Proceed only shows a field error until the number passes validate.
        binding.proceed.setOnClickListener(v -> proceed());
        registerTextWatcher();
        return binding.getRoot();
    }

    private void showProcessingDialog() {
        progressDialog.setMessage("Processing...");
        progressDialog.show();
    }

    /**
     * Sends the number to validateSender and acts on ResponseCode: "1" leads to the OTP dialog or
     * the details screen, "2" leads to registration with the entered number, and anything else
     * shows a message.
     */
    private void proceed() {
        if (!validate())
            return;
        showProcessingDialog();
        Map<String, String> input = new HashMap<>();
        input.put("UserName", mPref.getUserName());
        input.put("Password", mPref.getPassword());
        input.put("MobileNo", enteredNumber);

        RetrofitClient.getRetroFitService().validateSender(input)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss();
                        // The reply may land after the user has left this screen.
                        if (getView() == null)
                            return;
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            try {
                                // A missing key or an unexpected JSON shape throws here or below
                                // and is caught, so the user sees "Something went wrong" instead
                                // of a crash.
                                if (jsonObject.get("ResponseCode").getAsString().equalsIgnoreCase("1")) {
                                    JsonObject dataObj = jsonObject.get("Data").getAsJsonObject();
                                    String status = dataObj.get("status").getAsString();
                                    JsonObject data = dataObj.get("data").getAsJsonObject()
                                            .get("remitter").getAsJsonObject();
                                    String senderCode = data.get("id").getAsString();
                                    // The status text decides the branch. This exact phrase,
                                    // ignoring case, means an OTP was sent and must be verified
                                    // first; any other status goes straight to details with the
                                    // remitter's mobile and id.
                                    if (status.equalsIgnoreCase("OTP sent successfully")) {
                                        Toast.makeText(getActivity(), "OTP Sent", Toast.LENGTH_SHORT).show();
                                        showOTPDialog(senderCode);
                                    } else {
                                        String mobile = data.get("mobile").getAsString();
                                        Navigation.findNavController(binding.getRoot()).navigate(
                                                DMT4FragmentDirections.actionDMT4FragmentToDMT4DetailsFragment(mobile,
                                                        senderCode));
                                    }
                                    // Runs for both outcomes of the "1" branch, after the dialog
                                    // has opened or navigation has started.
                                    hideKeyboard(getActivity(), getView());
                                } else if (jsonObject.get("ResponseCode").getAsString().equalsIgnoreCase("2")) {
                                    // Code "2" sends the user to register the number typed here
                                    // rather than a number from the reply.
                                    Navigation.findNavController(binding.getRoot()).navigate(
                                            DMT4FragmentDirections.actionDMT4FragmentToDMT4RegistrationFragment(enteredNumber));
                                } else {
                                    Utils.showPopUpMessage(getActivity(), null, "Could not fetch data");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.showPopUpMessage(getActivity(), null, "Something went wrong");
                            }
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
     * Builds the OTP dialog around the remitter id: confirm sends the code to verifyOtp, resend
     * asks for a new code, and close dismisses the dialog.
     */
    private void showOTPDialog(String senderCode) {
        if (getActivity() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent because the dialog supplies its own container through setView.
        DmtVerifyOtpBinding otpVerifyBinding = DmtVerifyOtpBinding.inflate(getLayoutInflater(), null,
                false);

        // Back presses and outside taps do not close the dialog; only the close button or a
        // successful verification does.
        builder.setCancelable(false);
        builder.setView(otpVerifyBinding.getRoot());
        AlertDialog otpDialog = builder.create();

        otpVerifyBinding.confirmOtp.setOnClickListener(v -> {
            try {
                String otp = otpVerifyBinding.otpEt.getText().toString().trim();
                // An empty or all-space entry is rejected here, since the text is trimmed before
                // the length check.
                if (otp.length() > 0) {
                    verifyOtp(otpDialog, otp, senderCode);
                } else {
                    Utils.showMessage(getActivity(), "Please valid OTP");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        otpVerifyBinding.resendOtp.setOnClickListener(v -> {
            // Stays disabled until reSendOTP reports back, so repeated taps cannot start several
            // resend requests.
            otpVerifyBinding.resendOtp.setEnabled(false);
            reSendOTP(() -> otpVerifyBinding.resendOtp.setEnabled(true));
        });

        otpVerifyBinding.otpEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box is styled as an error; any typed character restores the normal
                // style.
                if (s.length() == 0)
                    setErrorStyle(otpVerifyBinding.otpRoot);
                else
                    setNormalStyle(otpVerifyBinding.otpRoot);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        otpVerifyBinding.closeBtn.setOnClickListener(v -> otpDialog.dismiss());

        otpDialog.show();
    }

    /**
     * Sends the entered number, the remitter id and the OTP. On ResponseCode "1" the server's
     * remarks are shown and the OTP dialog closes; otherwise the remarks are shown and the dialog
     * stays open for another try.
     */
    private void verifyOtp(AlertDialog alertDialog, String otp, String senderCode) {
        showProcessingDialog();
        Map<String, String> input = new HashMap<>();
        input.put("UserName", mPref.getUserName());
        input.put("Password", mPref.getPassword());
        input.put("MobileNo", enteredNumber);
        input.put("Sendercode", senderCode);
        input.put("OTP", otp);
        RetrofitClient.getRetroFitService().verifyOtpDMT(input)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            try {
                                // A missing ResponseCode or Remarks key throws and is caught
                                // below.
                                if (jsonObject.get("ResponseCode").getAsString().equalsIgnoreCase("1")) {
                                    Utils.showPopUpMessage(getActivity(), null, jsonObject.get("Remarks").getAsString());
                                    alertDialog.dismiss();
                                } else {
                                    Utils.showPopUpMessage(getActivity(), null, jsonObject.get("Remarks").getAsString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.showPopUpMessage(getActivity(), null, "Something went wrong");
                            }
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
     * Requests a new OTP by calling validateSender again with the same number, then shows the Data
     * status text from the reply.
     */
    private void reSendOTP(EventNotifier notifier) {
        showProcessingDialog();
        Map<String, String> input = new HashMap<>();
        input.put("UserName", mPref.getUserName());
        input.put("Password", mPref.getPassword());
        input.put("MobileNo", enteredNumber);
        RetrofitClient.getRetroFitService().validateSender(input)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            try {
                                String status = jsonObject.get("Data").getAsJsonObject().get("status").getAsString();
                                Utils.showPopUpMessage(getActivity(), null, status);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.showPopUpMessage(getActivity(), null, "Something went wrong.");
                            }
                        } else {
                            Utils.showPopUpMessage(getActivity(), null, "Could not send OTP");
                        }
                        // Sits after the try block, so the notifier also runs when parsing failed
                        // and the resend button is enabled again on every response path.
                        notifier.done();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressDialog.dismiss();
                        // Called before the message so the button comes back on network failure
                        // too.
                        notifier.done();
                        Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                    }
                });
    }

    /**
     * The length check counts the text before trimming, and enteredNumber keeps the trimmed text.
     * A null or shorter entry shows the field error and moves focus to the box.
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
                // Fewer than ten characters, including an empty box, shows the error style,
                // matching the limit used in validate.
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
        // getColor with a theme argument needs API 23, so older devices keep the default stroke
        // colour and only the hint style changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        view.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Same as setNormalStyle but with the error colour and error hint style.
     */
    private void setErrorStyle(TextInputLayout view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        view.setHintTextAppearance(R.style.errorTheme);
    }
}
