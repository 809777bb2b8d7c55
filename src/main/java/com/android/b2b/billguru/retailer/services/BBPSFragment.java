/*
 * Drives a bill-payment screen in which the user picks a service, then an operator, then either
 * pays an entered amount or first fetches a bill and pays it from a confirmation dialog. Opening
 * the view loads the service list. Picking a service loads its operators and selects the first
 * one. Each operator selection decides whether extra bill fields are loaded and which action the
 * main button runs. Every request shows the one shared ProgressDialog and dismisses it in its
 * callback. The selected service, operator, bill-field list, pay mode and fetch flag are fields
 * read across these steps.
 */
package com.android.b2b.billguru.retailer.services;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.BbpsBillConfirmationBoxBinding;
import com.android.b2b.billguru.databinding.BbpsLayoutBinding;
import com.android.b2b.billguru.models.BbpsOperator;
import com.android.b2b.billguru.models.BillParam;
import com.android.b2b.billguru.models.BillParamResponse;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.DropDownDialog;
import com.android.b2b.billguru.retailer.adapter.BbpsEditTextAdapter;
import com.android.b2b.billguru.retailer.adapter.DropdownAdapter;
import com.android.b2b.billguru.retailer.databse.OperatorEntity;
import com.android.b2b.billguru.utils.ApiListener;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the dropdown listener interface only to satisfy it; the real selection callbacks are
 * lambdas passed to showDropdown.
 */
public class BBPSFragment extends BaseFragment implements DropdownAdapter.DropdownSelectionListener {

    /**
     * Inflated in onCreateView; every view access in the fragment goes through it, except inside
     * billDetailsAndPayConfirmationBox, where a local of the same name refers to the dialog's
     * views.
     */
    private BbpsLayoutBinding binding;
    private ProgressDialog progressDialog;
    /**
     * Null until the user picks from the service dropdown; the operator dropdown,
     * fetchOperatorList and validate all refuse to go on while it is null.
     */
    private OperatorEntity selectedService;
    /**
     * Set either from the operator dropdown or automatically to the first loaded operator;
     * fetchBill and payBill read its ourcode as Opcode.
     */
    private BbpsOperator selectedOperator;
    /**
     * Filled by fetchServiceList and shown by the service dropdown; a tapped position indexes
     * straight back into this list.
     */
    private List<OperatorEntity> mServiceList;
    /**
     * Cleared on every service choice before fetchOperatorList appends to it; every entry is built
     * as a BbpsOperator, which the casts on selection rely on.
     */
    private List<OperatorEntity> mOperatorList;
    /**
     * Starts empty so that the button handler's isEmpty check and the validation loop in fetchBill
     * work before any operator is chosen; for Electricity it is replaced by the server's field
     * list.
     */
    private List<BillParam> mBillParamList = new ArrayList<>();
    /**
     * Fixed labels behind the payment-mode spinner; the chosen label is sent unchanged as the Mode
     * value.
     */
    private List<String> mPaymentModeList;
    /**
     * Written only by the spinner listener, so it stays null until the spinner reports a
     * selection; validate blocks payment while it is null.
     */
    private String selectedPayMode;
    /**
     * This defaults to false: the button pays the entered amount until an operator marks bill
     * fetching as needed.
     */
    private boolean isFetchBillReq;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = BbpsLayoutBinding.inflate(inflater);

        Utils.ap(getActivity());

        // One dialog reused by every request; each response and failure callback dismisses it.
        progressDialog = new ProgressDialog(getActivity());

        // Reset on each view creation so that a recreated view never carries over a service from
        // an earlier one.
        selectedService = null;
        binding.serviceNameDropdown.setText("Select Service");

        mServiceList = new ArrayList<>();
        mOperatorList = new ArrayList<>();
        // Arrays.asList gives a fixed-size list, which is all the spinner adapter needs.
        mPaymentModeList = Arrays.asList("Cash", "Debit Card", "Credit Card");

