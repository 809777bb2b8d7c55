/*
 * Edits an existing bank account record. The form is prefilled from the fragment's arguments,
 * validated on submit and sent through MasterApi.updateBankDetails together with the stored user
 * name and password. The credentials are read once in onCreate into credsParam and copied into
 * addUserParam. Each submit then writes the record id and five form values into addUserParam. On
 * success the form is cleared and a popup is shown, and its positive button pops the navigation
 * back stack. On error the input is kept. As in the join-us form, text watchers recolour each
 * field live without blocking submit.
 */
package com.android.b2b.billguru.master.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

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

public class UpdateBankDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView, so the click handler, validation and watchers all rely on the view
     * having been created.
     */
    private AddBankDetailsLayoutBinding binding;

    private AppPreference preference;
    /**
     * Holds only UserName and Password, read once in onCreate.
     */
    private Map<String, String> credsParam = new HashMap<>();
    /**
     * Reused across submits. Each submit overwrites the same six form keys, so an earlier attempt
     * leaves no different values behind.
     */
    private Map<String, String> addUserParam = new HashMap<>();
    /**
     * Taken from the "id" argument and sent as "Bankid". It stays null when the fragment has no
     * arguments.
     */
    private String mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setUp(getActivity());
        // Credentials are read only here, so the values sent are those stored when the fragment
        // was created.
        preference = AppPreference.getInstance(getContext());
        credsParam.put("UserName", preference.getUserName());
        credsParam.put("Password", preference.getPassword());
        // putAll copies the entries, so later puts into addUserParam leave credsParam unchanged.
        addUserParam.putAll(credsParam);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AddBankDetailsLayoutBinding.inflate(inflater);
        // Sets the screen title from code.
        binding.title.setText("Update Bank Details");

        // Each field is prefilled from its argument key, and a missing key yields null text. The
        // branch field has no argument and starts empty, so the user must type it before validate
        // passes.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("id");
            binding.bankNameTv.setText(bundle.getString("bankName"));
            binding.accountNameTv.setText(bundle.getString("accountName"));
            binding.accountNumberTv.setText(bundle.getString("accountNumber"));
            binding.ifscCodeTv.setText(bundle.getString("ifscCode"));
        }

        binding.submit.setOnClickListener(this);
        registerTextWatchers();
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            submitBankDetails();
        }
    }


    /**
     * Submit bank details entered by the user.
     */
    private void submitBankDetails() {
        if (!validate()) {
            return;
        }

        // Stops a second update while one is pending. Both callbacks turn the button back on.
        binding.submit.setEnabled(false);
        showProgressDialog("Updating bank details...");

        // The id from the arguments tells the server which record to update. The other values are
        // trimmed form text.
        addUserParam.put("Bankid", mId);
        addUserParam.put("BankName", binding.bankNameTv.getText().toString().trim());
        addUserParam.put("AccountName", binding.accountNameTv.getText().toString().trim());
        addUserParam.put("AccountNo", binding.accountNumberTv.getText().toString().trim());
        addUserParam.put("IFSCode", binding.ifscCodeTv.getText().toString().trim());
        addUserParam.put("Branch", binding.branchTv.getText().toString().trim());

        MasterApi.updateBankDetails(addUserParam, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                binding.submit.setEnabled(true);
                dismissProgressDialog();
                // The form is cleared only while the fragment is still attached to an activity.
                if (getActivity() != null) clearForm();
                // The popup's positive action leaves this screen by popping the back stack of
                // nav_host_fragment, and only if still attached. The negative action keeps the
                // user here with the cleared form.
                Utils.showPopUpMessageWithCallback(getActivity(), null, response, new Utils.AlertDialogActionListener() {
                    @Override
                    public void onPositive() {
                        if (getActivity() != null) {
                            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).popBackStack();
                        }
                    }

                    @Override
                    public void onNegative() {
                        //no-op
                    }
                });
            }

            @Override
            public void onError(String msg) {
                binding.submit.setEnabled(true);
                dismissProgressDialog();
                // The error text is shown and the typed values are left in place for a retry.
                Utils.showPopUpMessage(getActivity(), null, msg);
            }
        });
    }

    /**
     * Clear form inputs :
     */
    private void clearForm() {
        // Clears all five inputs, including branch, which was never prefilled.
        binding.bankNameTv.setText("");
        binding.accountNameTv.setText("");
        binding.accountNumberTv.setText("");
        binding.ifscCodeTv.setText("");
        binding.branchTv.setText("");
    }

    /**
     * Checks bank name, account name, account number, IFSC code and branch in that order. Only
     * emptiness after trimming is tested, and the first failing field gets the error and the
     * focus. For example, an account number of "  " fails with "Enter Account number." even when
     * the IFSC code is also empty.
     */
    private boolean validate() {
        int len = binding.bankNameTv.getText().toString().trim().length();
        if (len == 0) {
            binding.bankNameTv.setError("Enter Bank Name.");
            binding.bankNameTv.requestFocus();
            return false;
        }

        // Validate account name
        len = binding.accountNameTv.getText().toString().trim().length();
        if (len == 0) {
            binding.accountNameTv.setError("Enter Account name.");
            binding.accountNameTv.requestFocus();
            return false;
        }

        len = binding.accountNumberTv.getText().toString().trim().length();
        if (len == 0) {
            binding.accountNumberTv.setError("Enter Account number.");
            binding.accountNumberTv.requestFocus();
            return false;
        }

        len = binding.ifscCodeTv.getText().toString().trim().length();
        if (len == 0) {
            binding.ifscCodeTv.setError("Enter bank IFSC code.");
            binding.ifscCodeTv.requestFocus();
            return false;
        }

        len = binding.branchTv.getText().toString().trim().length();
        if (len == 0) {
            binding.branchTv.setError("Enter branch name.");
            binding.branchTv.requestFocus();
            return false;
        }
        return true;
    }

    private void registerTextWatchers() {
        // state changes for edit text
        binding.bankNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This length is untrimmed, so a field holding only spaces shows the normal style
                // even though validate rejects it.
                if (s.length() == 0) {
                    setErrorStyle(binding.bankNameRoot);
                } else {
                    setNormalStyle(binding.bankNameRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.accountNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.accountNameRoot);
                } else {
                    setNormalStyle(binding.accountNameRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.accountNumberTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.accountNumberRoot);
                } else {
                    setNormalStyle(binding.accountNumberRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.ifscCodeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.ifscCodeRoot);
                } else {
                    setNormalStyle(binding.ifscCodeRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.branchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.branchRoot);
                } else {
                    setNormalStyle(binding.branchRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Set input material design style to normal theme.
     */
    private void setNormalStyle(TextInputLayout layout) {
        // The two-argument getColor needs API 23 (M). Below that, only the hint appearance
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        layout.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Set input material design style to Error theme.
     */
    private void setErrorStyle(TextInputLayout layout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        // The hint style changes on every API level, so the red hint appears even where the box
        // colour cannot.
        layout.setHintTextAppearance(R.style.errorTheme);
    }
}
