/*
 * Takes a user name and password, checks that neither is empty, and sends them to NetworkApi.login
 * with the device's Android ID and the Firebase instance token. This activity is both the context
 * and the listener for that call. The reply type picks the next screen. "Master" and "Retailer"
 * open their dashboards in a cleared task, and "verifyOtp" hands the entered credentials and
 * Android ID to VerifyOtpActivity. While the request is out, showProgress disables the fields and
 * the login button. Either callback turns them back on through hideProgress, so the button cannot
 * send a second request before a reply arrives.
 */
package com.android.b2b.billguru.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.android.b2b.billguru.BaseActivity;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.LoginActivityBinding;
import com.android.b2b.billguru.master.DashBoardActivity;
import com.android.b2b.billguru.master.fragments.ForgetPasswordActivity;
import com.android.b2b.billguru.master.fragments.JoinUsActivity;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.retailer.RetailerDashBoardActivity;
import com.android.b2b.billguru.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements NetworkApi.SuccessListener {
    private static final String TAG = "LoginActivity";
    private String deviceToken = "xcih687854vgcvgyt877yz";
    private String androidId;
    private ProgressDialog progressDialog;
    private LoginActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.login_activity);
        progressDialog = new ProgressDialog(this);

        // The ID is read once here. The login request and the extras handed to the OTP screen both
        // use this value, so the two requests carry the same ID.
        androidId = Settings.System.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        binding.login.setOnClickListener(view -> {
            login();
        });

        binding.joinUs.setOnClickListener(view -> {
            startActivity(new Intent(this, JoinUsActivity.class));
        });

        binding.forgetPassword.setOnClickListener(view -> {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        });
    }

    private void login() {
        if (!validate())
            return;

        // The form is disabled only after validation passes. An empty field returns before this
        // point, so the inputs stay editable for correction.
        showProgress();
        Map<String, String> params = new HashMap<>();
        // Both values are trimmed before sending. validate checks the raw length, so a field of
        // only spaces passes validation and is sent as an empty string.
        params.put("UserName", binding.username.getText().toString().trim());
        params.put("Password", binding.password.getText().toString().trim());
        params.put("IMEINO", androidId);
        params.put("DeviceID", FirebaseInstanceId.getInstance().getToken());

        // The reply comes back through onSuccess with a type string, or through onError with a
        // message. Exactly one of them re-enables the form.
        NetworkApi.login(this, params, this);
    }

    @Override
    public void onSuccess(String type) {
        // The form is re-enabled before the switch. For a type that matches no case, no intent is
        // built and the user stays here with working controls.
        hideProgress();
        Intent intent = null;
        switch (type) {
            case "Master":
                intent = new Intent(this, DashBoardActivity.class);
                // NEW_TASK with CLEAR_TASK removes the current task's activities, so Back from the
                // dashboard does not return to this login screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case "Retailer":
                intent = new Intent(this, RetailerDashBoardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            //return master or retailer or verifyOtp
            case "verifyOtp":
                // No task flags are set here, so this screen stays underneath and Back from the
                // OTP screen returns to it. The fields were disabled during the request, so
                // re-reading them here yields the same trimmed values that were sent.
                intent = new Intent(this, VerifyOtpActivity.class);
                intent.putExtra("userName", binding.username.getText().toString().trim());
                intent.putExtra("password", binding.password.getText().toString().trim());
                intent.putExtra("androidId", androidId);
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

    /**
     * The dialog is dismissed only when it is showing. This keeps the teardown call in onDestroy
     * harmless when the dialog was never shown.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    private void showProgress() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.username.setEnabled(false);
        binding.password.setEnabled(false);
        binding.login.setEnabled(false);
    }

    private void hideProgress() {
        binding.progressBar.setVisibility(View.GONE);
        binding.username.setEnabled(true);
        binding.password.setEnabled(true);
        binding.login.setEnabled(true);
    }

    private boolean validate() {
        // Fields are checked in order and the method stops at the first empty one. With both
        // fields empty, only the user name gets the error and the focus.
        if (binding.username.getText().length() == 0) {
            binding.username.setError("Enter your user name");
            binding.username.requestFocus();
            return false;
        } else if (binding.password.getText().length() == 0) {
            binding.password.setError("Enter your password");
            binding.password.requestFocus();
            return false;
        }
        return true;
    }
}
