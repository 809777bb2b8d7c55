/*
 * Collects a request to load the parent wallet (amount, payment date, payment mode, optional
 * cheque/DD number and date, deposit bank, bank reference, wallet type and remark) and posts it
 * with the stored credentials through the Retrofit service. Creating the view registers live
 * field-styling watchers and starts background fetches of the bank list and wallet types. The bank
 * and wallet dropdowns fetch again while their lists are empty, then open once data arrives.
 * Selections land in fields that validate() and submitRequest() share, so nothing is sent until
 * validation passes; a successful response resets the form to the first payment type and first
 * bank.
 */
package com.android.b2b.billguru.retailer.fragments;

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
 * Acts as the bank dialog's DropdownSelectionListener, so bank picks come back through
 * onDropdownSelected.
 */
public class ParentLoadWalletFragment extends BaseFragment implements DropdownSelectionListener {

    private static final String TAG = "ParentLoadWallet";

    private ParentLoadWalletFragmentBinding binding;
    /**
     * The order is relied on: index 0 is the default restored after a successful submit, and index
     * 1 is compared by value to detect the Check/DD mode.
     */
    private List<String> mPaymentTypeList;
    private List<BankModel> mBankList;
    /**
     * Both stay null until picked in datePicker; validate treats a null payment date, or a null
     * cheque date in Check/DD mode, as missing input.
     */
    private Date mSelectedPaymentDate, mSelectedCheckDate;
    /**
     * The payment type holds the spinner's display text, which is sent to the server as is; the
     * bank code stays null until a bank is picked, which validate rejects.
     */
    private String mSelectedPaymentType, mSelectedBankCode;
    private AppPreference mPref;

    /**
     * Never null: fetchWalletType clears and refills it in place, so the dialog and position
     * lookups always index the current contents.
     */
    private List<WalletTypeEntity> walletTypeList = new ArrayList<>();
    /**
     * Sent as "wlttype"; it is set to the first wallet type's id on load, and to "" when loading
     * fails or returns no entries.
     */
    private String selectedWalletId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arrays.asList gives a fixed-size list, so these five entries cannot be added to or
        // removed later.
        String[] paymentTypes = {"Cash", "Check/DD", "Online E-Transfer", "NEFT/RTGS", "IMPS"};
        mPaymentTypeList = Arrays.asList(paymentTypes);
        mBankList = new ArrayList<>();
        mPref = AppPreference.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ParentLoadWalletFragmentBinding.inflate(inflater);

