/*
 * Collects five bank fields (bank name, account name, account number, IFSC code and branch) and
 * submits them through MasterApi.addBankDetails, together with the user name and password read
 * from AppPreference. onCreate builds the credential map once. onCreateView inflates the binding,
 * wires the submit button and attaches one text watcher per field, and those watchers recolour
 * each field's TextInputLayout as the user types. A click runs validate, then sends the request
 * with the button disabled and a progress dialog shown. Both callbacks undo that and show the
 * server's reply in a pop-up, and a success also empties the form.
 */
package com.android.b2b.billguru.master.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.AddBankDetailsLayoutBinding;
import com.android.b2b.billguru.master.network.MasterApi;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public class AddBankDetailsFragment extends BaseFragment implements View.OnClickListener {

    private AppPreference preference;

    /**
     * Holds only the stored user name and password. It is filled once in onCreate, so later
     * changes in AppPreference are not seen by this fragment instance.
     */
    private Map<String, String> credsParam = new HashMap<>();
    /**
     * Request map reused across submissions. It starts as a copy of the credentials, and each
     * submit overwrites the same five bank keys, so values from an earlier request are always
     * replaced.
     */
    private Map<String, String> addUserParam = new HashMap<>();

    /**
     * Set in onCreateView; the click handler, the watchers and both network callbacks all read it
     * through this field.
     */
    private AddBankDetailsLayoutBinding binding;

    /**
     * Runs before onCreateView, so the credential entries are already in addUserParam when the
     * first submit adds the form values.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setUp(getActivity());
        preference = AppPreference.getInstance(getContext());

        credsParam.put("UserName",preference.getUserName());
        credsParam.put("Password",preference.getPassword());

        addUserParam.putAll(credsParam);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AddBankDetailsLayoutBinding.inflate(inflater);

        binding.submit.setOnClickListener(this);

        registerTextWatchers();

        return  binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Only the submit button registers this listener, so the single case is the only path in.
        switch (view.getId()){
            case R.id.submit:
                submitBankDetails();
                break;
        }
    }

    private void submitBankDetails() {
        if(!validate()){
            return;
        }

        // Stays disabled until a callback answers, so a second tap cannot send a duplicate
        // request; each of the two callbacks re-enables it.
        binding.submit.setEnabled(false);
        showProgressDialog("Adding bank details...");

        // Values are trimmed before sending, the same way validate trims them when it checks for
        // blanks.
        addUserParam.put("BankName",binding.bankNameTv.getText().toString().trim());
        addUserParam.put("AccountName",binding.accountNameTv.getText().toString().trim());
        addUserParam.put("AccountNo",binding.accountNumberTv.getText().toString().trim());
        addUserParam.put("IFSCode",binding.ifscCodeTv.getText().toString().trim());
        addUserParam.put("Branch",binding.branchTv.getText().toString().trim());

        MasterApi.addBankDetails(addUserParam, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                binding.submit.setEnabled(true);
                dismissProgressDialog();

                // The form is cleared only while the fragment is still attached to an activity,
                // but the pop-up below runs in both cases.
                if (getActivity() != null) clearForm();

                Utils.showPopUpMessage(getActivity(),null,json);
            }

            @Override
            public void onError(String json) {
                binding.submit.setEnabled(true);
                dismissProgressDialog();


                Utils.showPopUpMessage(getActivity(),null,json);
            }
        });
    }

    private void clearForm() {
        binding.bankNameTv.setText("");
        binding.accountNameTv.setText("");
        binding.accountNumberTv.setText("");
        binding.ifscCodeTv.setText("");
        binding.branchTv.setText("");
        // The watchers style the emptied fields as errors; a cleared form is not in error.
        setNormalStyle(binding.bankNameRoot);
        setNormalStyle(binding.accountNameRoot);
        setNormalStyle(binding.accountNumberRoot);
        setNormalStyle(binding.ifscCodeRoot);
        setNormalStyle(binding.branchRoot);
    }

    /**
     * Checks the fields top to bottom and stops at the first blank one, putting the error and the
     * focus there. For example, if bank name is filled and account name holds only spaces, the
     * trimmed length is 0, so account name gets "Enter Account name." and the later fields are not
     * checked.
     */
    private boolean validate() {
        if(binding.bankNameTv.getText().toString().trim().length() == 0){
            binding.bankNameTv.setError("Enter Bank Name.");
            binding.bankNameTv.requestFocus();

            return false;
        } else if(binding.accountNameTv.getText().toString().trim().length() == 0){
            binding.accountNameTv.setError("Enter Account name.");
            binding.accountNameTv.requestFocus();

            return false;
        } else if(binding.accountNumberTv.getText().toString().trim().length() == 0){
            binding.accountNumberTv.setError("Enter Account number.");
            binding.accountNumberTv.requestFocus();

            return false;
        } else if(binding.ifscCodeTv.getText().toString().trim().length() == 0){
            binding.ifscCodeTv.setError("Enter bank IFSC code.");
            binding.ifscCodeTv.requestFocus();

            return false;
        } else if(binding.branchTv.getText().toString().trim().length() == 0){
            binding.branchTv.setError("Enter branch name.");
            binding.branchTv.requestFocus();

            return false;
        } else {
            return true;
        }
    }

    /**
     * Each watcher restyles its own field on every change: an empty field gets the error style and
     * anything else gets the normal style. The check uses the raw length, so a field holding only
     * spaces looks normal here yet still fails validate.
     */
    private void registerTextWatchers() {
        binding.bankNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 0){
                    setErrorStyle(binding.bankNameRoot);
                } else {
                    setNormalStyle(binding.bankNameRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.accountNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 0){
                    setErrorStyle(binding.accountNameRoot);
                } else {
                    setNormalStyle(binding.accountNameRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.accountNumberTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 0){
                    setErrorStyle(binding.accountNumberRoot);
                } else {
                    setNormalStyle(binding.accountNumberRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.ifscCodeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 0){
                    setErrorStyle(binding.ifscCodeRoot);
                } else {
                    setNormalStyle(binding.ifscCodeRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.branchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 0){
                    setErrorStyle(binding.branchRoot);
                } else {
                    setNormalStyle(binding.branchRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The stroke colour is set only from API 23 (M), where getColor takes a theme argument; the
     * hint appearance is applied on every version.
     */
    private void setNormalStyle(TextInputLayout root){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.highlight_color,null));
        }

        root.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Same steps as setNormalStyle, but with the error colour and the errorTheme hint style.
     */
    private void setErrorStyle(TextInputLayout root){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.error_red,null));
        }

        root.setHintTextAppearance(R.style.errorTheme);
    }
}
