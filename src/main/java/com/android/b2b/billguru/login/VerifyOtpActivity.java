/*
 * Reads the user name, password and Android ID from the extras set by the login screen. It then
 * either sends them with the typed OTP to NetworkApi.verifyOtpAndLogin, or sends only the
 * credentials to NetworkApi.resendOtp. Both requests report back through onSuccess or onError on
 * this activity. A "Master" or "Retailer" type opens the matching dashboard in a cleared task, and
 * any other type string is shown to the user as a message. While either request is out, every
 * control is disabled, including back navigation.
 */
package com.android.b2b.billguru.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.VerifyOtpBinding;
import com.android.b2b.billguru.master.DashBoardActivity;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.retailer.RetailerDashBoardActivity;
import com.android.b2b.billguru.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class VerifyOtpActivity extends AppCompatActivity implements NetworkApi.SuccessListener {
    private static final String TAG = "VerifyOtpActivity";
    private VerifyOtpBinding binding;
    private String userName;
    private String password;
    private String androidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.verify_otp);

        // getStringExtra returns null for an absent key. Started without these extras, the
        // requests would carry null values in their maps.
        userName = getIntent().getStringExtra("userName");
        password = getIntent().getStringExtra("password");
        androidId = getIntent().getStringExtra("androidId");

        binding.backNav.setOnClickListener(view -> {
            // Inside the lambda, super refers to the activity's superclass, so this runs the
            // normal back handling rather than any override here.
            super.onBackPressed();
        });

        binding.verifyBtn.setOnClickListener(view -> {
            verifyOtp();
        });

        binding.resendTv.setOnClickListener(view -> {
            resendOtp();
        });
    }

    private void verifyOtp() {
        // An empty OTP stops here with an error on the field. No request is made and the controls
        // stay enabled.
        if (!validate())
            return;

        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", userName);
        params.put("Password", password);
        params.put("IMEINO", androidId);
        params.put("OTP", binding.otpTv.getText().toString().trim());
        params.put("MOTP", "");

        NetworkApi.verifyOtpAndLogin(this, params, this);
    }

    private void resendOtp() {
        // Resend skips validate because no OTP is needed. Its reply goes through the same
        // onSuccess, so unless the type is Master or Retailer it is shown as a message.
        showProgress();

        Map<String, String> params = new HashMap<>();
        params.put("UserName", userName);
        params.put("Password", password);

        NetworkApi.resendOtp(params, this);
    }

    @Override
    public void onSuccess(String type) {
        hideProgress();
        Intent intent = null;
        switch (type) {
            case "Master":
                intent = new Intent(this, DashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case "Retailer":
                intent = new Intent(this, RetailerDashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            // Every other type, including a reply to resendOtp, leaves the intent null. The user
            // stays on this screen with the controls re-enabled.
            default:
                Utils.showMessage(this, type);
                break;
        }

        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        hideProgress();
        Utils.showMessage(this, msg);
    }

    private void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.backNav.setEnabled(false);
        binding.otpTv.setEnabled(false);
        binding.resendTv.setEnabled(false);
        binding.verifyBtn.setEnabled(false);
    }

    private void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
        binding.backNav.setEnabled(true);
        binding.otpTv.setEnabled(true);
        binding.resendTv.setEnabled(true);
        binding.verifyBtn.setEnabled(true);
    }

    private boolean validate() {
        // Only emptiness is checked. Any non-empty text is sent as the OTP after trimming,
        // whatever its length or characters.
        if (binding.otpTv.getText().length() == 0) {
            binding.otpTv.setError("Enter your otp");
            binding.otpTv.requestFocus();
            return false;
        }
        return true;
    }
}
