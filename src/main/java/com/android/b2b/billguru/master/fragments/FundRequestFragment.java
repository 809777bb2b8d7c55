/*
 * Collects a wallet fund request and posts it to the server as a flat string map. The request
 * holds the amount, payment date, payment mode, an optional cheque/DD number and date, the deposit
 * bank, a bank reference, a wallet type and a remark. When the view is created, the code sets up
 * live styling for the fields and starts two background loads, one for the bank list and one for
 * the wallet type list. The spinner, dropdown dialogs and date pickers write into fields that hold
 * the current selections. Submitting runs validate() first, then sends the field text together
 * with those selections, and on a "1" ResponseStatus clears the form and falls back to the first
 * payment mode and the first bank.
 */
package com.android.b2b.billguru.master.fragments;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ParentLoadWalletFragmentBinding;
import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.dialogs.WalletTypeDownDialog;
import com.android.b2b.billguru.master.models.DropDownData;
import com.android.b2b.billguru.master.models.WalletTypeEntity;
import com.android.b2b.billguru.master.network.MasterApi;
import com.android.b2b.billguru.models.BankModel;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.dialogs.BankDropDownDialog;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.DateFormatterUtils;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the DropdownSelectionListener for the bank dialog, so a bank pick arrives in
 * onDropdownSelected as an index into mBankList.
 */
public class FundRequestFragment extends BaseFragment implements DropdownSelectionListener {

    private ParentLoadWalletFragmentBinding binding;
    /**
     * Fixed payment modes: index 0 is the default after a reset, and index 1 is the cheque/DD mode
     * that shows the extra fields and adds the extra checks, so the array order in onCreate
     * matters.
     */
    private List<String> mPaymentTypeList;
    /**
     * Filled by fetchBankList; dropdown positions and the post-submit reset both index into this
     * list.
     */
    private List<BankModel> mBankList;

    private static final String TAG = "ParentLoadWallet";

    private AppPreference mPref;
    /**
     * Kept so the picker can reopen on this date and so validate() can require a payment date; the
     * server receives the formatted field text, not this value.
     */
    private Date mSelectedPaymentDate;

    /**
     * The bank code is sent as DepositBank and the mode text as PaymentMode; both stay null until
     * a bank is picked or the spinner reports a selection, and validate() rejects null.
     */
    private String mSelectedBankCode, mSelectedPaymentType;
    /**
     * Same role as mSelectedPaymentDate, but validate() only checks it when the cheque/DD mode is
     * selected.
     */
    private Date mSelectedCheckDate;
    /**
     * Holds the wallet types from the last load that returned data; the field is never reassigned,
     * only cleared and refilled.
     */
    private List<WalletTypeEntity> walletTypeList = new ArrayList<>();
    /**
     * Sent as wlttype. It is set to the first type on load, to the type picked in the dialog, and
     * to an empty string when loading fails.
     */
    private String selectedWalletId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These display strings are also the values sent to the server, because PaymentMode is the
        // selected spinner text.
        String[] dropDownList = {"Cash", "Check/DD", "Online E-Transfer", "NEFT/RTGS", "IMPS"};
        mPaymentTypeList = Arrays.asList(dropDownList);

        mBankList = new ArrayList<>();
        mPref = AppPreference.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ParentLoadWalletFragmentBinding.inflate(inflater);
        registerTextWatcher();
        // Both loads start with false, so no progress dialog is shown and no dropdown opens when
        // they finish; they only fill the lists and, for wallet types, preselect the first entry.
        fetchBankList(false);
        fetchWalletType(false);
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.support_simple_spinner_dropdown_item, mPaymentTypeList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.paymentModeSpinner.setAdapter(spinnerAdapter);
        binding.paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's current item text becomes mSelectedPaymentType, which validate()
                // and submitRequest() both read.
                mSelectedPaymentType = binding.paymentModeSpinner.getItemAtPosition(binding.paymentModeSpinner.getSelectedItemPosition()).toString();

