/*
 * Collects a mobile number, an operator and an amount, checks them, asks for confirmation (with a
 * TPIN when the stored preference requires one) and then sends the recharge request. The operator
 * list comes from the local Room store for service id "1". When that list is empty,
 * NetworkApi.getOperators is called instead. selectedOperator is shared state: onDropdownSelected
 * sets it, the validators require it, the recharge and R Offer requests read its id, and it is
 * cleared once an invoice screen is opened. Success, pending and some failure responses are cut by
 * extractResponse into extras for InvoiceFragment. The R Offer path fetches offers for the number
 * and operator and can fill the amount field from a chosen offer.
 */
package com.android.b2b.billguru.retailer.services;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.DthPlanDialogLayoutBinding;
import com.android.b2b.billguru.databinding.RechargeFragmentBinding;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.DropDownDialog;
import com.android.b2b.billguru.retailer.adapter.DropdownAdapter;
import com.android.b2b.billguru.retailer.adapter.RofferAdapter;
import com.android.b2b.billguru.retailer.databse.OperatorEntity;
import com.android.b2b.billguru.retailer.databse.RoomDb;
import com.android.b2b.billguru.retailer.fragments.InvoiceFragment;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RechargeFragment is used for user to input the information required for mobile recharge.
 */

public class RechargeFragment extends BaseFragment implements DropdownAdapter.DropdownSelectionListener {
    /**
     * Null until an operator is picked and reset to null after an invoice opens; validate and
     * validateForROffer stop while it is null, which guards every later getOperatorId call.
     */
    private OperatorEntity selectedOperator;
    /**
     * Filled by the Room observer; onDropdownSelected indexes into it by position, so the dialog
     * must be given this same list.
     */
    private List<OperatorEntity> operators;

    private RechargeFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RechargeFragmentBinding.inflate(inflater);
        binding.processRecharge.setOnClickListener(v -> {
            askConfirmation();
        });

        binding.operatorsView.setOnClickListener(v -> {
            if (getActivity() == null)
                return;
            DropDownDialog dropDownDialog = new DropDownDialog();
            dropDownDialog.setListener(this);
            dropDownDialog.setTitle("Select Operator");
            // Passes whatever list the observer has delivered so far, which is still null if the
            // query has not returned yet.
            dropDownDialog.setOperators(operators);
            dropDownDialog.show(getActivity().getSupportFragmentManager(), null);
        });

        binding.rOffer.setOnClickListener(v -> {
            getOffer();
        });

        registerTextWatcher();

        // The observer is tied to this fragment's lifecycle and runs again each time the query
        // result changes, so a later store update can replace the list.
        RoomDb.getsInstance(getActivity()).roomDao().getOperatorsByServiceId("1").observe(this, list -> {
            Utils.ap(getActivity());
            // A null or empty result leaves operators at its earlier value and asks the network
            // for operators.
            if (list == null || list.size() == 0) {
                fetchOperators();
            } else {
                this.operators = list;
            }
        });

