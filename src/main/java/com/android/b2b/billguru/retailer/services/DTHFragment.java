/*
 * Drives the DTH recharge screen: the user picks an operator, enters a subscriber id and an
 * amount, and can look up customer info, refresh the connection, browse plans or offers, or submit
 * a recharge. Operators come from the Room database for service id "2"; a network fetch is
 * requested when that list is empty. Each lookup button first passes validateSubscriberId, then
 * sends the stored username and password with the form values through Retrofit, and stays disabled
 * until its callback returns. A recharge goes through validate, a confirmation dialog with an
 * optional TPIN, and processRecharge. processRecharge parses the reply text with extractResponse
 * into a bundle for the invoice screen.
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

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.DthFragmentBinding;
import com.android.b2b.billguru.databinding.DthInfoDialogBinding;
import com.android.b2b.billguru.databinding.DthPlanDialogLayoutBinding;
import com.android.b2b.billguru.models.DthPlanModel;
import com.android.b2b.billguru.models.DthPlanReponse;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.DropDownDialog;
import com.android.b2b.billguru.retailer.adapter.DropdownAdapter;
import com.android.b2b.billguru.retailer.adapter.DthOfferAdapter;
import com.android.b2b.billguru.retailer.adapter.DthPlanAdapter;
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
 * Receives the operator choice back from DropDownDialog through onDropdownSelected. The chosen
 * operator's id is then used by every request the screen sends.
 */
public class DTHFragment extends BaseFragment implements DropdownAdapter.DropdownSelectionListener {

    /**
     * View binding inflated in onCreateView. Every click handler, text watcher and network
     * callback reads the form fields and buttons through it.
     */
    private DthFragmentBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires every button and the operator picker, then starts observing the cached operator
        // list. The returned root is the inflated binding, so all later lookups go through this
        // same binding.
        binding = DthFragmentBinding.inflate(inflater);
        binding.processRecharge.setOnClickListener(view -> {
            askConfirmation();
        });

        binding.info.setOnClickListener(view -> {
            getInfo();
        });

        binding.plans.setOnClickListener(view -> {
            getPlans();
        });

        binding.refresh.setOnClickListener(view -> {
            refresh();
        });

        binding.offer.setOnClickListener(view ->{
            getOffer();
        });