        // Both fetches pass false, so no progress dialog or dropdown opens on its own; bank fetch
        // errors still raise popups.
        registerTextWatcher();
        fetchBankList(false);
        fetchWalletType(false);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.support_simple_spinner_dropdown_item, mPaymentTypeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.paymentModeSpinner.setAdapter(adapter);
        binding.paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item at the spinner's current position, which matches the position
                // argument, and shows the cheque fields only for "Check/DD".
                mSelectedPaymentType = binding.paymentModeSpinner.getItemAtPosition(binding.paymentModeSpinner.getSelectedItemPosition()).toString();
                showCheckDDFields(mSelectedPaymentType.equals(mPaymentTypeList.get(1)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.bankNameView.setOnClickListener(view -> showDropdownBank());
        binding.walletTypeDropdown.setOnClickListener(view -> showDropdownWalletType());
        // The lambda reads the field on each click, so the picker opens on the last chosen date,
        // or today after a reset.
        binding.paymentDateEt.setOnClickListener(view -> datePicker(mSelectedPaymentDate, false));
        binding.checkDdDateEt.setOnClickListener(view -> datePicker(mSelectedCheckDate, true));
        binding.submitRequest.setOnClickListener(view -> submitRequest());
        return binding.getRoot();
    }

    private void submitRequest() {
        // Nothing is sent unless every check in validate passes and the fragment is still attached
        // to an activity.
        if (validate() && getActivity() != null) {
            showProgressDialog("Processing...");
            // The button stays disabled until either callback re-enables it, which blocks a second
            // submit while a request is in flight.
            binding.submitRequest.setEnabled(false);
            Map<String, String> params = new HashMap<>();
            params.put("UserName", mPref.getUserName());
            params.put("Password", mPref.getPassword());
            params.put("PaymentDate", binding.paymentDateEt.getText().toString().trim());
            params.put("Amount", binding.amountEt.getText().toString().trim());
            params.put("PaymentMode", mSelectedPaymentType);
            // Cheque fields are sent for every mode; when the mode is not Check/DD they carry
            // whatever the hidden fields still hold, often empty strings.
            params.put("ChequeNo", binding.checkDdNoEt.getText().toString().trim());
            // This is the displayed text in "dd MMMM yyyy" form, not a timestamp; PaymentDate
            // above is sent the same way.
            params.put("ChequeDate", binding.checkDdDateEt.getText().toString().trim());
            params.put("DepositBank", mSelectedBankCode);
            params.put("RefNo", binding.bankRefNumberEt.getText().toString().trim());
            // Can be "" or still null if the wallet types have not loaded; validate does not check
            // it.
            params.put("wlttype", selectedWalletId);
            params.put("Remarks", binding.remarkEt.getText().toString().trim());
            params.put("Domainid", "0");

            RetrofitClient.getRetroFitService().requestLoadWalletToParent(params).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        JsonObject jsonObject = response.body();
                        try {
                            // A null body or a missing key throws here and lands in the catch,
                            // which shows the generic retry popup.
                            String status = jsonObject.get("ResponseStatus").getAsString();
                            if (status.equals("1")) {
                                // Success
                                binding.amountEt.setText("");
                                binding.paymentDateEt.setText("");
                                binding.checkDdNoEt.setText("");
                                binding.checkDdDateEt.setText("");
                                binding.bankRefNumberEt.setText("");
                                binding.remarkEt.setText("");

                                // Resetting the fields together with the spinner selection keeps
                                // mode-dependent checks in validate consistent with what is shown.
                                mSelectedPaymentType = mPaymentTypeList.get(0);
                                // Clearing the dates forces new picks before the next submit and
                                // makes the picker reopen on today.
                                mSelectedPaymentDate = null;
                                mSelectedCheckDate = null;

                                // The bank list is non-empty here, because validate required a
                                // bank code, and the only way to get one is to pick it from this
                                // list.
                                mSelectedBankCode = mBankList.get(0).getBankCode();
                                binding.bankNameView.setText(mBankList.get(0).getBankName());

                                binding.paymentModeSpinner.setSelection(0);
                            } else {
                                String message = jsonObject.get("Remarks").getAsString();
                                Utils.showPopUpMessage(getActivity(), null, message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Utils.showPopUpMessage(getActivity(), null, "Something went wrong. Try again");
                        }
                    } else {
                        Utils.showPopUpMessage(getActivity(), null, "Something went wrong. Try again");
                    }
                    // Reached on every onResponse path, so the dialog closes and the button comes
                    // back whatever the outcome.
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
    }

    /**
     * Results are appended to mBankList without clearing it; the dropdown calls this only while
     * the list is empty. When isDropDown is true, a progress dialog shows and the dropdown opens
     * once banks arrive.
     */
    private void fetchBankList(boolean isDropDown) {
        if (isDropDown) {
            showProgressDialog("Please wait...");
        }
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        RetrofitClient.getRetroFitService().getBanksForParentWalletRequest(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    JsonObject jsonObject = response.body();
                    try {
                        String status = jsonObject.get("ResponseStatus").getAsString();
                        if (status.equals("1")) {
                            JsonArray jsonArray = jsonObject.get("Data").getAsJsonArray();
                            if (!jsonArray.isJsonNull()) {
                                for (JsonElement item : jsonArray) {
                                    if (!item.isJsonNull()) {
                                        JsonObject bankNode = item.getAsJsonObject();
                                        BankModel bank = new BankModel();
                                        // A node without "Id" or "Bank", or with null values,
                                        // still adds a BankModel, just with that property unset.
                                        if (bankNode.has("Id") && !bankNode.get("Id").isJsonNull()) {
                                            bank.setBankCode(bankNode.get("Id").getAsString());
                                        }
                                        if (bankNode.has("Bank") && !bankNode.get("Bank").isJsonNull()) {
                                            bank.setBankName(bankNode.get("Bank").getAsString());
                                        }
                                        mBankList.add(bank);
                                    }
                                }
                                // Opens the dropdown only for a user-initiated fetch that actually
                                // produced banks, which avoids a loop back into fetchBankList.
                                if (isDropDown && mBankList.size() > 0) {
                                    showDropdownBank();
                                }
                            }
                        } else {
                            String message = jsonObject.get("Remarks").getAsString();
                            Utils.showPopUpMessage(getActivity(), null, message);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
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
     * Replaces walletTypeList and preselects its first entry; with isDropDown true, the dropdown
     * opens after success and errors are shown to the user. A null or empty result changes
     * nothing.
     */
    private void fetchWalletType(boolean isDropDown) {


        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("UserType", mPref.getUserType());

        MasterApi.fetchWalletTypes(params, new MasterApi.ResponseListener() {
            @Override
            public void onSuccess(DropDownData data) {
                if (data != null && data.getData() != null && data.getData().size() != 0) {


                    List<WalletTypeEntity> walletTypeEntityList = data.getData();


                    if (walletTypeEntityList != null) {
                        walletTypeList.clear();
                        walletTypeList.addAll(walletTypeEntityList);


                        if (walletTypeList.size() > 0) {
                            // The first wallet type becomes the default selection, so a submit
                            // without opening the dropdown still sends an id.
                            selectedWalletId = walletTypeList.get(0).getId();
                            binding.walletTypeDropdown.setText(walletTypeList.get(0).getAccounttype());
                        } else {
                            selectedWalletId = "";
                            binding.walletTypeDropdown.setText("Select Wallet Type");
                        }


                    } else {
                        selectedWalletId = "";
                        binding.walletTypeDropdown.setText("Select Wallet Type");
                    }
                    dismissProgressDialog();
                    if (isDropDown) {
                        showDropdownWalletType();
                    }
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                if (isDropDown) {
                    Utils.showMessage(getActivity(), message);
                }
                selectedWalletId = "";
                binding.walletTypeDropdown.setText("Select Wallet Type");
            }
        });
    }

    /**
     * An empty list triggers fetchWalletType(true), which calls back into this method after a
     * successful load rather than showing an empty dialog.
     */
    private void showDropdownWalletType() {


        if (walletTypeList == null || walletTypeList.size() == 0) {
            fetchWalletType(true);
            return;
        }

        if (getActivity() != null) {
            WalletTypeDownDialog dialog = new WalletTypeDownDialog();
            dialog.setListener(position -> {
                // The position indexes walletTypeList, the same list handed to the dialog below.
                selectedWalletId = walletTypeList.get(position).getId();
                binding.walletTypeDropdown.setText(walletTypeList.get(position).getAccounttype());
                hideKeyboard(getActivity(), getView());
            });
            dialog.setOperators(walletTypeList);
            dialog.setTitle("Select Wallet Type");
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }

    }

    /**
     * An empty bank list starts a fetch that reopens this dropdown when banks arrive.
     */
    private void showDropdownBank() {
        if (getActivity() == null) return;
        if (mBankList == null || mBankList.size() == 0) {
            fetchBankList(true);
            return;
        }

        // Disabling the view for 1500 ms stops rapid taps from stacking several bank dialogs.
        binding.bankNameView.setEnabled(false);
        BankDropDownDialog dialog = new BankDropDownDialog();
        dialog.setListener(this);
        dialog.setTitle("Select Bank");
        dialog.setOperators(mBankList);
        dialog.show(getActivity().getSupportFragmentManager(), null);
        // The no-argument Handler posts to the calling thread's looper, here the main thread, so
        // the view can be touched safely.
        new Handler().postDelayed(() -> binding.bankNameView.setEnabled(true), 1500);
    }

    @Override
    public void onDropdownSelected(int index) {
        // The index refers to mBankList, the list passed to the dialog in showDropdownBank.
        mSelectedBankCode = mBankList.get(index).getBankCode();
        binding.bankNameView.setText(mBankList.get(index).getBankName());
        hideKeyboard(getActivity(), getView());
    }

    private void showCheckDDFields(boolean isCheckType) {
        binding.checkDdNoRoot.setVisibility(isCheckType ? View.VISIBLE : View.GONE);
        binding.checkDdDateRoot.setVisibility(isCheckType ? View.VISIBLE : View.GONE);
    }

    /**
     * isCheckDateSelection decides which field and text view receive the pick. The calendar starts
     * from the previous selection or now, and the callback overwrites only year, month and day, so
     * the time of day carries over.
     */
    private void datePicker(Date selectedDate, boolean isCheckDateSelection) {
        if (getActivity() == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        if (selectedDate != null) {
            calendar.setTime(selectedDate);
        }

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
            // DatePicker and Calendar both use zero-based months, so the values pass through
            // unchanged.
            calendar.set(year, month, dayOfMonth);
            if (isCheckDateSelection) {
                mSelectedCheckDate = calendar.getTime();
                binding.checkDdDateEt.setText(DateFormatterUtils.formateDate(mSelectedCheckDate, "dd MMMM yyyy"));
            } else {
                mSelectedPaymentDate = calendar.getTime();
                binding.paymentDateEt.setText(DateFormatterUtils.formateDate(mSelectedPaymentDate, "dd MMMM yyyy"));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates after now are not selectable, so neither payment nor cheque dates can lie in the
        // future.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Checks run in a fixed order, and the first failure reports its problem (field error with
     * focus, or a toast) and returns false. Later fields are not checked until earlier ones pass.
     */
    private boolean validate() {

        Editable amount = binding.amountEt.getText();
        Editable bankRef = binding.bankRefNumberEt.getText();
        Editable remark = binding.remarkEt.getText();

        // Only length is checked: "5" is rejected and "50" passes, with no numeric parsing; the
        // watcher on this field uses the same two-character threshold.
        if (amount == null || amount.length() < 2) {
            binding.amountEt.setError("Please enter valid amount.");
            binding.amountEt.requestFocus();
            return false;
        }
        if (mSelectedPaymentDate == null) {
            Toast.makeText(getActivity(), "Please select payment date.", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mSelectedPaymentType == null) {
            Toast.makeText(getActivity(), "Please select payment type.", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Cheque number and cheque date become required only in Check/DD mode.
        if (mSelectedPaymentType.equals(mPaymentTypeList.get(1))) { // Check/DD
            Editable checkDdNumber = binding.checkDdNoEt.getText();
            if (checkDdNumber == null || checkDdNumber.length() == 0) {
                binding.checkDdNoEt.setError("Please enter valid Check/DD Number.");
                binding.checkDdNoEt.requestFocus();
                return false;
            }
            if (mSelectedCheckDate == null) {
                Toast.makeText(getActivity(), "Please select Check/DD date.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (bankRef == null || bankRef.length() == 0) {
            binding.bankRefNumberEt.setError("Please enter bank reference number.");
            binding.bankRefNumberEt.requestFocus();
            return false;
        }
        if (remark == null || remark.length() == 0) {
            binding.remarkEt.setError("Please enter remark.");
            binding.remarkEt.requestFocus();
            return false;
        }
        // Checked last, so a missing bank is reported only after every text field is filled.
        if (mSelectedBankCode == null) {
            Toast.makeText(getActivity(), "Please select bank.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * These watchers only restyle the input boxes while typing; they never block submission, which
     * is left to validate using the same thresholds.
     */
    private void registerTextWatcher() {

        binding.amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 2) {
                    setErrorStyle(binding.amountRoot);
                } else {
                    setNormalStyle(binding.amountRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
            public void afterTextChanged(Editable editable) {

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
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * getColor(int, Theme) needs API 23, so older devices keep their stroke colour and only the
     * hint appearance changes.
     */
    private void setNormalStyle(TextInputLayout textLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textLayout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        textLayout.setHintTextAppearance(R.style.normalTheme);
    }

    private void setErrorStyle(TextInputLayout textLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textLayout.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        textLayout.setHintTextAppearance(R.style.errorTheme);

    }
}
