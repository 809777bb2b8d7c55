/*
 * Builds a form that asks the admin to load a wallet and sends it to requestLoadWalletToAdmin.
 * onCreate fixes the list of payment modes and starts an empty bank list. onCreateView binds the
 * views, adds text watchers and starts background loads of banks and wallet types, and the first
 * wallet type is preselected. The selected payment mode, bank code, wallet id and picked dates are
 * kept in fields. The spinner, the dropdown dialogs and the date pickers write those fields, and
 * validate and submitRequest read them. When a dropdown is tapped while its list is empty, the
 * list is fetched first and the dialog opens once the load is done. After a successful submit the
 * form is cleared back to the first bank and the first payment mode.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.AdminLoadWalletFragmentBinding;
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

public class AdminLoadWalletFragment extends BaseFragment implements DropdownSelectionListener {
    private static final String TAG = "AdminLoadWallet";

    private AdminLoadWalletFragmentBinding binding;
    private AppPreference mPref;
    private List<BankModel> mBankList;
    /**
     * The order here matters: index 1 ("Check/DD") shows the cheque fields and triggers their
     * checks, and index 0 is the value restored after a successful submit.
     */
    private List<String> mPaymentTypeList;
    /**
     * Starts out non-null and is cleared and refilled by each successful fetchWalletType, so
     * dialogs and indexes always refer to the latest load.
     */
    private List<WalletTypeEntity> walletTypeList = new ArrayList<>();

    /**
     * mSelectedBankCode stays null until a bank is picked or a submit resets it, and validate
     * rejects null. selectedWalletId holds the first loaded wallet type, the user's pick, or ""
     * after a load error.
     */
    private String mSelectedPaymentType, mSelectedBankCode, selectedWalletId;
    /**
     * These only show that a date was picked; submitRequest sends the formatted text of the date
     * fields, not these Date values.
     */
    private Date mSelectedPaymentDate, mSelectedCheckDate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arrays.asList gives a fixed-size list, so payment modes can be read and indexed but not
        // added or removed.
        mPaymentTypeList = Arrays.asList("Cash", "Check/DD", "Online E-Transfer", "NEFT/RTGS", "IMPS");
        mBankList = new ArrayList<>();
        mPref = AppPreference.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AdminLoadWalletFragmentBinding.inflate(inflater);

        registerTextWatcher();
        // false loads silently: no progress dialog and no dropdown after loading, so the first tap
        // on a dropdown usually finds its list already filled.
        fetchBankList(false);/* Get Bank list from server */
        fetchWalletType(false);

        ArrayAdapter<String> aa = new ArrayAdapter<>(getContext(), R.layout.support_simple_spinner_dropdown_item, mPaymentTypeList);
        //Setting the ArrayAdapter data on the Spinner
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.paymentModeSpinner.setAdapter(aa);
        binding.paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Reads the item through the spinner's current selection, which matches the
                // position argument here.
                mSelectedPaymentType = binding.paymentModeSpinner.getItemAtPosition(binding.paymentModeSpinner.getSelectedItemPosition()).toString();
                // Only "Check/DD" shows the cheque number and date rows. Hiding them does not
                // clear their text, and submitRequest still sends whatever they hold.
                showCheckDDFields(mSelectedPaymentType.equals(mPaymentTypeList.get(1)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        binding.bankNameView.setOnClickListener(v -> showDropdownBank());
        binding.walletTypeDropdown.setOnClickListener(v -> showDropdownWalletType());
        // Passing the last picked Date makes the picker reopen on that day, or on today when
        // nothing has been picked yet.
        binding.paymentDateEt.setOnClickListener(v -> datePicker(mSelectedPaymentDate,false));
        binding.checkDdDateEt.setOnClickListener(v -> datePicker(mSelectedCheckDate,true));
        binding.submitRequest.setOnClickListener(v -> submitRequest());

        return binding.getRoot();
    }

    private void submitRequest() {
        // Validation runs before anything is shown, so a failed check leaves the button enabled
        // and shows no progress dialog.
        if (!validate() || getActivity() == null)
            return;

        showProgressDialog("Processing...");
        // The button stays disabled until the call either responds or fails, and both paths enable
        // it again, so a second tap cannot send a duplicate request.
        binding.submitRequest.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        // Both dates are sent as their displayed text in the "dd MMMM yyyy" pattern, meaning a
        // two-digit day, the full month name and a four-digit year.
        params.put("PaymentDate", binding.paymentDateEt.getText().toString().trim());
        params.put("Amount", binding.amountEt.getText().toString().trim());
        params.put("PaymentMode", mSelectedPaymentType);
        // For modes other than Check/DD the cheque fields are hidden but still sent, usually as
        // empty strings.
        params.put("ChequeNo", binding.checkDdNoEt.getText().toString().trim());
        params.put("ChequeDate", binding.checkDdDateEt.getText().toString().trim());
        params.put("DepositBank", mSelectedBankCode);
        params.put("RefNo", binding.bankRefNumberEt.getText().toString().trim());
        // validate does not check this value, so it is sent as loaded or picked, including ""
        // after a wallet-type error.
        params.put("wlttype", selectedWalletId);//--(id)
        params.put("Remarks", binding.remarkEt.getText().toString().trim());
        params.put("Domainid","0");//by-default-zero

        RetrofitClient.getRetroFitService().requestLoadWalletToAdmin(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject result = response.body();
                    try {
                        // Unlike the limits screen, this status test is case-sensitive and needs
                        // exactly "1".
                        if (result.get("ResponseStatus").getAsString().equals("1")) {

                            binding.amountEt.setText("");
                            binding.paymentDateEt.setText("");
                            binding.checkDdNoEt.setText("");
                            binding.checkDdDateEt.setText("");
                            binding.bankRefNumberEt.setText("");
                            binding.remarkEt.setText("");
                            mSelectedPaymentType = mPaymentTypeList.get(0);
                            mSelectedPaymentDate = null;
                            mSelectedCheckDate = null;
                            // mBankList cannot be empty here, because validate only passes once
                            // mSelectedBankCode came from a bank in this list. The first bank is
                            // preselected, so the next request needs no new pick. The wallet type
                            // is left as it was.
                            mSelectedBankCode = mBankList.get(0).getBankCode();
                            binding.bankNameView.setText(mBankList.get(0).getBankName());
                            binding.paymentModeSpinner.setSelection(0);

                        } else {
                            Utils.showPopUpMessage(getActivity(), null, result.get("Remarks").getAsString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showPopUpMessage(getActivity(), null, "Something went wrong. Try again");
                    }
                } else
                    Utils.showPopUpMessage(getActivity(), null, "Something went wrong. Try again");
                // Runs after the success, server-error and exception branches alike, so the dialog
                // always closes and the button comes back.
                dismissProgressDialog();
                binding.submitRequest.setEnabled(true);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                dismissProgressDialog();
                binding.submitRequest.setEnabled(true);
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });
    }

    /**
     * showDialog is true only when a tap on the bank field found the list empty. It then shows
     * progress and opens the dropdown after loading, unless the list is still empty. Entries are
     * appended to mBankList, not replaced.
     */
    private void fetchBankList(boolean showDialog) {
        if (showDialog)
            showProgressDialog("Please wait...");

        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        RetrofitClient.getRetroFitService().getBanksForAdminWalletRequest(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        dismissProgressDialog();
                        if (response.isSuccessful()) {
                            JsonObject result = response.body();
                            try {
                                if (result.get("ResponseStatus").getAsString().equals("1")) {
                                    JsonArray array = result.get("Data").getAsJsonArray();
                                    if (!array.isJsonNull()) {
                                        for (JsonElement object : array) {
                                            if (!object.isJsonNull()) {
                                                JsonObject object1 = object.getAsJsonObject();
                                                BankModel bankModel = new BankModel();

                                                // A missing or JSON-null Id or Bank leaves that
                                                // BankModel field unset, but the entry is still
                                                // added to the list.
                                                if (object1.has("Id") && !object1.get("Id").isJsonNull())
                                                    bankModel.setBankCode(object1.get("Id").getAsString());

                                                if (object1.has("Bank") && !object1.get("Bank").isJsonNull())
                                                    bankModel.setBankName(object1.get("Bank").getAsString());

                                                mBankList.add(bankModel);
                                            }
                                        }
                                        if (showDialog && mBankList.size() > 0)
                                            showDropdownBank();
                                    }
                                } else {
                                    // A non-"1" status shows the server's Remarks and adds
                                    // nothing, so the next tap on the bank field fetches again.
                                    Utils.showPopUpMessage(getActivity(), null, result.get("Remarks").getAsString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.showPopUpMessage(getActivity(), null, "Something went wrong.");
                            }
                        } else
                            Utils.showPopUpMessage(getActivity(), null, "Something went wrong. Try again");
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        dismissProgressDialog();
                        Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                    }
                });
    }

    /**
     * isFormDropDownClick is true only when a tap on the wallet field found the list empty. After
     * loading it opens the dropdown, and on error it shows the message to the user.
     */
    private void fetchWalletType(boolean isFormDropDownClick) {
        Map<String, String> params = new HashMap<>();
        params.put("UserName", mPref.getUserName());
        params.put("Password", mPref.getPassword());
        params.put("UserType", mPref.getUserType());

        MasterApi.fetchWalletTypes(params, new MasterApi.ResponseListener() {
            @Override
            public void onSuccess(DropDownData response) {
                // A null or empty response changes nothing: the list, selection and label stay as
                // they were and no dropdown opens. A later tap therefore fetches again instead of
                // showing an empty dialog.
                if (response != null && response.getData() != null && response.getData().size() != 0) {
                    List<WalletTypeEntity> data = response.getData();
                    if (data != null) {
                        walletTypeList.clear();
                        walletTypeList.addAll(data);
                        if (walletTypeList.size() > 0) {
                            // Preselecting the first loaded type gives the request a wallet id
                            // even if the user never opens this dropdown.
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

                    if (isFormDropDownClick)
                        showDropdownWalletType();
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                if (isFormDropDownClick)
                    Utils.showMessage(getActivity(), message);
                // After an error the selection is cleared and the placeholder shown, even if a
                // wallet type had been picked earlier.
                selectedWalletId = "";
                binding.walletTypeDropdown.setText("Select Wallet Type");
            }
        });
    }

    private void showDropdownWalletType() {
        // An empty list starts a fetch with true. Because an empty reply never reopens this
        // method, a tap cannot turn into an endless loop of fetches.
        if (walletTypeList == null || walletTypeList.size() == 0) {
            fetchWalletType(true);
            return;
        }

        if (getActivity() == null)
            return;

        WalletTypeDownDialog dialog = new WalletTypeDownDialog();
        dialog.setListener(position -> {
            // position indexes walletTypeList as it was passed to setOperators below.
            selectedWalletId = walletTypeList.get(position).getId();
            binding.walletTypeDropdown.setText(walletTypeList.get(position).getAccounttype());
            hideKeyboard(getActivity(), getView());
        });
        dialog.setOperators(walletTypeList);
        dialog.setTitle("Select Wallet Type");
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    private void showDropdownBank() {
        if (getActivity() == null)
            return;

        // fetchBankList(true) only calls back here when the list is non-empty after loading, so an
        // empty server list ends after one request.
        if (mBankList == null || mBankList.size() == 0) {
            fetchBankList(true);
            return;
        }

        // Disabled briefly so repeated taps don't open several dialogs
        binding.bankNameView.setEnabled(false);

        BankDropDownDialog dialog = new BankDropDownDialog();
        // The fragment itself receives the choice through onDropdownSelected.
        dialog.setListener(this);
        dialog.setTitle("Select Bank");
        dialog.setOperators(mBankList);
        dialog.show(getActivity().getSupportFragmentManager(), null);

        final Handler h1 = new Handler();
        // The field is re-enabled after 1500 ms no matter whether the dialog is still open.
        h1.postDelayed(() -> binding.bankNameView.setEnabled(true), 1500);
    }

    @Override
    public void onDropdownSelected(int position) {
        mSelectedBankCode = mBankList.get(position).getBankCode();
        binding.bankNameView.setText(mBankList.get(position).getBankName());
        hideKeyboard(getActivity(), getView());
    }

    private void showCheckDDFields(boolean show) {
        // GONE also frees the rows' layout space, which INVISIBLE would not do.
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.checkDdNoRoot.setVisibility(visibility);
        binding.checkDdDateRoot.setVisibility(visibility);
    }

    private void datePicker(Date setDate,boolean isCheckPayDate) {
        if (getActivity() == null)
            return;
        Calendar cal = Calendar.getInstance();
        if (setDate != null)
            cal.setTime(setDate);

        DatePickerDialog.OnDateSetListener datePicker = (view, year, month, dayOfMonth) -> {
            // Only the date is set; the time of day is kept from the seed date or from the current
            // time.
            cal.set(year, month, dayOfMonth);
            // The flag picks the target: true stores into the cheque date field, false into the
            // payment date field.
            if (isCheckPayDate) {
                mSelectedCheckDate = cal.getTime();
                binding.checkDdDateEt.setText(DateFormatterUtils.formateDate(mSelectedCheckDate, "dd MMMM yyyy"));
            } else {
                mSelectedPaymentDate = cal.getTime();
                binding.paymentDateEt.setText(DateFormatterUtils.formateDate(mSelectedPaymentDate, "dd MMMM yyyy"));
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), datePicker,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The max date stops future days from being picked; no earlier limit is set.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());//today
        datePickerDialog.show();
    }

    /**
     * Checks run in a fixed order (amount, payment date, payment mode, cheque fields when needed,
     * reference, remark, bank), and the first failure stops the rest. Text fields get an inline
     * error and focus, while pickers and dropdowns get a toast.
     */
    private boolean validate() {
        Editable amount = binding.amountEt.getText();
        Editable bankTnx = binding.bankRefNumberEt.getText();
        Editable remarkText = binding.remarkEt.getText();

        // Only the length is checked, not the numeric value: "5" fails while "50" or "00" passes.
        if (amount == null || amount.length() < 2) {
            binding.amountEt.setError("Please enter valid amount.");
            binding.amountEt.requestFocus();
            return false;
        }

        if (mSelectedPaymentDate == null) {
            Toast.makeText(getActivity(), "Please select payment date.", Toast.LENGTH_SHORT).show();
            return false;
        }

        // This is null only until the spinner listener first runs, since the listener always
        // stores a mode.
        if (mSelectedPaymentType == null) {
            Toast.makeText(getActivity(), "Please select payment type.", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The cheque number and date are required only for Check/DD, the mode that shows those
        // fields.
        if (mSelectedPaymentType.equals(mPaymentTypeList.get(1))) {
            Editable checkNo = binding.checkDdNoEt.getText();
            if (checkNo == null || checkNo.length() == 0) {
                binding.checkDdNoEt.setError("Please enter valid Check/DD Number.");
                binding.checkDdNoEt.requestFocus();
                return false;
            }

            if (mSelectedCheckDate == null) {
                Toast.makeText(getActivity(), "Please select Check/DD date.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (bankTnx == null || bankTnx.length() == 0) {
            binding.bankRefNumberEt.setError("Please enter bank reference number.");
            binding.bankRefNumberEt.requestFocus();
            return false;
        }

        if (remarkText == null || remarkText.length() == 0) {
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
     * The watchers only change the look of each field, using the same limits as validate: under
     * two characters for amount, and empty for the reference and remark. The error text itself
     * comes only from validate.
     */
    private void registerTextWatcher() {
        binding.amountEt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 2)
                    setErrorStyle(binding.amountRoot);
                else setNormalStyle(binding.amountRoot);
            }

            public void afterTextChanged(Editable s) {
            }
        });

        binding.bankRefNumberEt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0)
                    setErrorStyle(binding.bankRefNumberRoot);
                else setNormalStyle(binding.bankRefNumberRoot);
            }

            public void afterTextChanged(Editable s) {
            }
        });

        binding.remarkEt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0)
                    setErrorStyle(binding.remarkRoot);
                else setNormalStyle(binding.remarkRoot);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setNormalStyle(TextInputLayout root) {
        // The two-argument getColor with a theme needs API 23, so older devices keep their stroke
        // color and only the hint style changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            root.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        root.setHintTextAppearance(R.style.normalTheme);
    }

    private void setErrorStyle(TextInputLayout root) {
        // The same API 23 guard applies here: below it only the hint turns to the error style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            root.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        root.setHintTextAppearance(R.style.errorTheme);
    }

}