        // The picker gets the current operators list, which stays null until the Room observer has
        // emitted a non-empty list.
        binding.operatorsView.setOnClickListener(view -> {
            if (getActivity() == null)
                return;
            DropDownDialog dropDownDialog = new DropDownDialog();
            // Passing this fragment as listener makes the dialog report the picked index to
            // onDropdownSelected, which indexes the same operators list.
            dropDownDialog.setListener(this);
            dropDownDialog.setTitle("Select DTH");
            dropDownDialog.setOperators(operators);
            dropDownDialog.show(getActivity().getSupportFragmentManager(), null);
        });
        registerTextWatcher();
        // Operators are filtered by service id "2". The observer is tied to this fragment's
        // lifecycle, so it keeps receiving updates while the fragment is active.
        LiveData<List<OperatorEntity>> data = RoomDb.getsInstance(getActivity()).roomDao().getOperatorsByServiceId("2");
        data.observe(this, operatorList -> {
            // An empty or null result only triggers a fetch and leaves operators unchanged. If the
            // database later changes, the LiveData emits again and the else branch stores the
            // list.
            if (operatorList == null || operatorList.size() == 0)
                fetchOperators();
            else {
                operators = operatorList;
            }
        });
        return binding.getRoot();
    }

    /**
     * Shows a confirmation dialog with the subscriber id, operator name and amount before any
     * money moves. Submission only happens from the dialog's proceed button.
     */
    private void askConfirmation() {
        // validate guarantees that selectedOperator is non-null, and the line that formats the
        // operator name depends on that.
        if (!validate())
            return;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.recharge_confirmation_box, null, false);

        TextView number = dialogView.findViewById(R.id.number);
        TextView amount = dialogView.findViewById(R.id.amount);

        number.setText(String.format(getActivity().getString(R.string.mobile_operator), binding.subscriberEt.getText().toString(), selectedOperator.getOperator()));
        amount.setText(String.format(getActivity().getString(R.string.entered_amount), binding.amountEt.getText().toString()));

        ImageView imageView = dialogView.findViewById(R.id.close_btn);
        TextView tpinInfo = dialogView.findViewById(R.id.msg_tv);
        TextView tpinTv = dialogView.findViewById(R.id.tpin_et);
        TextView proceed = dialogView.findViewById(R.id.proceed);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        dialogBuilder.setView(dialogView);
        TextInputLayout tpinRoot = dialogView.findViewById(R.id.tpin_root);
        // The TPIN flag is read once here and reused by the proceed handler. Hiding the message
        // and input when no TPIN is needed keeps the dialog consistent with what processRecharge
        // will send.
        boolean isTpinRequired = AppPreference.getInstance(getActivity()).isTPinRequired();
        if (!isTpinRequired) {
            tpinInfo.setVisibility(View.GONE);
            tpinRoot.setVisibility(View.GONE);
        }
        AlertDialog alertDialog = dialogBuilder.show();
        proceed.setOnClickListener(view -> {
            // When a TPIN is required, an empty field blocks submission and the dialog stays open
            // so the user can fix it.
            if (isTpinRequired && tpinTv.getText().length() == 0) {
                tpinTv.setError("Please enter your TPIN.");
                tpinTv.requestFocus();
                return;
            }
            // The progress dialog is shown right away and the recharge call is posted 300 ms
            // later. The confirmation dialog is dismissed in the same click, so the request starts
            // only after that dialog has closed.
            showProgressDialog("Processing your recharge...");
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                // The TPIN text is read when the delayed task runs, not when the button is
                // clicked. processRecharge includes it only if the preference still requires a
                // TPIN.
                processRecharge(tpinTv.getText().toString());
            }, 300);
            alertDialog.dismiss();
        });
        cancel.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        imageView.setOnClickListener(view -> {
            alertDialog.dismiss();
        });

    }

    /**
     * Operator rows for the DTH service, filled only by the Room observer. Indexes passed to
     * onDropdownSelected refer to this list.
     */
    private List<OperatorEntity> operators;

    /**
     * Null until the user picks an operator, and reset to null after a recharge that produced an
     * invoice. Both validators refuse to continue while it is null.
     */
    private OperatorEntity selectedOperator;

    @Override
    public void onDropdownSelected(int position) {
        // position is the index the dropdown reports into the list it was given, which is this
        // same operators field.
        selectedOperator = operators.get(position);
        binding.operatorsView.setText(selectedOperator.getOperator());
        // The logo view becomes visible only after the first selection. Clearing the selection
        // after a recharge does not hide it again.
        Utils.loadOperator(binding.operatorLogo, selectedOperator.getImageUrl());
        binding.operatorLogo.setVisibility(View.VISIBLE);
    }

    private void fetchOperators() {
        // Only starts the operator download. The list reaches this screen through the Room
        // LiveData observed in onCreateView, not through a return value.
        NetworkApi.getOperators(getActivity());
    }

    /**
     * Builds the recharge request from stored credentials and the trimmed form values, sends it,
     * and turns the textual reply into an invoice screen or a pop-up.
     */
    private void processRecharge(String tpin) {
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        try {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("UserName", appPreference.getUserName());
            requestParams.put("Password", appPreference.getPassword());
            requestParams.put("Number", binding.subscriberEt.getText().toString().trim());
            requestParams.put("OPTID", selectedOperator.getOperatorId());
            requestParams.put("Amount", binding.amountEt.getText().toString().trim());
            // Circle and AccountNo are sent as fixed values on every DTH recharge.
            requestParams.put("Circle", "0");
            requestParams.put("AccountNo", "00");
            // TPIN is added only when the preference requires it, so the key is absent otherwise,
            // not sent empty.
            if (appPreference.isTPinRequired())
                requestParams.put("TPIN", tpin);
            NetworkApi.processRecharge(getActivity(), requestParams, new NetworkApi.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // The progress dialog is closed first, so it closes even when the fragment has
                    // been detached and the rest is skipped.
                    dismissProgressDialog();
                    if (getActivity() == null)
                        return;
                    try {
                        int color = R.color.black;
                        // The operator name comes from the picker's label, which still shows the
                        // selected operator at this point because the form is only reset further
                        // down.
                        String operatorName = binding.operatorsView.getText().toString();
                        JSONObject responseObject = new JSONObject(response);
                        String status = responseObject.getString("Status");
                        String data = responseObject.getString("Data");
                        Bundle bundle = null;
                        // The status picks both the row color and whether an invoice bundle is
                        // built. Success gives green, Pending gives yellow and Failure gives red.
                        // Any other status builds no bundle, so nothing is shown apart from the
                        // balance refresh.
                        if (status.equalsIgnoreCase("Success")) {
                            bundle = extractResponse(data, operatorName);
                            color = R.color.color_green;
                        } else if (status.equalsIgnoreCase("Pending")) {
                            bundle = extractResponse(data, operatorName);
                            color = R.color.color_yellow;

                        } else if (status.equalsIgnoreCase("Failure")) {
                            // A Failure with no Data shows the server's Remarks. Data mentioning
                            // "Refill" is still parsed into an invoice. Any other Data text is
                            // shown as it is.
                            if (data == null || responseObject.isNull("Data")) {
                                Utils.showPopUpMessage(getActivity(), null, responseObject.getString("Remarks"));

                            } else if (data.contains("Refill")) {
                                bundle = extractResponse(data, operatorName);
                            } else
                                Utils.showPopUpMessage(getActivity(), null, data);
                            color = R.color.error_red;
                        }
                        // A null bundle, whether from an unmatched status or a parse failure in
                        // extractResponse, skips the invoice and leaves the form filled so the
                        // user can retry.
                        if (bundle != null) {
                            bundle.putInt("Color", color);
                            Intent intent = new Intent(getActivity(), InvoiceFragment.class);
                            intent.putExtras(bundle);
                            // The invoice is launched through an Intent carrying the parsed fields
                            // plus the chosen color under "Color".
                            startActivity(intent);
                            binding.subscriberEt.setText("");
                            binding.amountEt.setText("");
                            selectedOperator = null;
                            // Resetting the label to the select-operator text matches
                            // selectedOperator being cleared, so the next recharge needs a fresh
                            // selection.
                            binding.operatorsView.setText(getString(R.string.select_operator));
                        }

                        // The wallet balance is refreshed after every parsed reply, whatever the
                        // status.
                        NetworkApi.fetchWalletBalance(getActivity(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String error) {
                    // On a transport or server error the message is shown and the progress dialog
                    // closed. The form is left untouched.
                    Utils.showPopUpMessage(getActivity(), null, error);
                    dismissProgressDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pulls the message, time, number, amount, balance and optional transaction id out of the
     * reply text by locating the labels "Num", "Amt", "WalletP" and "TRXN". Any missing label
     * makes a substring call throw, the exception is caught, and null is returned.
     */
    private Bundle extractResponse(String response, String operatorName) {
        try {
            Bundle bundle;
            int numIndex = response.indexOf("Num");
            int amtIndex = response.indexOf("Amt");
            int walletIndex = response.indexOf("WalletP");
            String rechargeDate, number, amount, transactionId, remainingBalance, msg;
            // The message is everything before the character that precedes "Num". For example,
            // with "Num" at index 40 the prefix is characters 0 to 38.
            msg = response.substring(0, numIndex - 1);
            // The first "/" in that prefix marks the date. The message is cut three characters
            // before it and the date starts two characters before it. With "/" at 20, the message
            // is characters 0 to 16 and the date runs from 18 up to the character before "Num".
            // Because msg is a prefix of response, the same index works on both strings.
            int index = msg.indexOf("/");
            msg = msg.substring(0, index - 3);
            rechargeDate = response.substring(index - 2, numIndex - 1);
            // Each offset of 5 skips the three-letter label plus two more characters. With "Num"
            // at 40 and "Amt" at 60, the number is characters 45 to 58, ending just before the
            // character that precedes "Amt".
            number = response.substring(numIndex + 5, amtIndex - 1);
            amount = response.substring(amtIndex + 5, walletIndex - 1);
            // When a transaction id is present, the balance ends before "TRXN" and the id ends
            // before "OPTID". Both offsets of 9 skip a seven-character label such as "WalletP" or
            // "TRXN ID" plus two characters.
            if (response.contains("TRXN ID")) {
                int tranIndex = response.indexOf("TRXN");
                int optIdIndex = response.indexOf("OPTID");
                remainingBalance = response.substring(walletIndex + 9, tranIndex - 1);
                transactionId = response.substring(tranIndex + 9, optIdIndex - 1);
            } else {
                // Without a transaction id, the balance runs to the end of the text and no
                // "transx" extra is added to the bundle.
                remainingBalance = response.substring(walletIndex + 9, response.length());
                transactionId = null;
            }

            // A non-empty balance is saved to preferences as a side effect, before the bundle is
            // built.
            if (!TextUtils.isEmpty(remainingBalance)) {
                AppPreference appPreference = AppPreference.getInstance(getActivity());
                appPreference.setBalance(remainingBalance);
            }
            bundle = new Bundle();
            bundle.putString("message", msg);
            bundle.putString("RechargeTime", rechargeDate);
            bundle.putString("Number", number);
            bundle.putString("Amount", amount);
            bundle.putString("Operator", operatorName);
            // The identifier is the current time in milliseconds, so each invoice bundle gets a
            // distinct value unless two are built within the same millisecond.
            bundle.putString("identifier", String.valueOf(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(transactionId)) {
                bundle.putString("transx", transactionId);
            }
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared by the refresh, plans and offer lookups, so they all show the same progress text.
     */
    private void showProcessing() {
        showProgressDialog("Processing...");
    }

    /**
     * Requests the customer's info for the entered subscriber and selected operator, and shows the
     * first record from Data in a dialog.
     */
    private void getInfo() {
        if (!validateSubscriberId()) {
            return;
        }
        if (getActivity() == null)
            return;
        // The info button stays disabled until the callback returns, which stops duplicate
        // requests. Both callback paths turn it back on, including an unsuccessful HTTP response
        // that shows no message.
        binding.info.setEnabled(false);
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        try {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("UserName", appPreference.getUserName());
            requestParams.put("Password", appPreference.getPassword());
            requestParams.put("Number", binding.subscriberEt.getText().toString().trim());
            // This endpoint takes the operator id under the key "OperatorName".
            requestParams.put("OperatorName", selectedOperator.getOperatorId());
            Call<JsonObject> call = RetrofitClient.getRetroFitService().getDthCustomerInfo(requestParams);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JsonObject object = response.body();
                        try {
                            String status = object.get("ResponseStatus").getAsString();
                            // ResponseStatus "1" means success. A missing Data field or an empty
                            // array shows nothing, and any other status shows the server's
                            // Remarks.
                            if (status.equalsIgnoreCase("1")) {
                                if (object.has("Data")) {
                                    JsonArray array = object.get("Data").getAsJsonArray();
                                    if (array != null && array.size() != 0) {
                                        JsonObject object1 = array.get(0).getAsJsonObject();
                                        showInfoDialog(object1);
                                    }
                                }
                            } else {
                                Utils.showPopUpMessage(getActivity(), null, object.get("Remarks").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showPopUpMessage(getActivity(), null, "Something went wrong");
                        }
                    }
                    binding.info.setEnabled(true);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgressDialog();
                    binding.info.setEnabled(true);
                    Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the info dialog from whichever of the five fields are present. An absent field leaves
     * that view with its layout default.
     */
    private void showInfoDialog(JsonObject data) {
        if (getActivity() == null || data == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // This local binding shadows the fragment's field, so the setText calls below only touch
        // the dialog's views.
        DthInfoDialogBinding binding = DthInfoDialogBinding.inflate(getLayoutInflater());
        builder.setView(binding.getRoot());
        builder.create();
        if (data.has("customerName")) {
            binding.name.setText(data.get("customerName").getAsString());
        }
        if (data.has("Balance")) {
            binding.balance.setText(data.get("Balance").getAsString());
        }
        if (data.has("NextRechargeDate")) {
            binding.nextRecharge.setText(data.get("NextRechargeDate").getAsString());
        }
        if (data.has("planname")) {
            binding.planNameTv.setText(data.get("planname").getAsString());
        }

        if (data.has("status")) {
            binding.statusTv.setText(data.get("status").getAsString());
        }
        builder.setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();

    }

    /**
     * Asks the server to refresh the subscriber's connection and shows the "desc" text from the
     * Data object. The button is re-enabled by both callbacks.
     */
    private void refresh() {
        if (!validateSubscriberId()) {
            return;
        }
        if (getActivity() == null)
            return;
        showProcessing();
        binding.refresh.setEnabled(false);
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        try {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("UserName", appPreference.getUserName());
            requestParams.put("Password", appPreference.getPassword());
            requestParams.put("Number", binding.subscriberEt.getText().toString().trim());
            // This endpoint expects the operator id under the lowercase key "operatorid".
            requestParams.put("operatorid", selectedOperator.getOperatorId());
            Call<JsonObject> call = RetrofitClient.getRetroFitService().getDthRefresh(requestParams);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JsonObject object = response.body();
                        try {
                            String status = object.get("ResponseStatus").getAsString();
                            // Here Data is read as a single object, unlike the info lookup, which
                            // reads it as an array. If "desc" is absent, a successful reply shows
                            // nothing.
                            if (status.equalsIgnoreCase("1")) {
                                if (object.has("Data")) {
                                    JsonObject object1 = object.get("Data").getAsJsonObject();
                                    if (object1.has("desc")) {
                                        String desc = object1.get("desc").getAsString();
                                        Utils.showPopUpMessage(getActivity(), null, desc);
                                    }

                                }
                            } else {
                                Utils.showPopUpMessage(getActivity(), null, object.get("Remarks").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showPopUpMessage(getActivity(), null, "Something went wrong");
                        }
                    }
                    binding.refresh.setEnabled(true);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgressDialog();
                    binding.refresh.setEnabled(true);
                    Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the plan list for the selected operator only. No subscriber number is sent, although
     * the subscriber id must still pass validation first.
     */
    private void getPlans() {
        if (!validateSubscriberId()) {
            return;
        }
        if (getActivity() == null)
            return;
        showProcessing();
        binding.plans.setEnabled(false);
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        try {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("UserName", appPreference.getUserName());
            requestParams.put("Password", appPreference.getPassword());
            requestParams.put("OperatorName", selectedOperator.getOperatorId());
            Call<DthPlanReponse> call = RetrofitClient.getRetroFitService().getDthPlan(requestParams);
            call.enqueue(new Callback<DthPlanReponse>() {
                @Override
                public void onResponse(Call<DthPlanReponse> call, Response<DthPlanReponse> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        DthPlanReponse object = response.body();
                        try {
                            // The typed DthPlanReponse model replaces manual JSON reading. A null
                            // body or null Data throws inside the try and shows the generic error.
                            String status = object.getResponseStatus();
                            if (status.equalsIgnoreCase("1")) {
                                showDthPlanDialog(object.getData().getDthPlanModels());
                            } else {
                                Utils.showPopUpMessage(getActivity(), null, object.getRemarks());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showPopUpMessage(getActivity(), null, "Something went wrong");
                        }
                    }
                    binding.plans.setEnabled(true);
                }

                @Override
                public void onFailure(Call<DthPlanReponse> call, Throwable t) {
                    dismissProgressDialog();
                    binding.plans.setEnabled(true);
                    Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows plans in a recycler inside a dialog with its own close button. A null list shows
     * nothing.
     */
    private void showDthPlanDialog(List<DthPlanModel> list) {
        if (getActivity() == null || list == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DthPlanDialogLayoutBinding dthBinding = DthPlanDialogLayoutBinding.inflate(getLayoutInflater());
        builder.setView(dthBinding.getRoot());
        AlertDialog alertDialog = builder.create();

        DthPlanAdapter adapter = new DthPlanAdapter(list);
        dthBinding.dropdownRecycler.setAdapter(adapter);

        dthBinding.closeBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }


    /**
     * Fetches offers for the entered subscriber and operator, sending the operator id under
     * "OperatorId".
     */
    private void getOffer() {
        if (!validateSubscriberId()) {
            return;
        }
        if (getActivity() == null)
            return;
        showProcessing();
        binding.offer.setEnabled(false);
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        try {
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("UserName", appPreference.getUserName());
            requestParams.put("Password", appPreference.getPassword());
            requestParams.put("Number", binding.subscriberEt.getText().toString().trim());
            requestParams.put("OperatorId", selectedOperator.getOperatorId());
            Call<JsonObject> call = RetrofitClient.getRetroFitService().getDthOffers(requestParams);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        JsonObject object = response.body();
                        try {
                            // Checking that ResponseStatus exists before reading it sends a reply
                            // without a status to the Remarks branch instead of the catch block.
                            if (object.has("ResponseStatus") && object.get("ResponseStatus").getAsString().equalsIgnoreCase("1")) {
                                JsonArray array = object.get("Data").getAsJsonArray();
                                showDthOfferDialog(array);
                            } else {
                                Utils.showPopUpMessage(getActivity(), null, object.get("Remarks").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.showPopUpMessage(getActivity(), null, "Something went wrong");
                        }
                    }
                    binding.offer.setEnabled(true);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    dismissProgressDialog();
                    binding.offer.setEnabled(true);
                    Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the plan dialog layout, but with DthOfferAdapter, which renders the raw JSON array
     * directly.
     */
    private void showDthOfferDialog(JsonArray list) {
        if (getActivity() == null || list == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        DthPlanDialogLayoutBinding dthBinding = DthPlanDialogLayoutBinding.inflate(getLayoutInflater());
        builder.setView(dthBinding.getRoot());
        AlertDialog alertDialog = builder.create();

        DthOfferAdapter adapter = new DthOfferAdapter(list);
        dthBinding.dropdownRecycler.setAdapter(adapter);

        dthBinding.closeBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * The lighter check used by the lookup buttons: any non-empty subscriber id together with a
     * selected operator. It does not enforce the 5 to 15 character range that validate applies.
     */
    private boolean validateSubscriberId() {
        Editable editable = binding.subscriberEt.getText();
        // The subscriber field is checked before the operator, so with both missing only the field
        // error is shown.
        if (editable == null || editable.length() == 0) {
            binding.subscriberEt.setError("Please enter valid Subscriber Id.");
            binding.subscriberEt.requestFocus();
            return false;
        }
        if (selectedOperator == null) {
            Utils.showPopUpMessage(getActivity(), null, "Please select your DTH operator.");
            return false;
        }
        return true;
    }

    /**
     * The check used before a recharge. The subscriber id must be 5 to 15 characters, an operator
     * must be chosen, and the amount must be non-empty. Checks run in that order and stop at the
     * first failure.
     */
    private boolean validate() {
        Editable editable = binding.subscriberEt.getText();
        Editable editable1 = binding.amountEt.getText();
        // For example, a 4-character id fails and a 15-character id passes. The amount is only
        // checked for emptiness, not for its value.
        if (editable == null || editable.length() < 5 || editable.length() > 15) {
            binding.subscriberEt.setError("Please enter valid Subscriber Id.");
            binding.subscriberEt.requestFocus();
            return false;
        }
        if (selectedOperator == null) {
            Utils.showPopUpMessage(getActivity(), null, "Please select your DTH operator.");
            return false;
        }
        if (editable1 == null || editable1.length() == 0) {
            binding.amountEt.setError("Please enter valid amount.");
            binding.amountEt.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * Live visual hints only: the subscriber box looks like an error below 5 characters and the
     * amount box below 2. These styles never block submission, since validate does the real
     * checks.
     */
    private void registerTextWatcher() {
        binding.subscriberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() < 5)
                    setErrorStyle(binding.subscriberRoot);
                else
                    setNormalStyle(binding.subscriberRoot);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A one-digit amount is styled as an error even though validate accepts it.
                if (charSequence.length() < 2)
                    setErrorStyle(binding.amountRoot);
                else
                    setNormalStyle(binding.amountRoot);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The box stroke color is only set from API 23 up, because getColor with a theme argument
     * exists only there. The hint appearance is switched on all versions.
     */
    private void setNormalStyle(TextInputLayout text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            text.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        text.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Mirror of setNormalStyle with the error color and style, under the same API 23 guard on the
     * stroke color.
     */
    private void setErrorStyle(TextInputLayout text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            text.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        text.setHintTextAppearance(R.style.errorTheme);
    }
}
