/*
 * Shows a sender's saved beneficiaries for a money-transfer service and carries out the pay,
 * validate and delete actions that the list adapter reports back. When the view is created it
 * reads the mobile number from the fragment arguments and calls the sender-validation endpoint,
 * whose one response supplies both the sender name and the beneficiary rows. Each adapter callback
 * first stores the chosen row in selectedModel, and the pay, validate and delete requests then
 * read their beneficiary fields from it. Deletion takes two steps: the delete request returns a
 * trans_id kept in transId, then the OTP dialog sends that id with the entered code to confirm or
 * to resend, and a confirmed delete reloads the list. All six requests share one ProgressDialog
 * and post the stored user name and password together with the mobile number.
 */
package com.android.b2b.billguru.retailer.dmt;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.Dmt4PaymentDialogLayoutBinding;
import com.android.b2b.billguru.databinding.DmtVerifyOtpBinding;
import com.android.b2b.billguru.models.BaseReponse;
import com.android.b2b.billguru.models.DMT7BeneficiaryModel;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.adapter.DMT7BeneficiaryAdapter;
import com.android.b2b.billguru.utils.ApiListener;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.EventNotifier;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's selection listener, so the buttons on each row call back into
 * onPaySelected, onValidateSelected and onDeleteSelected with that row's model.
 */
