/*
 * A fund transfer form. The user picks a user type, a target user, an account type and a wallet
 * type from dialogs, types an amount and remarks, and submits them through
 * MasterApi.transferFunds. onCreate builds the credentials map and the allowed user types from the
 * stored login type, then starts the account type fetch. onCreateView picks the first user type
 * and fetches users and wallet types for it. Each fetch fills its cached list and preselects the
 * first entry. A dropdown click shows the cached list, or fetches it first when the list is empty,
 * and onDropdownSelected applies the returned index to whichever dropdown was clicked last.
 */
package com.android.b2b.billguru.master.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.FundTransferLayoutBinding;
import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.dialogs.AccountTypeDownDialog;
import com.android.b2b.billguru.master.dialogs.FundUserDownDialog;
import com.android.b2b.billguru.master.dialogs.UserTypeDropDownDialog;
import com.android.b2b.billguru.master.dialogs.WalletTypeDownDialog;
import com.android.b2b.billguru.master.models.AccountTypeEntity;
import com.android.b2b.billguru.master.models.DropDownData;
import com.android.b2b.billguru.master.models.UserEntity;
import com.android.b2b.billguru.master.models.WalletTypeEntity;
import com.android.b2b.billguru.master.network.MasterApi;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class FundTransferFragment extends BaseFragment implements View.OnClickListener, DropdownSelectionListener {

    /**
     * Last clicked view. onDropdownSelected receives only an index and reads this view's id to
     * know which list the index belongs to, so it must be set before any dialog opens.
     */
    private View selectedView;
    private FundTransferLayoutBinding binding;
    private AppPreference preference;
    /**
     * Username and password sent with every request. fetchUser and fetchWalletType copy it before
     * adding UserType, so this shared map keeps only the credentials.
     */
    private Map<String, String> credsParam = new HashMap<>();
    /**
     * Starts as a copy of the credentials. submit overwrites the same transfer keys on each call,
     * so values from an earlier transfer are replaced rather than piling up.
     */
    private Map<String, String> addUserParam = new HashMap<>();
    private String userType;
    /**
     * The ids chosen for the transfer. The fetch callbacks set each one to its list's first entry,
     * or to an empty string when nothing is available.
     */
    private String accountId;
    private String walletId;
    private String userId;
    /**
     * Ordered choices for the user type dialog; the first entry becomes the default in
     * onCreateView.
     */
    private List<String> userTypeList = new ArrayList<>();
    /**
     * Caches filled by the fetch callbacks. An empty list makes the matching dropdown click fetch
     * again before it shows the dialog.
     */
    private List<UserEntity> userList = new ArrayList<>();
    private List<AccountTypeEntity> accountTypeList = new ArrayList<>();
    private List<WalletTypeEntity> walletTypeList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setUp(getActivity());

        preference = AppPreference.getInstance(getContext());

        // The stored credentials go into every request; addUserParam takes its own copy of them
        // once, here.
        credsParam.put("UserName", preference.getUserName());
        credsParam.put("Password", preference.getPassword());
        addUserParam.putAll(credsParam);

        // A ZBP login can pick MD, AD or Retailer, an MD login AD or Retailer, and any other login
        // only Retailer. Retailer is therefore always last and the list is never empty, which
        // makes the get(0) in onCreateView valid.
        if (preference.getUserType().equals("ZBP")){
            userTypeList.add("MD");
            userTypeList.add("AD");
        } else if (preference.getUserType().equals("MD")){
            userTypeList.add("AD");
        }
        userTypeList.add("Retailer");

        // Account types are requested without a user type, so they are fetched once here rather
        // than each time the user type changes; false only preselects the first entry.
        fetchAccountType(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FundTransferLayoutBinding.inflate(inflater);
        binding.submit.setOnClickListener(this);
        binding.userTypeDropdown.setOnClickListener(this);
        binding.userDropdown.setOnClickListener(this);
        binding.accountTypeDropdown.setOnClickListener(this);
        binding.walletTypeDropdown.setOnClickListener(this);

        // Defaults to the first allowed user type, so users and wallet types can be fetched for it
        // straight away.
        userType = userTypeList.get(0);
        binding.userTypeDropdown.setText(userType);

        // Both requests send userType, so they must run after it is set above. False means the
        // results only preselect the first entry and open no dialog.
        fetchUser(false);
        fetchWalletType(false);

        registerTextWatchers();
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Saved for onDropdownSelected, which learns only the chosen index from the dialog.
        selectedView = v;
        switch (v.getId()) {
            case R.id.user_type_dropdown: {
                showDropdownUserType(userTypeList);
                break;
            }
            case R.id.user_dropdown: {
                if (TextUtils.isEmpty(userType)) {
                    Utils.showPopUpMessage(getActivity(), null, "Please select user type.");
                    break;
                }
                // With no cached users, the fetch is made with showList true, so the dialog opens
                // in the callback and the progress dialog is dismissed there too.
                if (userList.size() == 0){
                    showProgressDialog("Fetching Users...");
                    fetchUser(true);
                } else {
                    showDropdownUser(userList);
                }
                break;
            }
            case R.id.account_type__dropdown: {
                // Same lazy pattern as the user dropdown: fetch and then show when empty,
                // otherwise show the cache.
                if (accountTypeList.size() == 0){
                    showProgressDialog("Fetching Account Types...");
                    fetchAccountType(true);
                } else {
                    showDropdownAccountType(accountTypeList);
                }
                break;
            }
            case R.id.wallet_type__dropdown: {
                if (walletTypeList.size() == 0){
                    showProgressDialog("Fetching Wallet type...");
                    fetchWalletType(true);
                } else {
                showDropdownWalletType(walletTypeList);
                }
                break;
            }
            case R.id.submit: {
                submit();
                break;
            }
        }
    }

    /**
     * Maps the index into the list of the dropdown clicked last. For example, index 2 after an
     * account type click sets accountId to the third account type's id and shows its name.
     */
    @Override
    public void onDropdownSelected(int index) {
        switch (selectedView.getId()) {
            case R.id.user_type_dropdown: {
                // A new user type makes the cached users and wallet types stale. Both are
                // refetched without opening a dialog, and their callbacks preselect the first
                // entry or clear the id.
                userType = userTypeList.get(index);
                binding.userTypeDropdown.setText(userType);
                fetchUser(false);
                fetchWalletType(false);
                break;
            }
            case R.id.user_dropdown: {
                userId = userList.get(index).getId();
                binding.userDropdown.setText(userList.get(index).getUserName());
                break;
            }
            case R.id.account_type__dropdown: {
                accountId = accountTypeList.get(index).getId();
                binding.accountTypeDropdown.setText(accountTypeList.get(index).getAccounttype());
                break;
            }
            case R.id.wallet_type__dropdown: {
                walletId = walletTypeList.get(index).getId();
                binding.walletTypeDropdown.setText(walletTypeList.get(index).getAccounttype());
                break;
            }
        }
    }

    /**
     * Each show method opens its dialog only while an activity is attached. The dialog calls back
     * onDropdownSelected on this fragment with the picked position.
     */
    private void showDropdownUserType(List<String> users) {
        if (getActivity() != null) {
            UserTypeDropDownDialog dialog = new UserTypeDropDownDialog();
            dialog.setListener(this);
            dialog.setOperators(users);
            dialog.setTitle("Select User Type");
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    private void showDropdownUser(List<UserEntity> users) {
        if (getActivity() != null) {
            FundUserDownDialog dialog = new FundUserDownDialog();
            dialog.setListener(this);
            dialog.setOperators(users);
            dialog.setTitle("Select User");
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    private void showDropdownAccountType(List<AccountTypeEntity> accountTypeEntities) {
        if (getActivity() != null) {
            AccountTypeDownDialog dialog = new AccountTypeDownDialog();
            dialog.setListener(this);
            dialog.setOperators(accountTypeEntities);
            dialog.setTitle("Select Account Type");
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    private void showDropdownWalletType(List<WalletTypeEntity> walletTypeEntities) {
        if (getActivity() != null) {
            WalletTypeDownDialog dialog = new WalletTypeDownDialog();
            dialog.setListener(this);
            dialog.setOperators(walletTypeEntities);
            dialog.setTitle("Select Wallet Type");
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Stops at the first validation failure. Otherwise it disables the button so repeat taps can't
     * start a second request, then writes the current selections and trimmed text into
     * addUserParam.
     */
    private void submit() {
        if(!validate()) {
            return;
        }
        binding.submit.setEnabled(false);
        showProgressDialog("Processing...");

        addUserParam.put("fundUserName", userId);
        addUserParam.put("Amount", binding.amountTv.getText().toString().trim());
        addUserParam.put("UserType", userType);
        addUserParam.put("AcountType", accountId);
        addUserParam.put("WalletType", walletId);
        addUserParam.put("Remarks", binding.remarksTv.getText().toString().trim());

        // Both outcomes re-enable the button and close the progress dialog. Only success clears
        // amount and remarks and asks for a fresh wallet balance.
        MasterApi.transferFunds(addUserParam, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(String message) {
                binding.submit.setEnabled(true);
                dismissProgressDialog();
                // Clearing happens only while attached; the selections and their ids stay set for
                // the next transfer.
                if (getActivity() != null) clearForm();
                Utils.showPopUpMessage(getActivity(), null, message);
                NetworkApi.fetchWalletBalance(getActivity(), null);
            }

            @Override
            public void onError(String message) {
                binding.submit.setEnabled(true);
                dismissProgressDialog();
                Utils.showPopUpMessage(getActivity(), null, message);
            }
        });
    }

    /**
     * Requests the users of the current userType. On success the cached list is replaced, the
     * first user is preselected, and the dialog opens afterwards when showList is true.
     */
    private void fetchUser(boolean showList) {
        Map<String, String> param = new HashMap<>(credsParam);
        param.put("UserType", userType);
        MasterApi.fetchUser(param, new MasterApi.ResponseListener<DropDownData>() {
            @Override
            public void onSuccess(DropDownData responseObject) {
                // An empty or missing list clears the list and the selection.
                if (responseObject != null) {
                    List<UserEntity> userEntities = responseObject.getData();
                    if (userEntities != null) {
                        userList.clear();
                        userList.addAll(userEntities);
                        if (userList.size() > 0) {
                            userId = userList.get(0).getId();
                            binding.userDropdown.setText(userList.get(0).getUserName());
                        } else {
                            userId = "";
                            binding.userDropdown.setText("No user found");
                        }
                    } else {
                        userList.clear();
                        userId = "";
                        binding.userDropdown.setText("No user found");
                    }
                    dismissProgressDialog();
                    if (showList) {
                        showDropdownUser(userList);
                    }
                }

            }

            @Override
            public void onError(String message) {
                // A failure drops the cached users and the selection, so the next user dropdown
                // click fetches again. The error text shows only when the user asked for the list.
                dismissProgressDialog();
                if (showList) {
                    Utils.showMessage(getActivity(), message);
                }
                userList.clear();
                userId = "";
                binding.userDropdown.setText("Select User");
            }
        });
    }

    /**
     * Same flow as fetchUser, but it sends only the credentials, since account types are not
     * requested per user type.
     */
    private void fetchAccountType(boolean showList) {
        MasterApi.fetchAccountTypes(credsParam, new MasterApi.ResponseListener<DropDownData>() {
            @Override
            public void onSuccess(DropDownData responseObject) {
                if (responseObject != null) {
                    List<AccountTypeEntity> accountTypeEntities = responseObject.getData();
                    if (accountTypeEntities != null) {
                        accountTypeList.clear();
                        accountTypeList.addAll(accountTypeEntities);
                        if (accountTypeList.size() > 0) {
                            accountId = accountTypeList.get(0).getId();
                            binding.accountTypeDropdown.setText(accountTypeList.get(0).getAccounttype());
                        } else {
                            accountId = "";
                            binding.accountTypeDropdown.setText("No Account Type found");
                        }
                    } else {
                        accountTypeList.clear();
                        accountId = "";
                        binding.accountTypeDropdown.setText("No Account Type found");
                    }
                    dismissProgressDialog();
                    if (showList) {
                        showDropdownAccountType(accountTypeList);
                    }
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                if (showList) {
                    Utils.showMessage(getActivity(), message);
                }
                // The cached account types are kept here; only the selection and the label change.
                accountId = "";
                binding.accountTypeDropdown.setText("No Account Type");
            }
        });
    }

    /**
     * Wallet types are requested for the current userType, which is why onDropdownSelected
     * refetches them when the user type changes.
     */
    private void fetchWalletType(boolean showList) {
        Map<String, String> param = new HashMap<>(credsParam);
        param.put("UserType", userType);
        MasterApi.fetchWalletTypes(param, new MasterApi.ResponseListener<DropDownData>() {
            @Override
            public void onSuccess(DropDownData responseObject) {
                if (responseObject != null) {
                    List<WalletTypeEntity> walletTypeEntities = responseObject.getData();

                    if (walletTypeEntities != null) {
                        walletTypeList.clear();
                        walletTypeList.addAll(walletTypeEntities);
                        if (walletTypeList.size() > 0) {
                            walletId = walletTypeList.get(0).getId();
                            binding.walletTypeDropdown.setText(walletTypeList.get(0).getAccounttype());
                        } else {
                            walletId = "";
                            binding.walletTypeDropdown.setText("No Wallet Type found");
                        }
                    } else {
                        walletTypeList.clear();
                        walletId = "";
                        binding.walletTypeDropdown.setText("No Wallet Type found");
                    }
                    dismissProgressDialog();
                    if (showList) {
                        showDropdownWalletType(walletTypeList);
                    }

                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                if (showList) {
                    Utils.showMessage(getActivity(), message);
                }
                // Only the id and label are reset; walletTypeList keeps whatever it held before.
                walletId = "";
                binding.walletTypeDropdown.setText("Select Wallet Type");
            }
        });
    }

    /**
     * Clears amount and remarks; the shown selections and their ids stay for the next transfer.
     */
    private void clearForm() {
        binding.amountTv.setText("");
        binding.remarksTv.setText("");
    }

    /**
     * Checks in order and stops at the first failure: user type, user, then amount and remarks.
     * Popups report a missing selection, and a field error with focus reports blank text. Account
     * and wallet ids are not checked here.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(userType)) {
            Utils.showPopUpMessage(getActivity(), null, "Please Select User Type");
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            Utils.showPopUpMessage(getActivity(), null, "Please Select User");
            return false;
        }
        // The text is trimmed, so spaces alone count as empty. The amount is not parsed, so any
        // non-blank text passes.
        if (binding.amountTv.getText().toString().trim().length() == 0) {
            binding.amountTv.setError("Enter amount.");
            binding.amountTv.requestFocus();
            return false;
        }
        if (binding.remarksTv.getText().toString().trim().length() == 0) {
            binding.remarksTv.setError("Enter remarks.");
            binding.remarksTv.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Restyles each input box as the user types: error style when the field becomes empty, normal
     * style otherwise. validate sets the error text itself.
     */
    private void registerTextWatchers() {
        binding.amountTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw length is tested here, so a field of only spaces shows the normal style,
                // even though validate later rejects it.
                if (s.length() == 0) {
                    setErrorStyle(binding.amountRoot);
                } else {
                    setNormalStyle(binding.amountRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.remarksTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.remarksRoot);
                } else {
                    setNormalStyle(binding.remarksRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The stroke colour is set only on API 23 and above, where getColor takes a theme argument.
     * The hint appearance is applied on every version.
     */
    private void setNormalStyle(TextInputLayout layout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        layout.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Mirrors setNormalStyle with the error colour and error hint style.
     */
    private void setErrorStyle(TextInputLayout layout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        layout.setHintTextAppearance(R.style.errorTheme);
    }
}
