/*
 * Shows a contact form with name, email, number and message fields, and sends its contents to the
 * server through MasterApi.joinUs. A submit is only sent after validate passes. While the request
 * is pending, the submit button is disabled and a progress dialog is shown. Either callback
 * re-enables the button, hides the dialog and shows the server's text in a popup, and only success
 * clears the form. Separately, text watchers recolour each field's TextInputLayout on every
 * keystroke. This gives live feedback but never blocks a submit.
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
import com.android.b2b.billguru.databinding.JoinUsLayoutBinding;
import com.android.b2b.billguru.master.network.MasterApi;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public class JoinUsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate, and every other method reaches the views through it, so nothing here
     * may run before onCreate.
     */
    private JoinUsLayoutBinding binding;
    /**
     * Created once in onCreate and reused for every submit. The null checks in showProgressDialog
     * and dismissProgressDialog cover any call made before it exists.
     */
    private ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout, makes it the activity's content and returns the generated binding
        // in one call.
        binding = DataBindingUtil.setContentView(this, R.layout.join_us_layout);
        progressDialog = new ProgressDialog(this);
        binding.submit.setOnClickListener(this);
        // Watchers are attached only after the binding exists, because each one reads the
        // binding's layout fields when it fires.
        registerTextWatchers();
    }


    @Override
    public void onClick(View v) {
        // Only the submit view has this activity as its click listener, so no other id needs
        // handling.
        if (v.getId() == R.id.submit) {
            submitQuery();
        }
    }

    /**
     * Display progress dialog during network call.
     */
    protected void showProgressDialog(String msg) {
        if (progressDialog != null) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * Dismiss the shown progress dialog.
     */
    protected void dismissProgressDialog() {
        // The isShowing check turns a repeat call into a no-op, so both the callbacks and
        // onDestroy can call this safely.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from staying attached to an
        // activity that is going away.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Submit query.
     */
    private void submitQuery() {
        if (!validate()) {
            return;
        }

        // Disabling the button stops a second request from starting while one is pending. Both
        // onSuccess and onError turn it back on.
        binding.submit.setEnabled(false);
        showProgressDialog("Submitting your query...");

        // Each value is trimmed before sending, so a name typed as "  Ann " is sent as "Ann". The
        // keys are the field names that joinUs receives.
        Map<String, String> param = new HashMap<>();
        param.put("Name", binding.nameTv.getText().toString().trim());
        param.put("Email", binding.emailTv.getText().toString().trim());
        param.put("number", binding.numberTv.getText().toString().trim());
        param.put("Message", binding.queryTv.getText().toString().trim());

        MasterApi.joinUs(param, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                binding.submit.setEnabled(true);
                dismissProgressDialog();
                // The form is cleared only on success. On error the typed input stays so the user
                // can retry.
                clearForm();
                // The server's response string becomes the popup body, with a null title.
                Utils.showPopUpMessage(JoinUsActivity.this, null, response);
            }

            @Override
            public void onError(String msg) {
                binding.submit.setEnabled(true);
                dismissProgressDialog();
                Utils.showPopUpMessage(JoinUsActivity.this, null, msg);
            }
        });
    }

    /**
     * Clear form inputs :
     */
    private void clearForm() {
        binding.nameTv.setText("");
        binding.emailTv.setText("");
        binding.numberTv.setText("");
        binding.queryTv.setText("");
    }

    /**
     * Checks name, email, number and message in that order and stops at the first failure, setting
     * that field's error and moving focus to it. It returns true only when all four pass. For
     * example, the number "98765" has a trimmed length of 5, so it fails with "Enter valid number"
     * before the message is even looked at.
     */
    private boolean validate() {
        int len = binding.nameTv.getText().toString().trim().length();
        if (len == 0) {
            binding.nameTv.setError("Enter name.");
            binding.nameTv.requestFocus();
            return false;
        }

        // Validate email
        if (!Utils.isEmailValid(binding.emailTv.getText().toString())) {
            binding.emailTv.setError("Enter valid email");
            binding.emailTv.requestFocus();
            return false;
        }

        len = binding.numberTv.getText().toString().trim().length();
        // Only the trimmed length is tested, so "12345 67890" (11 characters) passes; digits and
        // format are not examined here.
        if (len < 10) {
            binding.numberTv.setError("Enter valid number");
            binding.numberTv.requestFocus();
            return false;
        }

        len = binding.queryTv.getText().toString().trim().length();
        if (len == 0) {
            binding.queryTv.setError("Enter your message.");
            binding.queryTv.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Register text watchers.
     */
    private void registerTextWatchers() {
        // Each watcher acts only in onTextChanged. It colours the field's layout red while the
        // text breaks the field's rule and restores the normal colour once it passes, without
        // calling setError.
        binding.nameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike validate, this length is not trimmed, so "   " counts as non-empty and
                // gets the normal style.
                if (s.length() == 0) {
                    setErrorStyle(binding.nameRoot);
                } else {
                    setNormalStyle(binding.nameRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Email value change validations.
        binding.emailTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The email is re-checked on every keystroke, so the box stays red until the text
                // as a whole is valid.
                if (!Utils.isEmailValid(s.toString())) {
                    setErrorStyle(binding.emailRoot);
                } else {
                    setNormalStyle(binding.emailRoot);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mobile number changes.
        binding.numberTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same 10-character threshold as validate, but on the untrimmed text.
                if (s.length() < 10) {
                    setErrorStyle(binding.numberRoot);
                } else {
                    setNormalStyle(binding.numberRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.queryTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.queryRoot);
                } else {
                    setNormalStyle(binding.queryRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Set input material design style to normal theme.
     */
    private void setNormalStyle(TextInputLayout layout) {
        // The two-argument getColor exists only from API 23 (M) on. Older devices get just the
        // hint appearance change below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        layout.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Set input material design style to Error theme.
     */
    private void setErrorStyle(TextInputLayout layout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        layout.setHintTextAppearance(R.style.errorTheme);
    }
}