        // Watchers are attached before any text is set, so later setText calls such as the
        // clearing after a payment also restyle the fields.
        registerTextWatchers();

        // The fetch flag chooses the path: fetch the bill and confirm in a dialog, or pay the
        // typed amount at once.
        binding.fetchPayBill.setOnClickListener(view -> {
            if (isFetchBillReq) fetchBill();
            else payBill(binding.amountEt.getText().toString().trim(), mBillParamList.isEmpty() ? binding.numberEt.getText().toString().trim() : mBillParamList.get(0).getInputText(), new ApiListener() {
                @Override
                public void onSuccess() { }

                @Override
                public void onError() { }
            });
        });

        // Service name dropdown
        binding.serviceNameDropdown.setOnClickListener(v -> showDropdown(mServiceList, "Select Service", position -> {
            // The operator list is cleared before the fetch because fetchOperatorList appends
            // rather than replaces.
            selectedService = mServiceList.get(position);
            binding.serviceNameDropdown.setText(selectedService.getOperator());
            mOperatorList.clear();
            fetchOperatorList();
        }));

        // Operator dropdown
        binding.operatorDropdown.setOnClickListener(view -> {

            // Without a service there is nothing in the operator list to show, so the user gets a
            // prompt instead of an empty dialog.
            if (selectedService == null) {
                Utils.showPopUpMessage(getActivity(), null, "Please select service first");
                return;
            }

            showDropdown(mOperatorList, "Select Operator", pos -> {
                // The cast holds because fetchOperatorList only ever adds BbpsOperator instances
                // to this list.
                selectedOperator = (BbpsOperator) mOperatorList.get(pos);
                binding.operatorDropdown.setText(selectedOperator.getOperator());
                // Runs the same follow-up as the automatic first-operator selection, so manual and
                // automatic choices behave alike.
                onOperatorSelected();
            });
        });


        // Payment mode spinner
        ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<>(getContext(), R.layout.support_simple_spinner_dropdown_item, mPaymentModeList);
        // Uses a separate layout for the open dropdown rows than for the closed spinner view.
        paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.paymentModeSpinner.setAdapter(paymentModeAdapter);
        binding.paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Reads the spinner's own selected position rather than the callback argument;
                // both give the same label here.
                selectedPayMode = binding.paymentModeSpinner.getItemAtPosition(binding.paymentModeSpinner.getSelectedItemPosition()).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Asynchronous; the service dropdown stays empty until the response fills the list.
        fetchServiceList();

