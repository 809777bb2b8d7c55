/*
 * Registers a new beneficiary for a money-transfer sender. The user picks a bank and enters a
 * name, an account number and, when the bank needs one, an IFSC code; these go to the server
 * together with the stored login and the sender's mobile number. On creation the fragment loads
 * the bank list and preselects the first bank, and that bank's without-IFSC flag decides whether
 * the IFSC field is shown, checked and sent. A successful add returns a transaction id, which the
 * OTP dialog reuses to verify or resend the OTP, and a verified OTP clears the form. A separate
 * find-IFSC dialog chains state, city and branch lookups, keeps its choices in fragment fields,
 * and on Confirm copies the chosen branch's IFSC into the form.
 */
package com.android.b2b.billguru.retailer.dmt;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.Dmt7AddBeneficiaryBinding;
import com.android.b2b.billguru.databinding.Dmt7FindIfscBoxBinding;
import com.android.b2b.billguru.databinding.DmtVerifyOtpBinding;
import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.models.BankListResponse;
import com.android.b2b.billguru.models.BankModel;
import com.android.b2b.billguru.models.BaseReponse;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.DropDownDialog;
import com.android.b2b.billguru.retailer.adapter.DropdownAdapter;
import com.android.b2b.billguru.retailer.databse.OperatorEntity;
import com.android.b2b.billguru.retailer.dialogs.BankDropDownDialog;
import com.android.b2b.billguru.utils.ApiListener;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.EventNotifier;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DMT7AddBeneficiaryFragment extends BaseFragment implements DropdownSelectionListener {

    /**
     * Inflated in onCreateView and read by every network callback to update the form's views.
     */
    private Dmt7AddBeneficiaryBinding binding;
    /**
     * Created once in onCreateView. The find-IFSC lookups show and dismiss it directly, while the
     * other requests go through showProgressDialog and dismissProgressDialog.
     */
    private ProgressDialog progressDialog;
    private AppPreference mPref;
    /**
     * Read from the "mobileNo" argument. It stays null if the arguments are missing, and
     * addBeneficiary then returns without sending anything.
     */
    private String mobileNumber;
    private String senderId;
    /**
     * Starts empty and is replaced by each successful bank-list response. An empty or null list
     * makes the bank pickers fetch it again instead of opening.
     */
    private List<BankModel> bankList;
    /**
     * Written only by onDropdownSelected. It stays null until the bank list first loads, and
     * validate rejects the form in that state.
     */
    private BankModel mSelectedBank;
    /**
     * Empty until an add-beneficiary response with status "1" supplies trans_id. Verify and resend
     * send whatever value it holds at the time.
     */
    private String transId = "";
    /**
     * The state and branch lists are rebuilt from lookup responses. In each OperatorEntity,
     * operator holds the display name and operatorId holds the code: the state code for states and
     * the IFSC for branches.
     */
    private List<OperatorEntity> mStateList,mCityList,mBranchList;
    /**
     * Find-IFSC choices held as fields, so they survive from one opening of the dialog to the
     * next. findIfscCityCode is filled from the city response's bank_code value.
     */
    private String findIfscIfscCode,findIfscCityCode,findIfscStateCode,findIfscBankCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Dmt7AddBeneficiaryBinding.inflate(inflater);

        bankList = new ArrayList<>();
        progressDialog = new ProgressDialog(getActivity());
        mPref = AppPreference.getInstance(getActivity());
        // getArguments() may return null, and the resulting exception is caught here, so the
        // fragment still opens with null sender fields.
        try {
            senderId = getArguments().getString("senderId");
            mobileNumber = getArguments().getString("mobileNo");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Loads the banks without opening the picker. A successful response still preselects the
        // first bank, so the form has a bank as soon as the list arrives.
        fetchBankList(false);
        registerTextWatcher();

        binding.addBeneficiary.setOnClickListener(view -> addBeneficiary());
        // An empty list turns this tap into a fetch that opens the picker once the banks arrive.
        binding.bankNameDropdown.setOnClickListener(view -> {
            showDropdownBank();
        });

        // Opens the lookup dialog, whose Confirm button writes into this form's IFSC field.
        binding.getIfscBtn.setOnClickListener(view -> findIfscDialog());

        return binding.getRoot();
    }

    /**
     * Sends the new beneficiary and, on status "1", keeps the returned trans_id and opens the OTP
     * dialog. The beneficiary is only completed by the later OTP verification.
     */
    private void addBeneficiary(){

        if(!validate()){
            return;
        }

        // This check runs before the progress dialog is shown, so a missing mobile number returns
        // quietly and leaves no spinner behind.
        if(TextUtils.isEmpty(mobileNumber))
            return;
        showProgressDialog("Processing...");
        // Blocks duplicate submissions while the request is in flight. Both callbacks enable the
        // button again.
        binding.addBeneficiary.setEnabled(false);

        Map<String,String> params = new HashMap<>();
        params.put("UserName",mPref.getUserName());
        params.put("Password",mPref.getPassword());
        params.put("MobileNo",mobileNumber);
        params.put("benename",binding.firstNameEt.getText().toString().trim());
        params.put("beneaccountno",binding.accountNumberEt.getText().toString().trim());

        // validate has already rejected a null mSelectedBank, so this dereference runs only with a
        // chosen bank.
        params.put("bankname",mSelectedBank.getBankCode());
        params.put("type","new");

        // A flag of "0" means the bank needs an IFSC, so the typed code is sent. Any other flag
        // value sends the fixed value "1" in its place.
        if(mSelectedBank.getIsWithoutIfsc().equalsIgnoreCase("0")){
            params.put("beneifsc",binding.ifscEt.getText().toString().trim());
        }else {
            params.put("beneifsc","1");
        }

        RetrofitClient.getRetroFitService().dmt7AddBeneficiary(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissProgressDialog();
                if(response.isSuccessful()){
                    JsonObject respObj = response.body();
                    try {
                        // A missing ResponseStatus, Data or trans_id throws and is caught here.
                        // The Remarks pop-up below still runs in that case.
                        if (respObj.get("ResponseStatus").getAsString().equalsIgnoreCase("1")) {
                            transId = respObj.get("Data").getAsJsonObject().get("trans_id").getAsString();
                            showOTPDialog();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Runs whatever the status is, so on success the OTP dialog and the server's
                    // Remarks message appear together. A missing Remarks field falls back to a
                    // generic message.
                    try {
                        Utils.showPopUpMessage(getActivity(),null,
                                respObj.get("Remarks").getAsString());
                    }catch (Exception e){
                        e.printStackTrace();
                        Utils.showPopUpMessage(getActivity(),null,
                                "Api response issue.");
                    }
                }else {
                    Utils.showPopUpMessage(getActivity(),null,
                            "Api response issue.");
                }

                // Re-enabled after every HTTP outcome, including failed status values, so the user
                // can try again.
                binding.addBeneficiary.setEnabled(true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissProgressDialog();
                binding.addBeneficiary.setEnabled(true);
                Utils.showPopUpMessage(getActivity(),null, "check your internet or restart app " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled, so only the close button or a successful
     * verification dismisses it. The dialog drives verifyOtp and reSendOTP with the transId saved
     * by addBeneficiary.
     */
    private void showOTPDialog(){
        if(getActivity() == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DmtVerifyOtpBinding dmtVerifyOtpBinding = DmtVerifyOtpBinding.inflate(getLayoutInflater(),null,
                false);
        builder.setCancelable(false);
        builder.setView(dmtVerifyOtpBinding.getRoot());
        AlertDialog dialog = builder.create();

        dmtVerifyOtpBinding.confirmOtp.setOnClickListener(view -> {
            try {
                String otp = dmtVerifyOtpBinding.otpEt.getText().toString().trim();
                // An empty OTP shows a message and sends nothing. Otherwise the confirm button
                // stays disabled until verifyOtp reports success or error through the listener.
                if (otp.length() > 0) {
                    dmtVerifyOtpBinding.confirmOtp.setEnabled(false);
                    verifyOtp(new ApiListener() {
                        @Override
                        public void onSuccess() {
                            // Dismissed only on status "1". On error the dialog stays open so the
                            // user can retype the OTP or resend it.
                            dialog.dismiss();
                            dmtVerifyOtpBinding.confirmOtp.setEnabled(true);
                        }

                        @Override
                        public void onError() {
                            dmtVerifyOtpBinding.confirmOtp.setEnabled(true);
                        }
                    }, otp);

                } else {
                    Utils.showMessage(getActivity(), "Please valid OTP");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });

        dmtVerifyOtpBinding.resendOtp.setOnClickListener(view -> {
            // Disabled until reSendOTP calls done(), which it does in both callbacks.
            dmtVerifyOtpBinding.resendOtp.setEnabled(false);
            reSendOTP(() -> dmtVerifyOtpBinding.resendOtp.setEnabled(true));
        });

        dmtVerifyOtpBinding.otpEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Switches the OTP box to the error style whenever the field becomes empty, and
                // back to normal once it has text.
                if (s.length() == 0){
                    setErrorStyle(dmtVerifyOtpBinding.otpRoot);
                }
                else {
                    setNormalStyle(dmtVerifyOtpBinding.otpRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dmtVerifyOtpBinding.closeBtn.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Sends the OTP with the saved transId and reports the outcome through the listener. Status
     * "1" also clears the form. The ApiListener and the field reset are the only links back to the
     * caller's dialog.
     */
    private void verifyOtp(ApiListener listener, String otp) {
        if(TextUtils.isEmpty(otp))
            return;

        if(getActivity() == null)
            return;
        showProgressDialog("Processing...");
        Map<String,String> params = new HashMap<>();
        params.put("UserName",mPref.getUserName());
        params.put("Password",mPref.getPassword());
        params.put("MobileNo",mobileNumber);
        params.put("trans_id",transId);
        params.put("Otp",otp);

        RetrofitClient.getRetroFitService().dmt7VerifyOTPAddBeneficiary(params).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                dismissProgressDialog();
                if(response.isSuccessful()){
                    BaseReponse reponse = response.body();
                    // On success the name, account and IFSC fields are cleared, but mSelectedBank
                    // and transId keep their values.
                    if(reponse.getResponseStatus().equals("1")){
                        listener.onSuccess();
                        binding.firstNameEt.setText("");
                        binding.accountNumberEt.setText("");
                        binding.ifscEt.setText("");
                    }else {
                        // A non-"1" status shows the server's Remarks and leaves the OTP dialog
                        // open through onError.
                        Utils.showPopUpMessage(getActivity(), null, reponse.getRemarks());
                        listener.onError();
                    }
                }else {
                    Utils.showPopUpMessage(getActivity(), null, "Api response issue.");
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                dismissProgressDialog();
                listener.onError();
                Utils.showPopUpMessage(getActivity(),null,"Check your internet or restart app. " +
                        t.getLocalizedMessage());
            }
        });
    }


    /**
     * Asks the server to send the OTP again for the current transId. The server's Remarks message
     * is shown whatever the status, and notifier.done() runs in every callback so the resend
     * button comes back.
     */
    private void reSendOTP(EventNotifier notifier) {

        if(getActivity() == null)
            return;

        showProgressDialog("Processing...");

        Map<String,String> params = new HashMap<>();
        params.put("UserName",mPref.getUserName());
        params.put("Password",mPref.getPassword());
        params.put("MobileNo",mobileNumber);
        params.put("trans_id",transId);


        RetrofitClient.getRetroFitService().dmt7ResendOtp(params).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                dismissProgressDialog();

                if(response.isSuccessful()){
                    BaseReponse reponse = response.body();
                    Utils.showPopUpMessage(getActivity(),null,reponse.getRemarks());

                }else {
                    Utils.showPopUpMessage(getActivity(),null, "Api response issue.");

                }
                notifier.done();
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                dismissProgressDialog();
                notifier.done();
                Utils.showPopUpMessage(getActivity(),null,"Check your internet or restart app. " +
                        t.getMessage());
            }
        });
    }

    /**
     * isOpen is true when a picker tap found the list empty. That path reopens the main form's
     * picker once the list has banks, which writes mSelectedBank through this fragment's
     * onDropdownSelected, even when the tap came from the find-IFSC dialog.
     */
    private void fetchBankList(boolean isOpen){
        // Only the login is sent. Banks come back under Data, in the list, and each BankModel
        // carries a code, a name and the without-IFSC flag.
        showProgressDialog("Please wait...");
        Map<String,String> params = new HashMap<>();
        params.put("UserName",mPref.getUserName());
        params.put("Password",mPref.getPassword());

        RetrofitClient.getRetroFitService().getBankList(params).enqueue(new Callback<BankListResponse>() {
            @Override
            public void onResponse(Call<BankListResponse> call, Response<BankListResponse> response) {

                dismissProgressDialog();
                if(response.isSuccessful()){
                    BankListResponse bankListResponse = response.body();
                    try {
                        if (bankListResponse.getResponseStatus().equals("1")) {
                            // Replaces the whole list. A null list skips both steps below, and the
                            // pickers will fetch it again on their next tap.
                            bankList =  bankListResponse.getData().getList();
                            // Each successful load resets the selection to the first bank. For
                            // example, a tap on an empty picker fetches the list, selects banks[0]
                            // and then opens the picker.
                            if(bankList != null && bankList.size() > 0)
                                onDropdownSelected(0);

                            if(isOpen && bankList != null && bankList.size() > 0)
                                showDropdownBank();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Utils.showPopUpMessage(getActivity(),null, "Api response issue.");
                    }
                }else {
                    Utils.showPopUpMessage(getActivity(),null, "Api response issue.");
                }

            }

            @Override
            public void onFailure(Call<BankListResponse> call, Throwable t) {
                dismissProgressDialog();
                Utils.showPopUpMessage(getActivity(),null,"check your internet or restart app " + t.getMessage());
            }
        });
    }

    /**
     * Opens the main bank picker with this fragment as the listener, so a choice lands in
     * onDropdownSelected. If no banks are loaded yet, it fetches them instead and returns.
     */
    private void showDropdownBank(){
        if(getActivity() == null)
            return;

        if(bankList == null || bankList.size() == 0){
            fetchBankList(true);
            return;
        }
        // Ignores repeated taps while the picker opens. The button comes back after 1500 ms or
        // when a bank is chosen, whichever comes first.
        binding.bankNameDropdown.setEnabled(false);
        BankDropDownDialog dialog = new BankDropDownDialog();
        dialog.setListener(this);
        dialog.setTitle("Select Bank");
        dialog.setOperators(bankList);
        dialog.show(getActivity().getSupportFragmentManager(), null);

        new Handler().postDelayed(() -> binding.bankNameDropdown.setEnabled(true), 1500);
    }

    @Override
    public void onDropdownSelected(int position) {
        // The position indexes bankList, the same list handed to the picker, so both must stay the
        // same between showing the picker and this callback.
        mSelectedBank = bankList.get(position);
        // For example, a flag of "0" shows the IFSC row, validate then requires it, and
        // addBeneficiary sends the typed code. Any other value hides the row and sends "1".
        if(mSelectedBank.getIsWithoutIfsc().equalsIgnoreCase("0")){
            //show input box
            binding.ifscLl.setVisibility(View.VISIBLE);
        }else {
            binding.ifscLl.setVisibility(View.GONE);
        }

        binding.bankNameDropdown.setEnabled(true);
        if(bankList != null && bankList.size() > 0)
            binding.bankNameDropdown.setText(bankList.get(position).getBankName());

        // Closes the soft keyboard so the freshly shown or hidden IFSC row is not covered.
        hideKeyboard(getActivity(), getView());

    }

    /**
     * The state list is fetched again every time this dialog opens. Choosing a state triggers the
     * city lookup, which in turn triggers the branch lookup. Choosing a branch writes its IFSC
     * into this dialog's own ifscEt, and Confirm copies it into the form's IFSC field.
     */
    private void findIfscDialog(){
        if(getActivity() == null)
            return;

        // The dialog's views come from its own binding. Only the Confirm button and verifyOtp's
        // reset write to the main form.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View ifscView = LayoutInflater.from(getContext()).inflate(R.layout.dmt7_find_ifsc_box,
                null, false);
        Dmt7FindIfscBoxBinding bindingIfsc =  Dmt7FindIfscBoxBinding.bind(ifscView);
        builder.setView(bindingIfsc.getRoot());
        // Copies the last branch IFSC chosen, which is a fragment field. A value picked during an
        // earlier opening is still copied if no branch was picked this time.
        builder.setPositiveButton("Confirm", (dialogInterface, i) -> binding.ifscEt.setText(findIfscIfscCode));

        builder.setNegativeButton("Cancel", ((dialogInterface, i) -> {
            dialogInterface.dismiss();
        }));

        AlertDialog ifscDialog = builder.create();
        // The state request starts before the dialog appears, and mStateList is replaced only when
        // the response arrives.
        fetchStateList();
        //bank drop down
        bindingIfsc.bankNameDropdown.setOnClickListener(view -> {
            // Uses the shared bank list but its own listener, so it changes only findIfscBankCode
            // and the dialog's text, not mSelectedBank.
            showDropDownBank(position -> {
                bindingIfsc.bankNameDropdown.setText(bankList.get(position).getBankName());
                findIfscBankCode = bankList.get(position).getBankCode();
            });
        });
        //state drop down
        bindingIfsc.bankStateDropdown.setOnClickListener(view -> {
            //show state
            showDropDown(mStateList,"Select State",position -> {
                // Choosing a state starts the city lookup at once, which needs a bank first. If no
                // bank is chosen yet, "Please select Bank first." appears, but the state code is
                // kept, so choosing the state again after the bank succeeds.
                bindingIfsc.bankStateDropdown.setText(mStateList.get(position).getOperator());
                findIfscStateCode = mStateList.get(position).getOperatorId();
                fetchCityDistrictList(bindingIfsc.cityDistrictDropdown);
            });
        });

        //city drop down
        bindingIfsc.cityDistrictDropdown.setOnClickListener(view -> {
        });

        //branch list dropdown
        bindingIfsc.branchNameDropdown.setOnClickListener(view -> {
            showDropDown(mBranchList,"Select Branch",position -> {
               // Each branch entry carries its IFSC in operatorId. The code is stored for Confirm
               // and also shown in the dialog.
               bindingIfsc.branchNameDropdown.setText(mBranchList.get(position).getOperator());
               findIfscIfscCode = mBranchList.get(position).getOperatorId();
               bindingIfsc.ifscEt.setText(findIfscIfscCode);
            });
        });

        // Close dismisses the dialog without copying anything, like Cancel.
        bindingIfsc.closeBtn.setOnClickListener(v -> ifscDialog.dismiss());
        ifscDialog.show();
    }


    /**
     * Opens the generic picker for any OperatorEntity list. The caller's listener receives the
     * chosen position and indexes the same list itself.
     */
    private void showDropDown(List<OperatorEntity> operatorEntityList, String title
            , DropdownAdapter.DropdownSelectionListener listener){
        DropDownDialog dialog = new DropDownDialog();
        dialog.setListener(listener);
        dialog.setOperators(operatorEntityList);
        dialog.setTitle(title);
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Bank picker with a listener chosen by the caller. With no banks loaded, it calls
     * fetchBankList(true), which later opens the main form's picker instead of this one.
     */
    private void showDropDownBank(DropdownSelectionListener listener){
        if(getActivity() == null)
            return;

        if(bankList == null || bankList.size() == 0){
            fetchBankList(true);
            return;
        }

        BankDropDownDialog dialog = new BankDropDownDialog();
        dialog.setListener(listener);
        dialog.setOperators(bankList);
        dialog.setTitle("Select Bank");
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }


    /**
     * Loads the states for the find-IFSC dialog from Data.result. Each element becomes an
     * OperatorEntity holding state_name and state_code.
     */
    private void fetchStateList(){

        progressDialog.setMessage("Processing...");
        progressDialog.show();

        Map<String,String> params = new HashMap<>();
        params.put("UserName",mPref.getUserName());
        params.put("Password",mPref.getPassword());

        RetrofitClient.getRetroFitService().fetchStateList(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    JsonObject respObj = response.body();
                    try {
                        if (respObj.get("ResponseStatus").getAsString().equals("1")) {
                            JsonObject jsonObject = respObj.get("Data").getAsJsonObject();

                            // A missing or null result shows the server's Remarks and leaves the
                            // earlier mStateList as it was.
                            if(jsonObject.has("result") && !jsonObject.get("result").isJsonNull()){
                                JsonArray jsonArray = jsonObject.get("result").getAsJsonArray();
                                mStateList = new ArrayList<>();
                                for(JsonElement je : jsonArray){
                                    JsonObject json = je.getAsJsonObject();
                                    // A JSON null name or code becomes "", so every element still
                                    // adds one entry in server order.
                                    String stateName = json.get("state_name").isJsonNull()?""
                                            : json.get("state_name").getAsString();
                                    String stateCode = json.get("state_code").isJsonNull()?""
                                            : json.get("state_code").getAsString();
                                    OperatorEntity operatorEntity = new OperatorEntity();
                                    operatorEntity.setOperator(stateName);
                                    operatorEntity.setOperatorId(stateCode);
                                    mStateList.add(operatorEntity);
                                }

                            }else {
                                Utils.showPopUpMessage(getActivity(),null,
                                        respObj.get("Remarks").getAsString());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Utils.showPopUpMessage(getActivity(),null,
                                "Something went wrong.");
                    }
                }else {
                    Utils.showPopUpMessage(getActivity(),null, "Could not fetch state list.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(),null,t.getMessage());
            }
        });
    }

    /**
     * Looks up the city for the chosen bank and state. The TextView shows the returned name, and
     * on success the branch lookup runs straight after.
     */
    private void fetchCityDistrictList(TextView cityTv){
        // The bank is checked before the state, so with neither chosen only the bank message
        // appears.
        if(TextUtils.isEmpty(findIfscBankCode)){
            Utils.showPopUpMessage(getActivity(),null, "Please select Bank first.");
            return;
        }

        if(TextUtils.isEmpty(findIfscStateCode)){
            Utils.showPopUpMessage(getActivity(),null, "Please select State first.");
            return;
        }

        progressDialog.setMessage("Processing...");
        progressDialog.show();

        Map<String,String> params = new HashMap<>();
        params.put("UserName",mPref.getUserName());
        params.put("Password",mPref.getPassword());
        params.put("MobileNo",mobileNumber);
        params.put("bankcode",findIfscBankCode);
        params.put("statecode",findIfscStateCode);

        RetrofitClient.getRetroFitService().fetchCityDistrictList(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    JsonObject respObj = response.body();
                    try {
                        if (respObj.get("ResponseStatus").getAsString().equals("1")) {

                            JsonObject jsonObject = respObj.get("Data").getAsJsonObject();
                            //City name
                            String cityName= jsonObject.get("branch_state_name").isJsonNull()?
                                    "":jsonObject.get("branch_state_name").getAsString();
                            //bank code
                            findIfscCityCode = jsonObject.get("bank_code").isJsonNull()?
                                    "":jsonObject.get("bank_code").getAsString();

                            // The city text is replaced only by a non-empty name, so an empty one
                            // leaves the previous text showing.
                            if(!TextUtils.isEmpty(cityName))
                                cityTv.setText(cityName);

                            // Chains straight into the branch lookup, which reads the three
                            // findIfsc codes set by now.
                            fetchBranchList();

                        }else {
                            // A non-"1" status is only logged. No pop-up appears and no branch
                            // lookup runs.
                            Log.d("fetchCityDistrictList", "onResponse: " + respObj.get("Remarks").getAsString());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Utils.showPopUpMessage(getActivity(),null,
                                "Something went wrong.");
                    }
                }else {
                    Utils.showPopUpMessage(getActivity(),null, "Could not fetch district list.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(),null,t.getMessage());
            }
        });
    }

    /**
     * Fetches branches for the stored bank, state and city codes from Data.branches. The results
     * go into mBranchList, with each entry's IFSC as its operatorId.
     */
    private void fetchBranchList(){
        // If the city response carried a null bank_code, it was stored as "", and this message
        // stops the chain.
        if(TextUtils.isEmpty(findIfscCityCode)){
            Utils.showPopUpMessage(getActivity(),null, "Please select city first.");
            return;
        }
        progressDialog.setMessage("Processing...");
        progressDialog.show();

        Map<String,String> params = new HashMap<>();
        params.put("UserName",mPref.getUserName());
        params.put("Password",mPref.getPassword());
        params.put("MobileNo",mobileNumber);
        params.put("bankcode",findIfscBankCode);
        params.put("statecode",findIfscStateCode);
        params.put("distic",findIfscCityCode);

        RetrofitClient.getRetroFitService().getBranchList(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    JsonObject respObj = response.body();
                    try {
                        if (respObj.get("ResponseStatus").getAsString().equals("1")) {
                            JsonObject jsonObject = respObj.get("Data").getAsJsonObject();

                            if(jsonObject.has("branches") && !jsonObject.get("branches").isJsonNull()){
                                JsonArray jsonArray = jsonObject.get("branches").getAsJsonArray();
                                // Rebuilt from scratch on each success, so the branch picker shows
                                // only the latest lookup's branches.
                                mBranchList = new ArrayList<>();
                                for(JsonElement je : jsonArray){
                                    JsonObject json = je.getAsJsonObject();
                                    String branchName = json.get("branch_name").isJsonNull()?""
                                            : json.get("branch_name").getAsString();
                                    String ifscCode = json.get("ifsc_code").isJsonNull()?""
                                            : json.get("ifsc_code").getAsString();
                                    OperatorEntity operatorEntity = new OperatorEntity();
                                    operatorEntity.setOperator(branchName);
                                    operatorEntity.setOperatorId(ifscCode);
                                    mBranchList.add(operatorEntity);
                                }

                            }else {
                                Utils.showPopUpMessage(getActivity(),null,
                                        respObj.get("Remarks").getAsString());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Utils.showPopUpMessage(getActivity(),null,
                                "Something went wrong.");
                    }
                }else {
                    Utils.showPopUpMessage(getActivity(),null, "Could not fetch branch list.");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(),null,t.getMessage());
            }
        });
    }

    /**
     * Checks the fields in order: name, account number, bank, then IFSC. Only the first failure is
     * reported and focused. The IFSC is checked only when the selected bank's flag is "0".
     */
    private boolean validate(){
        if(TextUtils.isEmpty(binding.firstNameEt.getText())){
            binding.firstNameEt.setError("Please enter first name.");
            binding.firstNameEt.requestFocus();
            return false;
        }
        if(TextUtils.isEmpty(binding.accountNumberEt.getText())){
            binding.accountNumberEt.setError("Please enter valid account number.");
            binding.accountNumberEt.requestFocus();
            return false;
        }
        if(mSelectedBank==null){
            Utils.showPopUpMessage(getActivity(),null, "please select bank first");
            return false;
        }
        if(mSelectedBank.getIsWithoutIfsc().equals("0")) {
            if (TextUtils.isEmpty(binding.ifscEt.getText())) {
                binding.ifscEt.setError("Please enter valid IFSC code.");
                binding.ifscEt.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Gives the name, account and IFSC boxes live feedback: each turns to the error style while
     * empty and back to normal once it has text. This is separate from validate's setError
     * messages.
     */
    private void registerTextWatcher() {
        binding.firstNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 0){
                    setErrorStyle(binding.firstNameRoot);
                }
                else {
                    setNormalStyle(binding.firstNameRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.accountNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 0){
                    setErrorStyle(binding.accountNumberRoot);
                }
                else {
                    setNormalStyle(binding.accountNumberRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.ifscEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 0){
                    setErrorStyle(binding.ifscRoot);
                }
                else {
                    setNormalStyle(binding.ifscRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Resources.getColor(int, Theme) exists only from API 23, so the stroke color changes only
     * there. The hint style is applied on every API level.
     */
    private void setNormalStyle(TextInputLayout group) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            group.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        group.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Mirror of setNormalStyle, using the error color and the error hint style under the same API
     * 23 condition.
     */
    private void setErrorStyle(TextInputLayout group) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            group.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        group.setHintTextAppearance(R.style.errorTheme);
    }

}