public class DMT7BeneficiaryFragment extends BaseFragment implements DMT7BeneficiaryAdapter.DMT7BeneficiaryItemSelectListener {
    private static final String TAG = "DMT7BeneficiaryFragment";
    private RecyclerView recyclerView;
    private DMT7BeneficiaryAdapter mAdapter;
    private TextView emptyView;
    private ProgressDialog progressDialog;
    private AppPreference mPref;
    /**
     * mobileNumber comes from the "mobileNo" argument and goes out as MobileNo on every request;
     * transId stays null until a delete request succeeds, and verifyOtp and reSendOTP send
     * whatever value it holds.
     */
    private String mobileNumber, senderId, transId;
    /**
     * The row from the most recent adapter callback; the payment, validation and delete requests
     * all read their beneficiary fields from it.
     */
    private DMT7BeneficiaryModel selectedModel;
    /**
     * Filled from the validation response's user_name field and sent as sendername with each
     * payment; it is null until the list has loaded once.
     */
    private String mSenderName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dmt4_beneficiary_layout, container, false);
        mAdapter = new DMT7BeneficiaryAdapter(this);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_msg);
        // One dialog reused by every request: each request shows it before enqueueing, and each
        // callback dismisses it on every outcome.
        progressDialog = new ProgressDialog(getActivity());
        mPref = AppPreference.getInstance(getActivity());
        recyclerView.setAdapter(mAdapter);

        // If the fragment has no arguments, getArguments() returns null and the resulting
        // exception is caught here, so the fetch below still runs with a null mobile number.
        try {
            senderId = getArguments().getString("senderId");
            mobileNumber = getArguments().getString("mobileNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list loads each time the view is created; after that it reloads only when an
        // OTP-confirmed delete succeeds.
        fetchBeneficiaryList();

        return view;
    }

    private void showProgressDialog() {
        progressDialog.setMessage("Processing...");
        progressDialog.show();
    }

    /**
     * Shows either the empty message or the list, never both, and also dismisses the progress
     * dialog so the fetch callbacks need no separate dismiss on those paths.
     */
    private void showEmptyMessage(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        progressDialog.dismiss();
    }

    /**
     * Does nothing when the fragment is detached, because the dialogs and the popups below need a
     * live activity.
     */
    private void fetchBeneficiaryList() {
        if (getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("MobileNo", mobileNumber);

        Call<JsonObject> remoteCall = RetrofitClient.getRetroFitService().validateSenderDMT7(params);
        remoteCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    // ResponseStatus is compared as the string "1"; any other value counts as
                    // failure, and the server's Remarks text is shown while the list area switches
                    // to the empty message.
                    String status = body.get("ResponseStatus").getAsString();
                    if (status.equals("1")) {
                        // On success Data is expected to be an object that holds user_name and a
                        // beneficiary array; if either is missing, the call throws outside the
                        // per-row try.
                        JsonObject jsonObject = body.get("Data").getAsJsonObject();
                        mSenderName = jsonObject.get("user_name").getAsString();
                        JsonArray array = jsonObject.get("beneficiary").getAsJsonArray();
                        List<DMT7BeneficiaryModel> models = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            JsonObject object = array.get(i).getAsJsonObject();
                            // Each row is parsed inside its own try block, so a row with a missing
                            // or null field is skipped and the rest are kept. For example, with
                            // three rows where the second lacks is_active, two models reach the
                            // adapter.
                            try {
                                DMT7BeneficiaryModel model = new DMT7BeneficiaryModel();
                                model.setId(object.get("beneficiary_id").getAsString());
                                model.setName(object.get("beneficiary_name").getAsString());
                                model.setAccount(object.get("beneficiary_account_no").getAsString());
                                model.setIfsc(object.get("beneficiary_ifsc_code").getAsString());
                                model.setBankName(object.get("beneficiary_bank_name").getAsString());
                                model.setBankCode(object.get("beneficiary_bank_code").getAsString());
                                model.setBeneficiaryType(object.get("beneficiary_type").getAsString());
                                model.setIsVerified(object.get("is_verified").getAsString());
                                model.setIsActive(object.get("is_active").getAsString());
                                models.add(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The adapter gets a full replacement list; if every row failed to parse,
                        // the empty message shows even though the request succeeded.
                        mAdapter.updateList(models);
                        showEmptyMessage(models.isEmpty());
                    } else {
                        showEmptyMessage(true);
                        Utils.showPopUpMessage(getActivity(), null, body.get("Remarks").getAsString());
                    }
                } else {
                    showEmptyMessage(true);
                    Utils.showPopUpMessage(getActivity(), null, "Api response issue.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                showEmptyMessage(true);
                Utils.showPopUpMessage(getActivity(), null, "Check your internet or restart app. " + t.getMessage());
            }
        });
    }
    @Override
    public void onPaySelected(DMT7BeneficiaryModel model) {
        this.selectedModel = model;
        showPaymentDialog();
    }

    @Override
    public void onValidateSelected(DMT7BeneficiaryModel model) {
        // Validation starts at once, with no confirmation dialog.
        this.selectedModel = model;
        validateBeneficiary();
    }

    @Override
    public void onDeleteSelected(DMT7BeneficiaryModel model) {
        // Deletion first asks for confirmation; Cancel only closes the prompt, and selectedModel
        // keeps the tapped row either way.
        if (getActivity() == null)
            return;
        this.selectedModel = model;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure want to delete this beneficiary? Once it is deleted it is no longer available.");
        builder.setPositiveButton("Delete", (d, i) -> {
            deleteBeneficiary();
        });
        builder.setNegativeButton("Cancel", (d, i) -> {
            d.dismiss();
        });
        builder.show();
    }

    /**
     * First step of deletion. A success here does not refresh the list: it stores the returned
     * trans_id and opens the OTP dialog, and the list reloads only after verifyOtp succeeds. The
     * id check stops an empty id from being sent.
     */
    private void deleteBeneficiary() {
        if (TextUtils.isEmpty(selectedModel.getId()) || getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("MobileNo", mobileNumber);
        params.put("type", "delete");
        params.put("beneficiary_id", selectedModel.getId());

        Call<JsonObject> remoteCall = RetrofitClient.getRetroFitService().deleteDmt7Beneficiary(params);
        remoteCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject body = response.body();
                    String status = body.get("ResponseStatus").getAsString();
                    if (status.equals("1")) {
                        // transId is overwritten by each successful delete request, so the OTP
                        // dialog always verifies and resends against the latest one.
                        transId = body.get("Data").getAsJsonObject().get("trans_id").getAsString();
                        showOTPDialog();
                    } else {
                        Utils.showPopUpMessage(getActivity(), null, body.get("Remarks").getAsString());
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Api response issue.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(), null, "Check your internet or restart app. " + t.getMessage());
            }
        });
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch; it closes only through the close
     * button or a successful verification.
     */
    private void showOTPDialog() {
        if (getActivity() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DmtVerifyOtpBinding binding = DmtVerifyOtpBinding.inflate(getLayoutInflater(), null, false);
        builder.setCancelable(false);
        builder.setView(binding.getRoot());

        AlertDialog dialog = builder.create();
        binding.confirmOtp.setOnClickListener(v -> {
            try {
                String otp = binding.otpEt.getText().toString().trim();
                // The code is trimmed first, so input that is only spaces counts as empty; an
                // empty code shows a message and sends nothing.
                if (otp.length() > 0) {
                    // Confirm stays disabled while the request is in flight to block repeat
                    // submissions; onError turns it back on, and onSuccess closes the dialog
                    // instead.
                    binding.confirmOtp.setEnabled(false);
                    verifyOtp(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onError() {
                            binding.confirmOtp.setEnabled(true);
                        }
                    }, otp);
                } else {
                    Utils.showMessage(getActivity(), "Please valid OTP");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Resend stays disabled until reSendOTP calls done, which it does on success, on HTTP
        // failure and on network failure.
        binding.resendOtp.setOnClickListener(v -> {
            binding.resendOtp.setEnabled(false);
            reSendOTP(() -> binding.resendOtp.setEnabled(true));
        });

        binding.otpEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Gives live feedback as the user types: empty input gets the error stroke and
                // hint style, and any text gets the normal style.
                if (charSequence.length() == 0) {
                    setErrorStyle(binding.otpRoot);
                } else {
                    setNormalStyle(binding.otpRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        binding.closeBtn.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Fills in the selected row's name, account number and IFSC so the user can check the payee
     * before entering an amount.
     */
    private void showPaymentDialog() {
        if (getActivity() == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Dmt4PaymentDialogLayoutBinding binding = Dmt4PaymentDialogLayoutBinding.inflate(getLayoutInflater(), null, false);
        builder.setCancelable(false);
        builder.setView(binding.getRoot());
        binding.name.setText(selectedModel.getName());
        binding.accountNo.setText(selectedModel.getAccount());
        binding.bankIfsc.setText(selectedModel.getIfsc());
        AlertDialog dialog = builder.create();
        binding.payBeneficiary.setOnClickListener(v -> {
            try {
                String amount = binding.amountEt.getText().toString().trim();
                // Only an empty amount is rejected here; otherwise the trimmed text is sent
                // exactly as typed.
                if (!TextUtils.isEmpty(amount)) {
                    // IMPS when that option is checked, NEFT in every other case.
                    String type = binding.modeImps.isChecked() ? "IMPS" : "NEFT";
                    binding.payBeneficiary.setEnabled(false);
                    payBeneficiary(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            dialog.dismiss();
                            // Re-enabling the button after dismiss only matters if the same
                            // binding is shown again; each call to this method builds a fresh one.
                            binding.payBeneficiary.setEnabled(true);
                        }

                        @Override
                        public void onError() {
                            binding.payBeneficiary.setEnabled(true);
                        }
                    }, amount, type);

                } else {
                    binding.amountEt.setError("Enter valid amount.");
                    binding.amountEt.requestFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        binding.closeBtn.setOnClickListener(v -> dialog.dismiss());

        binding.amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    setErrorStyle(binding.amountRoot);
                } else {
                    setNormalStyle(binding.amountRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        dialog.show();

    }

    /**
     * Posts the selected row's details, the sender name and the chosen amount and mode to the
     * transfer endpoint, then reports the result through the listener so the payment dialog can
     * close or reopen its button.
     */
    private void payBeneficiary(ApiListener listener, String amount, String type) {
        if (getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("MobileNo", mobileNumber);
        params.put("benename", selectedModel.getName());
        params.put("beneaccountno", selectedModel.getAccount());
        params.put("beneifsc", selectedModel.getIfsc());
        params.put("bankname", selectedModel.getBank());
        params.put("bankcode", selectedModel.getBankCode());
        params.put("beneficiary_id", selectedModel.getId());
        // sendername comes from the same validation response that produced the rows, so it is set
        // whenever a row can be tapped.
        params.put("sendername", mSenderName);
        params.put("Paymenttype", type);
        params.put("payamount", amount);


        Call<BaseReponse> remoteCall = RetrofitClient.getRetroFitService().dmt7MoneyTransfer(params);
        remoteCall.enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    BaseReponse body = response.body();
                    String status = body.getResponseStatus();
                    // On success the server's remarks are shown and the dialog closes; the
                    // beneficiary list is not reloaded after a payment.
                    if (status.equals("1")) {
                        Utils.showPopUpMessage(getActivity(), null, body.getRemarks());
                        listener.onSuccess();
                    } else {
                        // On failure the dialog stays open with its button enabled again, so the
                        // user can change the amount or retry.
                        listener.onError();
                        Utils.showPopUpMessage(getActivity(), null, body.getRemarks());
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Payment Failed.");
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                progressDialog.dismiss();
                listener.onError();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * Second step of deletion: sends the transId from deleteBeneficiary along with the entered
     * OTP. The early return calls neither listener method.
     */
    private void verifyOtp(ApiListener listener, String otp) {
        if (TextUtils.isEmpty(otp) || getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("MobileNo", mobileNumber);
        params.put("trans_id", transId);
        params.put("Otp", otp);

        Call<BaseReponse> remoteCall = RetrofitClient.getRetroFitService().veriryTodeleteDmt7Beneficiary(params);
        remoteCall.enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    BaseReponse body = response.body();
                    String status = body.getResponseStatus();
                    if (status.equals("1")) {
                        // The OTP dialog is closed first, then the list reloads, so the deleted
                        // row disappears only once the server confirms.
                        listener.onSuccess();
                        fetchBeneficiaryList();
                    } else {
                        Utils.showPopUpMessage(getActivity(), null, body.getRemarks());
                        listener.onError();
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Failed not delete at this time.");
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                progressDialog.dismiss();
                listener.onError();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * Asks the server to resend the code for the current transId.
     */
    private void reSendOTP(EventNotifier notifier) {
        if (getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("MobileNo", mobileNumber);
        params.put("trans_id", transId);

        Call<BaseReponse> remoteCall = RetrofitClient.getRetroFitService().dmt7ResendOtp(params);
        remoteCall.enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    BaseReponse body = response.body();
                    // Remarks are shown whatever ResponseStatus holds, because this path does not
                    // check the status.
                    Utils.showPopUpMessage(getActivity(), null, body.getRemarks());
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Failed not delete at this time.");
                }
                // done is called on every outcome, so the resend button always comes back on.
                notifier.done();
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                progressDialog.dismiss();
                notifier.done();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * Sends the selected row's details for validation and only shows the server's remarks;
     * ResponseStatus is not checked, and the list is not reloaded afterwards.
     */
    private void validateBeneficiary() {
        if (selectedModel == null || getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("MobileNo", mobileNumber);
        params.put("benename", selectedModel.getName());
        params.put("beneaccountno", selectedModel.getAccount());
        params.put("beneifsc", selectedModel.getIfsc());
        params.put("bankname", selectedModel.getBank());
        params.put("bankcode", selectedModel.getBankCode());
        params.put("beneficiary_id", selectedModel.getId());

        Call<BaseReponse> remoteCall = RetrofitClient.getRetroFitService().dmt7validateBeneficiary(params);
        remoteCall.enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    BaseReponse body = response.body();
                    Utils.showPopUpMessage(getActivity(), null, body.getRemarks());
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Failed not delete at this time.");
                }
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * The box stroke colour is set only on API 23 and above, since getColor(int, Theme) exists
     * only from that level; the hint appearance is applied on every version.
     */
    private void setNormalStyle(TextInputLayout inputLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inputLayout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }

        inputLayout.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Mirrors setNormalStyle with the error colour and style: the stroke changes on API 23 and
     * above only, and the hint changes on every version.
     */
    private void setErrorStyle(TextInputLayout textInputLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textInputLayout.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }

        textInputLayout.setHintTextAppearance(R.style.errorTheme);
    }
}