        return binding.getRoot();
    }

    /**
     * Called from the operator dropdown and after the operator list loads; it sets the extra bill
     * fields and the button mode for the current operator.
     */
    private void onOperatorSelected() {

        // Guards the automatic path, where no operator may have been chosen yet.
        if (selectedOperator == null) return;

        // For Electricity fetch required extra information
        if (selectedOperator.getServiceName().equals("Electricity")) {
            // The field list arrives asynchronously, so until the response comes the previous list
            // stays in mBillParamList.
            getBillParams(selectedOperator.getOperatorId());
        } else {
            // A fresh empty list makes the button handler fall back to the mobile field as Number.
            mBillParamList = new ArrayList<>();
            binding.recyclerView.setVisibility(View.GONE);
        }

        // Fetch Bill or not
        if (selectedOperator.getFetchBill().equals("true")) {
            isFetchBillReq = true;
            binding.fetchPayBill.setText("Fetch Bill");
            // The amount field is hidden because the fetched bill supplies the amount.
            binding.amountRoot.setVisibility(View.GONE);
        } else {
            // Direct payment needs a typed amount, so the field is shown and validate checks it.
            isFetchBillReq = false;
            binding.fetchPayBill.setText("Pay Bill");
            binding.amountRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a DropDownDialog over the given list; the listener receives a position into that same
     * list.
     */
    private void showDropdown(List<OperatorEntity> items, String title, DropdownAdapter.DropdownSelectionListener listener) {

        // The dialog is shown through the activity's fragment manager, so nothing can be shown
        // while the fragment is detached.
        if (getActivity() == null) return;

        DropDownDialog dialog = new DropDownDialog();
        dialog.setListener(listener);
        dialog.setOperators(items);
        dialog.setTitle(title);
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Loads the services once per view creation and appends them to mServiceList.
     */
    private void fetchServiceList() {

        if (getActivity() == null) return;

        progressDialog.setMessage("Processing...");
        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        // The category value is a fixed request parameter.
        map.put("CategoryId", "2");

        RetrofitClient.getRetroFitService().getBbpsServiceList(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    JsonObject body = response.body();
                    // Without a Data member the server's Remarks text is shown instead.
                    if (body != null && body.has("Data")) {

                        JsonArray data = body.get("Data").getAsJsonArray();

                        if (data != null && data.size() > 0) {

                            // Each element must carry Id and ServiceName. The entry's getOperator
                            // text later labels the dropdown, and its getOperatorId is sent as
                            // ServiceId.
                            for (JsonElement serviceElement : data) {

                                JsonObject service = serviceElement.getAsJsonObject();

                                String id = service.get("Id").getAsString();
                                String name = service.get("ServiceName").getAsString();

                                OperatorEntity serviceEntity = new OperatorEntity(name, id, null, null);
                                mServiceList.add(serviceEntity);
                            }

                        } else {
                            // An empty Data array is reported through the server's Remarks.
                            Utils.showPopUpMessage(getActivity(), null, body.get("Remarks").getAsString());
                        }

                    } else {
                        Utils.showPopUpMessage(getActivity(), null, body.get("Remarks").getAsString());
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Could not fetch Services.");
                }

                // Dismissed after every branch of a received response, successful or not.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or parsing failure; the throwable's message is shown as is.
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * Loads the operators of the selected service, appends them to mOperatorList and then picks a
     * default selection.
     */
    private void fetchOperatorList() {

        if (getActivity() == null) return;

        if (selectedService == null) {
            Utils.showPopUpMessage(getActivity(), null, "Please select Service first");
            return;
        }

        progressDialog.setMessage("Processing...");
        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        // The service's id, as stored by fetchServiceList, identifies which operators to return.
        map.put("ServiceId", selectedService.getOperatorId());

        RetrofitClient.getRetroFitService().getBbpsOperatorList(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    JsonObject body = response.body();

                    // Also rejects an explicit JSON null Data, which getAsJsonArray could not
                    // convert.
                    if (body != null && body.has("Data") && !body.get("Data").isJsonNull()) {

                        JsonArray data = body.get("Data").getAsJsonArray();

                        if (data != null && data.size() > 0) {

                            for (JsonElement element : data) {

                                // Null entries in the array are skipped rather than stopping the
                                // loop.
                                if (element.isJsonNull()) continue;

                                JsonObject operatorObj = element.getAsJsonObject();

                                // Empty-string defaults stand in for JSON nulls. For example, a
                                // null FetchBill becomes "" and so means direct payment in
                                // onOperatorSelected.
                                String operatorId = "";
                                String operatorName = "";
                                String serviceName = "";
                                String imageUrl = "";
                                String ourCode = "";
                                String fetchBill = "";
                                String partialBill = "";

                                // These checks cover explicit JSON nulls; they expect every key to
                                // be present in each element.
                                if (!operatorObj.get("Id").isJsonNull())
                                    operatorId = operatorObj.get("Id").getAsString(); // Id of operator
                                if (!operatorObj.get("OperatorName").isJsonNull())
                                    operatorName = operatorObj.get("OperatorName").getAsString();
                                if (!operatorObj.get("ServiceName").isJsonNull())
                                    serviceName = operatorObj.get("ServiceName").getAsString();
                                if (!operatorObj.get("Image").isJsonNull())
                                    imageUrl = operatorObj.get("Image").getAsString();
                                if (!operatorObj.get("ourcode").isJsonNull())
                                    ourCode = operatorObj.get("ourcode").getAsString();
                                if (!operatorObj.get("FetchBill").isJsonNull())
                                    fetchBill = operatorObj.get("FetchBill").getAsString();
                                if (!operatorObj.get("PartialBill").isJsonNull())
                                    partialBill = operatorObj.get("PartialBill").getAsString();

                                // Copies every field into the model that onOperatorSelected,
                                // fetchBill and payBill read.
                                BbpsOperator operator = new BbpsOperator();
                                operator.setOperatorId(operatorId);
                                operator.setOperator(operatorName);
                                operator.setImageUrl(imageUrl);
                                operator.setServiceName(serviceName);
                                operator.setOurCode(ourCode);
                                operator.setFetchBill(fetchBill);
                                operator.setPartialBill(partialBill);

                                mOperatorList.add(operator);
                            }

                        } else {
                            Utils.showPopUpMessage(getActivity(), null, body.get("Remarks").getAsString());
                        }

                    } else {
                        Utils.showPopUpMessage(getActivity(), null, body.get("Remarks").getAsString());
                    }

                    // Select the first operator by default, or clear the selection
                    if (mOperatorList != null && mOperatorList.size() != 0) {
                        // Running onOperatorSelected here means the bill fields and button mode
                        // follow the first operator with no user action.
                        selectedOperator = (BbpsOperator) mOperatorList.get(0);
                        binding.operatorDropdown.setText(selectedOperator.getOperator());
                        onOperatorSelected();
                    } else {
                        // A cleared selection makes validate stop any payment until an operator
                        // exists.
                        selectedOperator = null;
                        binding.operatorDropdown.setText("- Select Operator -");
                    }
                } else {
                    // Shown only for a non-success HTTP status; the existing selection is left
                    // unchanged.
                    Utils.showPopUpMessage(getActivity(), null, "Could not fetch operators.");
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * Loads the extra input fields an operator needs and shows them in the recycler view.
     */
    private void getBillParams(String operatorId) {

        if (getActivity() == null) return;

        // An empty id would request fields for no operator, so the user is prompted instead.
        if (TextUtils.isEmpty(operatorId)) {
            Utils.showPopUpMessage(getActivity(), null, "Please select operator");
            return;
        }

        progressDialog.setMessage("Processing...");
        progressDialog.show();

        Map<String, String> map = new HashMap<>();
        map.put("id", operatorId);

        RetrofitClient.getRetroFitService().getBillParam(map).enqueue(new Callback<BillParamResponse>() {
            @Override
            public void onResponse(Call<BillParamResponse> call, Response<BillParamResponse> response) {

                if (response.isSuccessful()) {

                    BillParamResponse body = response.body();

                    BbpsEditTextAdapter adapter;

                    // The server's list becomes mBillParamList, so fetchBill later reads the
                    // inputs typed into these same objects.
                    if (body != null && body.getBillParamList() != null) {
                        mBillParamList = body.getBillParamList();
                        adapter = new BbpsEditTextAdapter(mBillParamList);
                        binding.recyclerView.setAdapter(adapter);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // With no fields the list is reset to empty and the view hidden, which
                        // restores the mobile-field fallback for Number.
                        mBillParamList = new ArrayList<>();
                        adapter = new BbpsEditTextAdapter(null);
                        binding.recyclerView.setAdapter(adapter);
                        binding.recyclerView.setVisibility(View.GONE);
                    }
                }

                // A non-success HTTP status keeps the previous list and adapter and shows no
                // message.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<BillParamResponse> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * Requests the bill for the entered fields and, on success, opens the confirmation dialog with
     * the returned details.
     */
    private void fetchBill() {

        if (getActivity() == null) return;

        // Validate Bill params entered
        for (BillParam param : mBillParamList) {
            if (TextUtils.isEmpty(param.getInputText())) {
                Utils.showPopUpMessage(getActivity(), null, "Please enter " + param.getName());
                return;
            }
        }

        String consumerNo = "";
        String billUnit = "";
        String cycleNo = "";

        // Fields are mapped by position. For example, two fields fill Number and BillUnit, and
        // CycleNo is sent as "".
        if (mBillParamList.size() > 0) consumerNo = mBillParamList.get(0).getInputText();
        if (mBillParamList.size() > 1) billUnit = mBillParamList.get(1).getInputText();
        if (mBillParamList.size() > 2) cycleNo = mBillParamList.get(2).getInputText();

        progressDialog.setMessage("Processing...");
        progressDialog.show();

        // The stored login credentials go with every fetch and payment request.
        AppPreference preference = AppPreference.getInstance(getActivity());

        Map<String, String> map = new HashMap<>();
        // This request uses the key Userid, while payBill uses UserName.
        map.put("Userid", preference.getUserName());
        map.put("Password", preference.getPassword());
        map.put("Number", consumerNo);
        map.put("BillUnit", billUnit);
        map.put("CycleNo", cycleNo);
        map.put("Opcode", selectedOperator.getOurCode());

        // consumerNo is reassigned above, so a final copy is needed for the anonymous callback to
        // capture it.
        final String finalConsumerNo = consumerNo;

        RetrofitClient.getRetroFitService().fetchBill(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    JsonObject body = response.body();
                    // Remarks is shown whatever the status, so failures reach the user through
                    // this message.
                    Utils.showPopUpMessage(getActivity(), null, body.get("Remarks").getAsString());

                    String status = body.get("ResponseStatus").getAsString();

                    // Only status "1" reads Data and opens the confirmation.
                    if (status.equals("1")) {

                        JsonObject data = body.get("Data").getAsJsonObject();

                        // Missing members become empty strings, so the dialog shows blanks rather
                        // than failing.
                        String price = data.has("Price") ? data.get("Price").getAsString() : "";
                        String dueDate = data.has("DueDate") ? data.get("DueDate").getAsString() : "";
                        String customerName = data.has("CustomerName") ? data.get("CustomerName").getAsString() : "";

                        billDetailsAndPayConfirmationBox(price, dueDate, customerName, finalConsumerNo);
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Could not fetch bill.");
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * Shows the fetched bill and pays it from the dialog's button.
     */
    private void billDetailsAndPayConfirmationBox(String amount, String dueDate, String customerName, String consumerNo) {

        if (getActivity() == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent because the AlertDialog supplies its own container.
        View layout = inflater.inflate(R.layout.bbps_bill_confirmation_box, null, false);

        // This local binding shadows the field, so in this method binding means the dialog's
        // views; payBill still uses the fragment's field.
        BbpsBillConfirmationBoxBinding binding = BbpsBillConfirmationBoxBinding.bind(layout);
        binding.custNameTv.setText(customerName);
        binding.dueDateTv.setText(dueDate);
        // Only displays the amount; the pay button sends the captured amount argument, not this
        // text.
        binding.amountEt.setText(amount);

        builder.setView(binding.getRoot());

        final AlertDialog dialog = builder.create();

        // The dialog closes only on a successful payment; on error it stays open so the user can
        // retry.
        binding.payBill.setOnClickListener(view -> {

                    payBill(amount, consumerNo, new ApiListener() {
                        @Override
                        public void onSuccess() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onError() { }
                    });
                }

        );

        // Closing dismisses the dialog without any request.
        binding.closeBtn.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Sends the payment and reports the outcome through the listener, which both the main button
     * and the confirmation dialog use.
     */
    private void payBill(String amount, String consumerNo, ApiListener listener) {

        // Validation runs first and shows its own prompts; it checks the main form even when
        // called from the dialog.
        if (!validate()) return;
        if (getActivity() == null) return;

        progressDialog.setMessage("Processing...");
        progressDialog.show();

        AppPreference preference = AppPreference.getInstance(getActivity());

        Map<String, String> map = new HashMap<>();
        map.put("UserName", preference.getUserName());
        map.put("Password", preference.getPassword());
        map.put("Amount", amount);
        // Circle and Geocode are fixed values sent with every payment.
        map.put("Circle", "0");
        map.put("Number", consumerNo);
        map.put("Opcode", selectedOperator.getOurCode());
        // Comes from the spinner; validate has already ensured it is not null.
        map.put("Mode", selectedPayMode);
        map.put("Geocode", "42422544421");
        // Kept separate from Number. For example, an Electricity payment sends the consumer number
        // as Number and the typed mobile here.
        map.put("CustomerMobileNo", binding.numberEt.getText().toString().trim());
        // The six extra parameters are always sent empty.
        map.put("Param1", "");
        map.put("Param2", "");
        map.put("Param3", "");
        map.put("Param4", "");
        map.put("Param5", "");
        map.put("Param6", "");

        RetrofitClient.getRetroFitService().payBill(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {

                    JsonObject body = response.body();
                    Utils.showPopUpMessage(getActivity(), null, body.get("Remarks").getAsString());

                    // The payment reply is judged by ResponseCode, while fetchBill reads
                    // ResponseStatus.
                    String responseCode = body.get("ResponseCode").getAsString();

                    // On code "1" the wallet balance is refreshed and the inputs are cleared;
                    // clearing fires the text watchers, which put both fields back into error
                    // style.
                    if (responseCode.equals("1")) {
                        NetworkApi.fetchWalletBalance(getActivity(), null);
                        binding.numberEt.setText("");
                        binding.amountEt.setText("");
                        listener.onSuccess();
                    } else {
                        // Any other code reaches the caller as an error after the Remarks popup.
                        listener.onError();
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Could not pay bill.");
                    listener.onError();
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                // The listener hears of the failure before the message is shown.
                listener.onError();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * Checks run in a fixed order and the first failure returns false after its own prompt or
     * field error.
     */
    private boolean validate() {

        // Counts characters after trimming and checks no digits. For example, "98765" has length 5
        // and fails.
        if (binding.numberEt.getText().toString().trim().length() < 10) {
            binding.numberEt.setError("Enter Mobile number.");
            binding.numberEt.requestFocus();
            return false;
        }

        // The amount is required only for direct payment, since a fetched bill supplies its own.
        if (!isFetchBillReq && binding.amountEt.getText().toString().trim().length() == 0) {
            binding.amountEt.setError("Please enter Amount.");
            binding.amountEt.requestFocus();
            return false;
        }

        if (selectedService == null) {
            Utils.showPopUpMessage(getActivity(), null, "Please Select Service");
            return false;
        }

        if (selectedOperator == null) {
            Utils.showPopUpMessage(getActivity(), null, "Please Select Operator");
            return false;
        }

        // Null means the spinner never reported a selection.
        if (selectedPayMode == null) {
            Utils.showPopUpMessage(getActivity(), null, "Please Payment Mode");
            return false;
        }

        return true;
    }

    /**
     * Left empty because each dropdown gets its own listener through showDropdown.
     */
    @Override
    public void onDropdownSelected(int selectedItem) {
    }

    /**
     * Gives live visual feedback that mirrors the thresholds in validate while the user types.
     */
    private void registerTextWatchers() {

        // Number field
        binding.numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Uses the untrimmed length, unlike validate. For example, two spaces and eight
                // digits have length 10 here but fail validate after trimming.
                if (charSequence.length() < 10) {
                    setErrorStyle(binding.numberRoot);
                } else {
                    setNormalStyle(binding.numberRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Amount field
        binding.amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any character at all clears the error style, matching the emptiness check in
                // validate.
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
    }

    // Styling methods
    private void setNormalStyle(TextInputLayout v) {
        // getColor with a theme argument exists only from API 23, so older devices keep their box
        // colour and only the hint style changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            v.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        // Applied on every API level, so the hint still shows the state on older devices.
        v.setHintTextAppearance(R.style.normalTheme);
    }

    private void setErrorStyle(TextInputLayout v) {
        // Same version guard as the normal style; only the colour resource and hint style differ.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            v.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        v.setHintTextAppearance(R.style.errorTheme);
    }
}
