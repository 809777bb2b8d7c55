/*
 * Standalone activity that asks for a number and requests a password reset through
 * MasterApi.resetPassword, sending that number as UserName with no stored credentials. onCreate
 * binds the layout, creates the progress dialog this class owns and attaches a watcher that marks
 * the field as in error while it has fewer than ten characters. Submitting checks the same
 * ten-character minimum, disables the button and shows the dialog. On success, the pop-up's
 * positive button leaves the screen; on error, a plain pop-up shows the reply.
 */
package com.android.b2b.billguru.master.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ForgetPasswordLayoutBinding;
import com.android.b2b.billguru.master.network.MasterApi;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private ForgetPasswordLayoutBinding binding;

    /**
     * Created in onCreate and owned by this activity; the null checks below cover any call made
     * before it exists.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.forget_password_layout);

        progressDialog = new ProgressDialog(this);

        binding.submit.setOnClickListener(this);

        registerTextWatchers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                resetPassword();
                break;
        }
    }

    protected void showProgressDialog(String message) {
        if(progressDialog != null) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        // Dismisses only a dialog that is currently showing, so a dialog that is already closed is
        // left alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the dialog before the activity is torn down, so it does not outlive its window.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void resetPassword() {
        if(!validate()){
            return;
        }

        // Disabled while the request is pending; both callbacks turn it back on.
        binding.submit.setEnabled(false);
        showProgressDialog("Processing...");

        // A new map is built for each request and holds only the entered number.
        Map<String,String> param = new HashMap<>();
        param.put("UserName",binding.numberTv.getText().toString().trim());

        MasterApi.resetPassword(param, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                binding.submit.setEnabled(true);
                dismissProgressDialog();

                Utils.showPopUpMessageWithCallback(ForgetPasswordActivity.this,null,json,new Utils.AlertDialogActionListener() {
                    @Override
                    public void onPositive() {
                        // Confirming the result returns the user to the previous screen.
                        onBackPressed();
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }

            @Override
            public void onError(String json) {
                binding.submit.setEnabled(true);
                dismissProgressDialog();

                Utils.showPopUpMessage(ForgetPasswordActivity.this,null,json);
            }
        });
    }

    /**
     * Only a minimum length is enforced: the trimmed text must have at least ten characters. For
     * example, "98765" (5 characters) fails, while any longer entry passes.
     */
    private boolean validate(){
        String number = binding.numberTv.getText().toString().trim();
        if(number.length() < 10){
            binding.numberTv.setError("Enter valid number");
            binding.numberTv.requestFocus();

            return false;
        } else {
            return true;
        }
    }

    private void registerTextWatchers() {
        binding.numberTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Uses the untrimmed length, so ten spaces pass here but fail validate.
                if(charSequence.length() < 10){
                    setErrorStyle(binding.numberRoot);
                } else {
                    setNormalStyle(binding.numberRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setNormalStyle(TextInputLayout root){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.highlight_color,null));
        }

        root.setHintTextAppearance(R.style.normalTheme);
    }

    private void setErrorStyle(TextInputLayout root){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.error_red,null));
        }

        root.setHintTextAppearance(R.style.errorTheme);
    }
}