                // The cheque/DD fields are visible only for mode index 1; any other mode hides
                // them, but their text is still sent with the request.
                showCheckDDFields(mSelectedPaymentType.equals(mPaymentTypeList.get(1)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        binding.bankNameView.setOnClickListener(v -> showDropdownBank());
        binding.walletTypeDropdown.setOnClickListener(v -> showDropdownWalletType());
        // Each date field opens a picker preset to its last chosen date; the boolean decides which
        // field and which Date member receive the result.
        binding.paymentDateEt.setOnClickListener(v -> datePicker(mSelectedPaymentDate, false));
        binding.checkDdDateEt.setOnClickListener(v -> datePicker(mSelectedCheckDate, true));
        binding.submitRequest.setOnClickListener(view -> submitRequest());
        return binding.getRoot();
    }

    /**
     * The submit button is disabled from the moment the call is queued until either callback runs,
     * so a second tap cannot send a second request.
     */
    private void submitRequest() {
        if (!validate()) return;
        // Checked after validation so a detached fragment never shows a progress dialog or leaves
        // the button disabled.
        if (getActivity() == null) return;
        showProgressDialog("Processing...");
        binding.submitRequest.setEnabled(false);
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("UserName", mPref.getUserName());
        queryMap.put("Password", mPref.getPassword());
        // Dates are sent as the text shown in the field, in the "dd MMMM yyyy" form that
        // datePicker writes, not as the stored Date objects.
        queryMap.put("PaymentDate", binding.paymentDateEt.getText().toString().trim());
        queryMap.put("Amount", binding.amountEt.getText().toString().trim());
        queryMap.put("PaymentMode", mSelectedPaymentType);
        // ChequeNo and ChequeDate are always included; for modes other than cheque/DD they carry
        // whatever text the hidden fields hold, which is empty after a reset.
        queryMap.put("ChequeNo", binding.checkDdNoEt.getText().toString().trim());
        queryMap.put("ChequeDate", binding.checkDdDateEt.getText().toString().trim());
        queryMap.put("DepositBank", mSelectedBankCode);
        queryMap.put("RefNo", binding.bankRefNumberEt.getText().toString().trim());
        queryMap.put("wlttype", selectedWalletId);
        queryMap.put("Remarks", binding.remarkEt.getText().toString().trim());
        queryMap.put("Domainid", "0");
        RetrofitClient.getRetroFitService().requestLoadWalletToParent(queryMap).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    try {
                        // Only "1" counts as success. Any other status shows the server's Remarks
                        // text, and a missing key or a null body ends in the catch, which shows
                        // the generic message.
                        if (object.get("ResponseStatus").getAsString().equals("1")) {
                            binding.amountEt.setText("");
                            binding.paymentDateEt.setText("");
                            binding.checkDdNoEt.setText("");
                            binding.checkDdDateEt.setText("");
                            binding.bankRefNumberEt.setText("");
                            binding.remarkEt.setText("");
                            // Resets the selections to the first payment mode and the first bank
                            // so the form is ready for the next request; the wallet type stays as
                            // chosen.
                            mSelectedPaymentType = mPaymentTypeList.get(0);
                            mSelectedPaymentDate = null;
                            mSelectedCheckDate = null;
                            mSelectedBankCode = mBankList.get(0).getBankCode();
                            binding.bankNameView.setText(mBankList.get(0).getBankName());
                            // Moving the spinner back to index 0 lets its listener hide the
                            // cheque/DD fields when the selection actually changes from cheque/DD.
                            binding.paymentModeSpinner.setSelection(0);
                        } else {
                            Utils.showPopUpMessage(getActivity(), null, object.get("Remarks").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showPopUpMessage(getActivity(), null, "Something went wrong. Try again");
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Something went wrong. Try again");
                }
                // Runs after every branch of onResponse, including the error branches, so the
                // dialog always closes and the button always comes back.
                dismissProgressDialog();
                binding.submitRequest.setEnabled(true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissProgressDialog();
                binding.submitRequest.setEnabled(true);
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * Loads the deposit banks into mBankList; with isShowList true it shows a progress dialog and
     * opens the bank dropdown once the list is filled.
     */
    private void fetchBankList(boolean isShowList) {
        if (isShowList) {
            showProgressDialog("Please wait...");
        }
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("UserName", mPref.getUserName());
        queryMap.put("Password", mPref.getPassword());
        RetrofitClient.getRetroFitService().getBanksForParentWalletRequest(queryMap).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Dismissed first so that every branch below, including the early return, closes
                // the dialog.
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    JsonObject object = response.body();
                    try {
                        if (object.get("ResponseStatus").getAsString().equals("1")) {
                            JsonArray array = object.get("Data").getAsJsonArray();
                            if (array.isJsonNull()) return;
                            for (JsonElement element : array) {
                                // Null entries are skipped; an entry missing Id or Bank still
                                // produces a BankModel with that field unset.
                                if (element.isJsonNull()) continue;
                                JsonObject dataObject = element.getAsJsonObject();
                                BankModel bank = new BankModel();
                                if (dataObject.has("Id") && !dataObject.get("Id").isJsonNull()) {
                                    bank.setBankCode(dataObject.get("Id").getAsString());
                                }
                                if (dataObject.has("Bank") && !dataObject.get("Bank").isJsonNull()) {
                                    bank.setBankName(dataObject.get("Bank").getAsString());
                                }
                                // Banks are added in the server's order, which is also the order
                                // the dropdown lists them.
                                mBankList.add(bank);
                            }
                            if (isShowList) {
                                showDropdownBank();
                            }
                        } else {
                            Utils.showPopUpMessage(getActivity(), null, object.get("Remarks").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showPopUpMessage(getActivity(), null, "Something went wrong.");
                    }
                } else {
                    Utils.showPopUpMessage(getActivity(), null, "Something went wrong. Try again");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                dismissProgressDialog();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * Loads wallet types through MasterApi and preselects the first one; with isShowList true it
     * opens the wallet dialog afterwards and shows error messages, otherwise a failure only resets
     * the field.
     */
    private void fetchWalletType(boolean isShowList) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("UserName", mPref.getUserName());
        queryMap.put("Password", mPref.getPassword());
        queryMap.put("UserType", mPref.getUserType());
        MasterApi.fetchWalletTypes(queryMap, new MasterApi.ResponseListener() {
            @Override
            public void onSuccess(DropDownData dropDownData) {
                // An empty or missing result returns here, leaving the current list, selection and
                // label unchanged and skipping the dialog.
                if (dropDownData == null || dropDownData.getData() == null || dropDownData.getData().size() == 0) {
                    return;
                }
                List<WalletTypeEntity> walletTypeEntityList = dropDownData.getData();
                if (walletTypeEntityList != null) {
                    walletTypeList.clear();
                    walletTypeList.addAll(walletTypeEntityList);
                    if (walletTypeList.size()>0){
                        // The first type becomes the default, so a request can go out without the
                        // user ever opening the wallet dialog.
                        selectedWalletId = walletTypeList.get(0).getId();
                        binding.walletTypeDropdown.setText(walletTypeList.get(0).getAccounttype());
                    }else {
                        selectedWalletId ="";
                        binding.walletTypeDropdown.setText("Select Wallet Type");
                    }

                }else {
                    selectedWalletId ="";
                    binding.walletTypeDropdown.setText("Select Wallet Type");
                }
                // Closes any open progress dialog before the optional wallet dialog is shown.
                dismissProgressDialog();
                if (isShowList) {
                    showDropdownWalletType();
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                if (isShowList) {
                    Utils.showMessage(getActivity(), message);
                }
                selectedWalletId ="";
                binding.walletTypeDropdown.setText("Select Wallet Type");
            }
        });
    }


    /**
     * Does nothing until at least one wallet type has loaded, or when the fragment is detached
     * from its activity.
     */
    private void showDropdownWalletType() {
        if (walletTypeList == null || walletTypeList.size() == 0 || getActivity() == null) {
            return;
        }
        WalletTypeDownDialog dropDownAdapter = new WalletTypeDownDialog();
        // The callback receives a position in walletTypeList, the same list passed to setOperators
        // below, so the index maps directly to an entry.
        dropDownAdapter.setListener(operatorId -> {
            selectedWalletId = walletTypeList.get(operatorId).getId();
            binding.walletTypeDropdown.setText(walletTypeList.get(operatorId).getAccounttype());
            hideKeyboard(getActivity(), getView());
        });
        dropDownAdapter.setOperators(walletTypeList);
        dropDownAdapter.setTitle("Select Wallet Type");
        dropDownAdapter.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * Does nothing until fetchBankList has added at least one bank.
     */
    private void showDropdownBank() {
        if (getActivity() == null) return;
        if (mBankList == null || mBankList.size() == 0) {
            return;
        }
        // Briefly disabled so repeated taps don't open several dialogs
        binding.bankNameView.setEnabled(false);
        BankDropDownDialog dropDownAdapter = new BankDropDownDialog();
        dropDownAdapter.setListener(this);
        dropDownAdapter.setOperators(mBankList);
        dropDownAdapter.setTitle("Select Bank");
        dropDownAdapter.show(getActivity().getSupportFragmentManager(), null);
        // The field is re-enabled 1500 ms later through a Handler on the calling thread, whether
        // or not a bank was picked.
        new Handler().postDelayed(() -> binding.bankNameView.setEnabled(true), 1500);
    }

    @Override
    public void onDropdownSelected(int position) {
        mSelectedBankCode = mBankList.get(position).getBankCode();
        binding.bankNameView.setText(mBankList.get(position).getBankName());
        hideKeyboard(getActivity(), getView());
    }

    /**
     * GONE rather than INVISIBLE, so the hidden fields take up no space in the layout.
     */
    private void showCheckDDFields(boolean show) {
        binding.checkDdNoRoot.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.checkDdDateRoot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The picker starts at preSelectedDate, or at the current date when that is null, and writes
     * its result to either the cheque date or the payment date.
     */
    private void datePicker(Date preSelectedDate, boolean isCheckDateSelection) {
        if (getActivity() == null) return;
        final Calendar calendar = Calendar.getInstance();
        if (preSelectedDate != null) {
            calendar.setTime(preSelectedDate);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (datePicker, year, month, dayOfMonth) -> {
            // Only year, month and day change; the time of day stays as it was in the starting
            // value.
            calendar.set(year, month, dayOfMonth);
            if (isCheckDateSelection) {
                mSelectedCheckDate = calendar.getTime();
                // Formatted as a two-digit day, the full month name and a four-digit year;
                // submitRequest sends this text.
                binding.checkDdDateEt.setText(DateFormatterUtils.formateDate(mSelectedCheckDate, "dd MMMM yyyy"));
            } else {
                mSelectedPaymentDate = calendar.getTime();
                binding.paymentDateEt.setText(DateFormatterUtils.formateDate(mSelectedPaymentDate, "dd MMMM yyyy"));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates after the current moment cannot be picked, for both the payment date and the
        // cheque date.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem: text fields get an inline
     * error and focus, selections get a toast. Returns true only when every check passes.
     */
    private boolean validate() {
        Editable amount = binding.amountEt.getText();
        Editable refNum = binding.bankRefNumberEt.getText();
        Editable remark = binding.remarkEt.getText();
        // The amount needs at least two characters, so "5" is rejected and "50" passes; only the
        // length is tested.
        if (amount == null || amount.length() < 2) {
            binding.amountEt.setError("Please enter valid amount.");
            binding.amountEt.requestFocus();
            return false;
        } else if (mSelectedPaymentDate == null) {
            Toast.makeText(getActivity(), "Please select payment date.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mSelectedPaymentType == null) {
            Toast.makeText(getActivity(), "Please select payment type.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mSelectedPaymentType.equals(mPaymentTypeList.get(1))) {
            Editable checkDdNo = binding.checkDdNoEt.getText();
            if (checkDdNo == null || checkDdNo.length() == 0) {
                binding.checkDdNoEt.setError("Please enter valid Check/DD Number.");
                binding.checkDdNoEt.requestFocus();
                return false;
            } else if (mSelectedCheckDate == null) {
                Toast.makeText(getActivity(), "Please select Check/DD date.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // The reference number, the remark and a picked bank are required for every payment mode.
        if (refNum == null || refNum.length() == 0) {
            binding.bankRefNumberEt.setError("Please enter bank reference number.");
            binding.bankRefNumberEt.requestFocus();
            return false;
        } else if (remark == null || remark.length() == 0) {
            binding.remarkEt.setError("Please enter remark.");
            binding.remarkEt.requestFocus();
            return false;
        } else if (mSelectedBankCode == null) {
            Toast.makeText(getActivity(), "Please select bank.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Gives the amount, reference and remark boxes live error styling while the user types, using
     * the same limits as validate(): fewer than two characters for the amount, and empty for the
     * other two.
     */
    private void registerTextWatcher() {
        binding.amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the form after a successful submit also fires this watcher, so the
                // emptied boxes switch to the error style.
                if (s.length() < 2) {
                    setErrorStyle(binding.amountRoot);
                } else {
                    setNormalStyle(binding.amountRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.bankRefNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.bankRefNumberRoot);
                } else {
                    setNormalStyle(binding.bankRefNumberRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.remarkRoot);
                } else {
                    setNormalStyle(binding.remarkRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Applies the highlight stroke colour and the normal hint style to a box with acceptable
     * input.
     */
    private void setNormalStyle(TextInputLayout root) {
        // getColor(int, Theme) exists only from API 23, so on older devices only the hint style
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        root.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Same as setNormalStyle, but with the error colour and the error hint style.
     */
    private void setErrorStyle(TextInputLayout root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        root.setHintTextAppearance(R.style.errorTheme);
    }

}
