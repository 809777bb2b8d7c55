/*
 * Shows a sender's beneficiaries in a list and runs the pay, validate and delete actions that the
 * list adapter reports back. onCreateView reads the sender id and mobile number from the fragment
 * arguments and then loads the list. Each selection callback stores the chosen row in
 * selectedModel before it opens a dialog or sends a request, so every later request reads that
 * shared field. Deleting takes two steps: the delete request, on status "1", opens an OTP dialog,
 * and confirming that OTP reloads the list on success, while resend repeats the delete request.
 * Each request posts a form map with the stored user name and password through RetrofitClient, and
 * one shared progress dialog stays up until its callback runs.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.Dmt4PaymentDialogLayoutBinding;
import com.android.b2b.billguru.databinding.DmtVerifyOtpBinding;
import com.android.b2b.billguru.models.BaseReponse;
import com.android.b2b.billguru.models.DMT4Beneficiary;
import com.android.b2b.billguru.models.DMT4BeneficiaryModel;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.adapter.BeneficiaryAdapter;
import com.android.b2b.billguru.utils.ApiListener;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.EventNotifier;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DMT4BeneficiaryFragment extends BaseFragment implements BeneficiaryAdapter.BeneficiaryItemSelectListener {


    private static final String TAG = "DMT4BeneficiaryFragment";
    private TextView emptyView;
    private RecyclerView recyclerView;
    private BeneficiaryAdapter mAdapter;
    private ProgressDialog progressDialog;
    /**
     * Read from the arguments under DMT4DetailsFragment.SENDER_ID and sent with the delete, OTP,
     * resend, pay and validate requests. It stays null if reading the arguments throws.
     */
    private String senderId;
    /**
     * Read from the arguments under DMT4DetailsFragment.MOBILE_NO and sent with every request,
     * including the list fetch.
     */
    private String mobileNumber;
    private AppPreference mPref;
    /**
     * The row chosen last in the list. Each on*Selected callback sets it, and the delete, OTP,
     * resend, pay and validate requests read it, so they all act on the most recent selection.
     */
    private DMT4BeneficiaryModel selectedModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dmt4_beneficiary_layout, container, false);
        // The adapter gets this fragment as its listener, so its pay, validate and delete actions
        // call onPaySelected, onValidateSelected and onDeleteSelected.
        mAdapter = new BeneficiaryAdapter(this);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_msg);
        // This one dialog is reused by every request. showProgressDialog shows it again, and each
        // response or failure callback dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        mPref = AppPreference.getInstance(getActivity());
        recyclerView.setAdapter(mAdapter);

        // If getArguments() returns null, the exception is caught here, and senderId and
        // mobileNumber keep their null values.
        try {
            senderId = getArguments().getString(DMT4DetailsFragment.SENDER_ID);
            mobileNumber = getArguments().getString(DMT4DetailsFragment.MOBILE_NO);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The list loads as soon as the view is built, and verifyOtp loads it again after a
        // confirmed delete.
        fetchBeneficiaryList();
        return view;
    }

    private void showProgressDialog() {
        progressDialog.setMessage("Processing...");
        progressDialog.show();
    }

    /**
     * Switches between the empty message and the list, and also dismisses the progress dialog, so
     * callers can end a load with this one call.
     */
    private void showEmptyMessage(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        progressDialog.dismiss();
    }

    private void fetchBeneficiaryList() {
        // Returns when the fragment is detached, because the dialogs and popups need an Activity.
        if (getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("UserName", mPref.getUserName());
        map.put("Password", mPref.getPassword());
        map.put("MobileNo", mobileNumber);
        // The list request is keyed by mobile number only; it carries no sender id.
        RetrofitClient.getRetroFitService().fetchBeneficiaryList(map).enqueue(new Callback<DMT4Beneficiary>() {
            @Override
            public void onResponse(Call<DMT4Beneficiary> call, Response<DMT4Beneficiary> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    DMT4Beneficiary responseBody = response.body();
                    String status = responseBody.getResponseStatus();
                    DMT4Beneficiary.Data data = responseBody.getData();
                    // Only status "1" counts as success. Any other status empties the view and
                    // shows the server's remarks.
                    if (status.equals("1")) {
                        // If status is "1" but data or its beneficiary data is null, nothing
                        // changes, and the list keeps its earlier rows and visibility.
                        if (data != null && data.getBeneficiaryData() != null) {
                            List<DMT4BeneficiaryModel> list = data.getBeneficiaryData().getBeneficiaryList();
                            mAdapter.updateList(list);
                            // A null or empty list shows the empty message. For example, three
                            // rows make the list visible and hide the message.
                            showEmptyMessage(list == null || list.isEmpty());
                        }
                    } else {
                        showEmptyMessage(true);
                        Utils.showPopUpMessage(getActivity(), null, responseBody.getRemarks());
                    }
                } else {
                    // This branch handles a non-2xx HTTP code; the onFailure path handles a
                    // network or parsing error.
                    showEmptyMessage(true);
                    Utils.showPopUpMessage(getActivity(), null, "Could not fetch data");
                }
            }

            @Override
            public void onFailure(Call<DMT4Beneficiary> call, Throwable t) {
                progressDialog.dismiss();
                showEmptyMessage(true);
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * selectedModel was set by onDeleteSelected before the user confirmed. An empty beneficiary id
     * ends the call before any request is sent.
     */
    private void deleteBeneficiary() {
        if (TextUtils.isEmpty(selectedModel.getId()) || getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("UserName", mPref.getUserName());
        map.put("Password", mPref.getPassword());
        map.put("MobileNo", mobileNumber);
        map.put("SenderId", senderId);
        map.put("BeneId", selectedModel.getId());

        RetrofitClient.getRetroFitService().deleteBeneficiary(map).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    BaseReponse responseBody = response.body();
                    // Status "1" only opens the OTP dialog. The row stays in the list until
                    // verifyOtp succeeds and reloads it.
                    if (responseBody.getResponseStatus().equals("1"))
                        showOTPDialog();
                    else {
                        Utils.showPopUpMessage(getActivity(), null, responseBody.getRemarks());
                    }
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

    private void showOTPDialog() {
        if (getActivity() == null)
            return;

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        DmtVerifyOtpBinding binding = DmtVerifyOtpBinding.inflate(getLayoutInflater(), null, false);
        // The dialog cannot be cancelled, so a back press or an outside touch leaves it open. Only
        // the close button or a successful verify dismisses it.
        alertBuilder.setCancelable(false);
        alertBuilder.setView(binding.getRoot());
        AlertDialog alertDialog = alertBuilder.create();
        binding.confirmOtp.setOnClickListener(v -> {
            try {
                String otp = binding.otpEt.getText().toString().trim();
                // Because the text is trimmed, blank or space-only input counts as empty and shows
                // a message without sending a request.
                if (otp.length() > 0) {
                    // The button is disabled while the request is in flight, so repeated taps do
                    // not send duplicate OTPs. Both listener paths enable it again.
                    binding.confirmOtp.setEnabled(false);
                    verifyOtp(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            binding.confirmOtp.setEnabled(true);
                            // The dialog closes only on success; onError leaves it open so the OTP
                            // can be entered again.
                            alertDialog.dismiss();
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

        binding.resendOtp.setOnClickListener(v -> {
            binding.resendOtp.setEnabled(false);
            // The resend button comes back through EventNotifier.done, which reSendOTP calls on
            // both response and failure.
            reSendOTP(() -> binding.resendOtp.setEnabled(true));
        });


        binding.otpEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field gets the error style and any character restores the normal style.
                // The style changes only after an edit, so the field opens with its default look.
                if (s.length() == 0) {
                    setErrorStyle(binding.otpRoot);
                } else {
                    setNormalStyle(binding.otpRoot);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Closing sends no request, and the beneficiary stays as it was.
        binding.closeBtn.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    private void showPaymentDialog() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        Dmt4PaymentDialogLayoutBinding binding = Dmt4PaymentDialogLayoutBinding.inflate(getLayoutInflater(), null, false);
        alertBuilder.setCancelable(false);
        alertBuilder.setView(binding.getRoot());
        // The beneficiary's name, account number and IFSC come from selectedModel, which
        // onPaySelected set just before this call.
        binding.name.setText(selectedModel.getName());
        binding.accountNo.setText(selectedModel.getAccount());
        binding.bankIfsc.setText(selectedModel.getIfsc());
        AlertDialog alertDialog = alertBuilder.create();
        binding.payBeneficiary.setOnClickListener(v -> {
            try {
                String amount = binding.amountEt.getText().toString().trim();
                // The amount is only checked for being non-empty after trimming. Any other text,
                // such as "500", is sent as typed.
                if (!TextUtils.isEmpty(amount)) {
                    // The mode is IMPS when the IMPS option is checked and NEFT otherwise.
                    String paymentMode = binding.modeImps.isChecked() ? "IMPS" : "NEFT";
                    // The button is disabled until payBeneficiary reports back, so one tap sends
                    // one transfer; both listener paths enable it again.
                    binding.payBeneficiary.setEnabled(false);
                    payBeneficiary(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            binding.payBeneficiary.setEnabled(true);
                            // The payment dialog closes only after a status "1" reply, and on an
                            // error it stays open for another try.
                            alertDialog.dismiss();
                        }

                        @Override
                        public void onError() {
                            binding.payBeneficiary.setEnabled(true);
                        }
                    }, amount, paymentMode);
                } else {
                    binding.amountEt.setError("Enter valid amount.");
                    binding.amountEt.requestFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        binding.closeBtn.setOnClickListener(v -> alertDialog.dismiss());
        binding.amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.amountRoot);
                } else {
                    setNormalStyle(binding.amountRoot);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        alertDialog.show();
    }

    /**
     * Sends the selected beneficiary's name, account, id, IFSC and bank with the amount and mode.
     * On status "1" it shows the remarks and calls onSuccess, which closes the payment dialog;
     * every other outcome calls onError.
     */
    private void payBeneficiary(ApiListener apiListener, String amount, String paymentMode) {
        if (getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("UserName", mPref.getUserName());
        map.put("Password", mPref.getPassword());
        map.put("MobileNo", mobileNumber);
        map.put("SenderId", senderId);
        map.put("BeneName", selectedModel.getName());
        map.put("BeneAccountno", selectedModel.getAccount());
        // The key spellings differ between calls ("Beneid" here, "BeneId" in the delete and OTP
        // maps); each map keeps the spelling its endpoint receives.
        map.put("Beneid", selectedModel.getId());
        map.put("IFSC", selectedModel.getIfsc());
        map.put("BeneBankname", selectedModel.getBank());
        map.put("Paymenttype", paymentMode);
        map.put("Amount", amount);

        RetrofitClient.getRetroFitService().moneyTransfer(map).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    BaseReponse responseBody = response.body();
                    if (responseBody.getResponseStatus().equals("1")) {
                        Utils.showPopUpMessage(getActivity(), null, responseBody.getRemarks());
                        apiListener.onSuccess();
                    } else {
                        apiListener.onError();
                        Utils.showPopUpMessage(getActivity(), null, responseBody.getRemarks());
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Payment Failed.");
                    apiListener.onError();
                }
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                progressDialog.dismiss();
                apiListener.onError();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });

    }

    /**
     * Sends the typed OTP with the sender and beneficiary ids. If the OTP is empty or the fragment
     * is detached, it returns without calling either listener method.
     */
    private void verifyOtp(ApiListener apiListener, String otpStr) {
        if (TextUtils.isEmpty(otpStr) || getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("UserName", mPref.getUserName());
        map.put("Password", mPref.getPassword());
        map.put("MobileNo", mobileNumber);
        map.put("SenderId", senderId);
        map.put("BeneId", selectedModel.getId());
        map.put("OTP", otpStr);

        RetrofitClient.getRetroFitService().confirmOtpTodeleteBeneficiary(map).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    BaseReponse responseBody = response.body();
                    if (responseBody.getResponseStatus().equals("1")) {
                        apiListener.onSuccess();
                        // After success the list is loaded again so the deleted beneficiary leaves
                        // the screen.
                        fetchBeneficiaryList();
                    } else {
                        Utils.showPopUpMessage(getActivity(), null, responseBody.getRemarks());
                        apiListener.onError();
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Failed not delete at this time.");
                    apiListener.onError();
                }
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                progressDialog.dismiss();
                apiListener.onError();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });

    }

    /**
     * Gets a new OTP by sending the same deleteBeneficiary request and fields again.
     */
    private void reSendOTP(EventNotifier notifier) {
        if (getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("UserName", mPref.getUserName());
        map.put("Password", mPref.getPassword());
        map.put("MobileNo", mobileNumber);
        map.put("BeneId", selectedModel.getId());
        map.put("SenderId", senderId);
        RetrofitClient.getRetroFitService().deleteBeneficiary(map).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    BaseReponse responseBody = response.body();
                    // The remarks are shown whatever the response status is, and the OTP dialog
                    // stays open.
                    Utils.showPopUpMessage(getActivity(), null, responseBody.getRemarks());
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Failed not delete at this time.");
                }
                // done runs on every outcome, so the resend button is always enabled again.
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
     * Sends the beneficiary's details without an amount and only shows the server's remarks. It
     * does not change the list or selectedModel.
     */
    private void validateBeneficiary() {
        if (selectedModel == null || getActivity() == null)
            return;
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("UserName", mPref.getUserName());
        map.put("Password", mPref.getPassword());
        map.put("MobileNo", mobileNumber);
        map.put("SenderId", senderId);
        map.put("BeneName", selectedModel.getName());
        map.put("BeneAccountno", selectedModel.getAccount());
        map.put("Beneid", selectedModel.getId());
        map.put("IFSC", selectedModel.getIfsc());
        map.put("BeneBankname", selectedModel.getBank());
        RetrofitClient.getRetroFitService().validateBeneficiary(map).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    BaseReponse responseBody = response.body();
                    Utils.showPopUpMessage(getActivity(), null, responseBody.getRemarks());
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

    @Override
    public void onPaySelected(DMT4BeneficiaryModel model) {
        // The selection is stored first because showPaymentDialog and payBeneficiary read
        // selectedModel.
        selectedModel = model;
        showPaymentDialog();
    }

    @Override
    public void onValidateSelected(DMT4BeneficiaryModel model) {
        selectedModel = model;
        validateBeneficiary();
    }

    @Override
    public void onDeleteSelected(DMT4BeneficiaryModel model) {
        if (getActivity() == null)
            return;
        // The model is stored before the confirmation, but the request is only sent when the user
        // taps "Delete"; Cancel just closes the prompt.
        selectedModel = model;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure want to delete this beneficiary? Once it is deleted it is no longer available.");

        builder.setPositiveButton("Delete", (dialog, which) -> {
            deleteBeneficiary();
        });

        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Restores the highlight stroke and the normal hint style on a field that has text.
     */
    private void setNormalStyle(TextInputLayout root) {
        // Resources.getColor(int, Theme) exists only from API 23. Older devices keep their stroke
        // colour and change only the hint style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        root.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Set the required UI style for errors
     *
     * @param root the TextInputLayout
     */
    private void setErrorStyle(TextInputLayout root) {
        // Uses the same API 23 guard as setNormalStyle, so older devices get only the error hint
        // appearance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        root.setHintTextAppearance(R.style.errorTheme);
    }
}