        return binding.getRoot();
    }

    /**
     * Nothing is shown unless validate passes, so selectedOperator and both fields are known to be
     * set when the dialog text is built.
     */
    private void askConfirmation() {
        if (!validate())
            return;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.recharge_confirmation_box, null, false);
        TextView number = dialogView.findViewById(R.id.number);
        TextView amount = dialogView.findViewById(R.id.amount);
        String numberOpeartor = String.format(getActivity().getString(R.string.mobile_operator), binding.mobileNumberEt.getText().toString(), selectedOperator.getOperator());
        number.setText(numberOpeartor);
        amount.setText(String.format(getActivity().getString(R.string.entered_amount), binding.amountEt.getText().toString()));

        ImageView closeBtn = dialogView.findViewById(R.id.close_btn);

        TextView headerMessage = dialogView.findViewById(R.id.msg_tv);
        TextView tpinEt = dialogView.findViewById(R.id.tpin_et);
        TextView proceed = dialogView.findViewById(R.id.proceed);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        TextInputLayout root = dialogView.findViewById(R.id.tpin_root);
        alertDialogBuilder.setView(dialogView);
        // Read once here to hide the TPIN prompt; processRecharge reads the preference again to
        // decide whether to send the TPIN.
        boolean isTPINRequired = AppPreference.getInstance(getActivity()).isTPinRequired();
        if (!isTPINRequired) {
            headerMessage.setVisibility(View.GONE);
            root.setVisibility(View.GONE);
        }

        AlertDialog alertDialog = alertDialogBuilder.show();
        proceed.setOnClickListener(v -> {
            // An empty TPIN only blocks when one is required; otherwise the hidden field's empty
            // text is passed on and processRecharge leaves it out.
            if (isTPINRequired && tpinEt.getText().length() == 0) {
                tpinEt.setError("Please enter your TPIN.");
                tpinEt.requestFocus();
                return;
            }
            showProgressDialog("Processing your recharge...");
            // The Handler binds to the looper of the calling thread (the main thread in a click
            // listener), so processRecharge runs on it about 300 ms later. The TPIN text is read
            // when that runnable runs, after the dialog has been dismissed.
            Handler handler = new Handler();
            handler.postDelayed(() -> processRecharge(tpinEt.getText().toString()), 300);
            alertDialog.dismiss();
        });
        cancel.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        closeBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
    }

    @Override
    public void onDropdownSelected(int position) {
        // position is an index into operators as it was handed to DropDownDialog.
        selectedOperator = operators.get(position);
        binding.operatorsView.setText(selectedOperator.getOperator());
        Utils.loadOperator(binding.operatorLogo, selectedOperator.getImageUrl());
        binding.operatorLogo.setVisibility(View.VISIBLE);
    }

    private void fetchOperators() {
        NetworkApi.getOperators(getActivity());
    }

    /**
     * Builds the form map from stored credentials and the trimmed fields; "Circle" and "AccountNo"
     * are always sent with the fixed values shown. Any exception while building or sending is only
     * logged, and the progress dialog is then left for the callbacks to dismiss.
     */
    private void processRecharge(String tpin) {
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        try {
            Map<String, String> map = new HashMap<>();
            map.put("UserName", appPreference.getUserName());
            map.put("Password", appPreference.getPassword());
            map.put("Number", binding.mobileNumberEt.getText().toString().trim());
            map.put("OPTID", selectedOperator.getOperatorId());
            map.put("Amount", binding.amountEt.getText().toString().trim());
            map.put("Circle", "0");
            map.put("AccountNo","00");
            if (appPreference.isTPinRequired()) {
                map.put("TPIN", tpin);
            }
            NetworkApi.processRecharge(getActivity(), map, new NetworkApi.SuccessListener() {
                @Override
                public void onSuccess(String json) {
                    // The progress dialog is dismissed before the activity check, so it does not
                    // stay up when the fragment has detached.
                    dismissProgressDialog();
                    if (getActivity() == null)
                        return;
                    try {
                        String operatorName = binding.operatorsView.getText().toString();
                        JSONObject jsonObject = new JSONObject(json);
                        // getString throws if "Status" or "Data" is missing; the catch below only
                        // logs it, so then no invoice opens and the wallet refresh is skipped.
                        String status = jsonObject.getString("Status");
                        String data = jsonObject.getString("Data");

                        // The bundle stays null for any status other than the three handled, or
                        // when a failure is shown as a popup; black is the colour only in that
                        // unhandled case.
                        Bundle bundle = null;
                        int color = R.color.black;
                        if (status.equalsIgnoreCase("Success")) {
                            bundle = extractResponse(data, operatorName);
                            color = R.color.color_green;
                        } else if (status.equalsIgnoreCase("Pending")) {
                            color = R.color.color_yellow;
                            bundle = extractResponse(data, operatorName);
                        } else if (status.equalsIgnoreCase("Failure")) {
                            color = R.color.error_red;
                            // org.json getString returns text for a JSON null, so the isNull check
                            // is what detects a null Data and shows Remarks instead.
                            if (data == null || jsonObject.isNull("Data")) {
                                Utils.showPopUpMessage(getActivity(), null, jsonObject.getString("Remarks"));
                            } else if (data.contains("Refill")) {
                                bundle = extractResponse(data, operatorName);
                            } else {
                                Utils.showPopUpMessage(getActivity(), null, data);
                            }
                        }

                        // A null bundle (including a parse failure in extractResponse) opens
                        // nothing and keeps the form as typed.
                        if (bundle != null) {
                            bundle.putInt("Color", color);
                            bundle.putString("operatorId", selectedOperator.getOperatorId());
                            Intent in = new Intent(getActivity(), InvoiceFragment.class);
                            in.putExtras(bundle);
                            startActivity(in);
                            binding.mobileNumberEt.setText("");
                            binding.amountEt.setText("");
                            selectedOperator = null;
                            binding.operatorsView.setText(getString(R.string.select_operator));
                        }
                        // The wallet balance refresh runs after every parsed status, including
                        // failures and unknown statuses.
                        NetworkApi.fetchWalletBalance(getActivity(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String msg) {
                    Utils.showPopUpMessage(getActivity(), null, msg);
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Cuts the recharge response text into the invoice extras; returns null if the text can't be parsed.
    private Bundle extractResponse(String msg, String operatorName) {
        // Fields are cut by fixed offsets from markers. Example: "AB12 34/56 Num: 9999999999 Amt:
        // 10 WalletP: 90" gives numIndex 11, message "AB12 34/56", slash at 7, txnId "AB12" (ends
        // 3 before the slash), time "34/56" (starts 2 before it), number from 16 to 26, amount
        // "10" from 32 to 34, balance "90" from 44. A missing marker makes indexOf return -1,
        // substring throws, and null is returned.
        try {
            int numIndex = msg.indexOf("Num");
            int amtIndex = msg.indexOf("Amt");
            int walletIndex = msg.indexOf("WalletP");

            String message = msg.substring(0, numIndex - 1);
            int index = message.indexOf("/");
            String txnId = message.substring(0, index - 3);
            String time = message.substring(index - 2, numIndex - 1);
            String number = msg.substring(numIndex + 5, amtIndex - 1);
            String amount;
            String balance;
            String TRXID = null;

            // With "TRXN ID" present the balance ends before "TRXN", and the id runs from after
            // the 9-character "TRXN ID: " to the character before "OPTID".
            if (msg.contains("TRXN ID")) {
                int trxnIndex = msg.indexOf("TRXN");
                int optIdIndex = msg.indexOf("OPTID");
                amount = msg.substring(amtIndex + 5, walletIndex - 1);
                TRXID = msg.substring(trxnIndex + 9, optIdIndex - 1);
                balance = msg.substring(walletIndex + 9, trxnIndex - 1);
            } else {
                amount = msg.substring(amtIndex + 5, walletIndex - 1);
                balance = msg.substring(walletIndex + 9, msg.length());
            }

            // The stored balance is updated here as a side effect, before the bundle is built.
            if (!TextUtils.isEmpty(balance)) {
                AppPreference.getInstance(getActivity()).setBalance(balance);
            }

            Bundle bundle = new Bundle();
            bundle.putString("message", txnId);
            bundle.putString("RechargeTime", time);
            bundle.putString("Number", number);
            bundle.putString("Amount", amount);
            bundle.putString("Operator", operatorName);
            // Current time in milliseconds, so each invoice launch carries a distinct value unless
            // two happen in the same millisecond.
            bundle.putString("identifier", String.valueOf(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(TRXID)) {
                bundle.putString("transx", TRXID);
            }
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs only a number and an operator, not an amount. The button is disabled until a callback
     * runs, which stops repeated requests.
     */
    private void getOffer() {
        if (!validateForROffer())
            return;
        if (getActivity() == null)
            return;
        showProgressDialog("Processing your recharge...");
        binding.rOffer.setEnabled(false);
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        try {
            Map<String, String> map = new HashMap<>();
            map.put("UserName", appPreference.getUserName());
            map.put("Password", appPreference.getPassword());
            map.put("Number", binding.mobileNumberEt.getText().toString().trim());
            map.put("OperatorId", selectedOperator.getOperatorId());

            Call<JsonObject> call = RetrofitClient.getRetroFitService().getROfferDetails(map);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissProgressDialog();
                    // A non-2xx response only dismisses the dialog and re-enables the button, with
                    // no message.
                    if (response.isSuccessful()) {
                        JsonObject jsonObject = response.body();
                        try {
                            // ResponseStatus is compared as the string "1". A missing or non-array
                            // "Data", a missing "Remarks" or a null body all throw and fall to the
                            // generic message.
                            if (jsonObject.has("ResponseStatus") && jsonObject.get("ResponseStatus").getAsString().equalsIgnoreCase("1")) {
                                JsonArray array = jsonObject.get("Data").getAsJsonArray();
                                showROfferDialog(array);
                            } else {
                                Utils.showPopUpMessage(getActivity(), null, jsonObject.get("Remarks").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showPopUpMessage(getActivity(), null, "Something went wrong");
                        }
                    }
                    binding.rOffer.setEnabled(true);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgressDialog();
                    binding.rOffer.setEnabled(true);
                    Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showROfferDialog(JsonArray array) {
        if (getActivity() == null || array == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // This local binding shadows the field, which is why the adapter callback uses
        // this.binding to reach the recharge form.
        DthPlanDialogLayoutBinding binding = DthPlanDialogLayoutBinding.inflate(getLayoutInflater());
        binding.textView.setText("R Offer");
        builder.setView(binding.getRoot());
        AlertDialog alertDialog = builder.create();
        // A null amount from the adapter just closes the dialog and leaves the amount field as it
        // was.
        RofferAdapter adapter = new RofferAdapter(array, amount -> {
            if (amount != null)
                this.binding.amountEt.setText(amount);
            alertDialog.dismiss();
        });

        binding.dropdownRecycler.setAdapter(adapter);
        binding.closeBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Only checks that the number has at least 10 characters, that an operator is picked and that
     * the amount is not empty. Content and upper bounds are not checked.
     */
    private boolean validate() {
        Editable mobilenumber = binding.mobileNumberEt.getText();
        Editable amount = binding.amountEt.getText();

        if (mobilenumber == null || mobilenumber.length() < 10) {
            binding.mobileNumberEt.setError("Please enter valid mobile number.");
            binding.mobileNumberEt.requestFocus();
            return false;
        }
        if (selectedOperator == null) {
            Toast.makeText(getActivity(), "Please select your mobile number operator.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (amount == null || amount.length() == 0) {
            binding.amountEt.setError("Please enter valid amount.");
            binding.amountEt.requestFocus();
            return false;
        }
        return true;
    }

    private boolean validateForROffer() {
        Editable mobilenumber = binding.mobileNumberEt.getText();
        if (mobilenumber == null || mobilenumber.length() < 10) {
            binding.mobileNumberEt.setError("Please enter valid mobile number.");
            binding.mobileNumberEt.requestFocus();
            return false;
        }
        if (selectedOperator == null) {
            Toast.makeText(getActivity(), "Please select your mobile number operator.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * These watchers only restyle the boxes as the user types; whether a request may go out is
     * decided by validate and validateForROffer.
     */
    private void registerTextWatcher() {
        binding.mobileNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int length) {
                if (charSequence.length() < 10)
                    setErrorStyle(binding.numberRoot);
                else
                    setNormalStyle(binding.numberRoot);
            }

            @Override
            public void afterTextChanged(Editable charSequence) {

            }
        });

        binding.amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int length) {
                // The amount box shows the error style while it holds fewer than 2 characters.
                if (charSequence.length() < 2)
                    setErrorStyle(binding.amountRoot);
                else
                    setNormalStyle(binding.amountRoot);
            }

            @Override
            public void afterTextChanged(Editable charSequence) {

            }
        });
    }

    /**
     * getColor(int, Theme) exists only from API 23, so older devices keep their stroke colour and
     * only the hint style changes.
     */
    private void setNormalStyle(TextInputLayout root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        root.setHintTextAppearance(R.style.normalTheme);
    }

    private void setErrorStyle(TextInputLayout root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        root.setHintTextAppearance(R.style.errorTheme);
    }
}
