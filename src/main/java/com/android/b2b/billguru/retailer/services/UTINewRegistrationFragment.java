/*
 * Collects a retailer's details for a new UTI registration and posts them to the server. When the
 * view is built it preloads the state list through MasterApi and preselects the alphabetically
 * first state. It also wires text watchers that recolour each input box as its content turns
 * acceptable or not. Tapping the state field opens StateDropDownDialog, and the choice comes back
 * through onDropdownSelected into mStateCode; if the list is still empty, the tap fetches it first
 * and opens the dialog once it arrives. Tapping register runs validate, then sends the form with
 * the stored user name and password, and clears the inputs when the server reports status 1.
 */
package com.android.b2b.billguru.retailer.services;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.UtiNewRegistrationBinding;
import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.dialogs.StateDropDownDialog;
import com.android.b2b.billguru.master.models.DropDownData;
import com.android.b2b.billguru.master.models.State;
import com.android.b2b.billguru.master.network.MasterApi;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the DropdownSelectionListener for the state dialog it opens, so a chosen position comes
 * back into this fragment's own state list.
 */
public class UTINewRegistrationFragment extends BaseFragment implements DropdownSelectionListener {

    private UtiNewRegistrationBinding binding;
    /**
     * Filled in place by fetchStates and never replaced, so the dialog and onDropdownSelected
     * always index the same sorted list.
     */
    private List<State> stateList;
    /**
     * One dialog shared by the state fetch and the registration request, each showing it before
     * its call and dismissing it in every callback.
     */
    private ProgressDialog progressDialog;
    /**
     * Id of the chosen state, set by the preselection in fetchStates or by onDropdownSelected;
     * validate refuses to submit while it is null or empty.
     */
    private String mStateCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView runs, so fetchStates and the dropdown click handler
        // never see a null list.
        stateList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UtiNewRegistrationBinding.inflate(inflater);
        progressDialog = new ProgressDialog(getActivity());
        // Passes false so this background preload opens no dialog and shows no error if it fails;
        // the user only hears of a failure after tapping the state field.
        fetchStates(false);
        registerTextWatchers();
        // Capitalises PAN input as it is typed.
        binding.panCardTv.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        // Forces e-mail input to lower case
        binding.emailTv.setFilters(new InputFilter[] {new InputFilter.AllCaps() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return String.valueOf(source).toLowerCase();
            }
        }});
        binding.registerTv.setOnClickListener( (v) -> {
            newUtiRegister();
        });
        binding.stateDropdown.setOnClickListener((v) -> {
            // An empty list means the preload failed or has not returned yet. Fetching with true
            // opens the dialog, or shows the error, once the request finishes.
            if (stateList == null || stateList.size() == 0){
                fetchStates(true);
            }
            else  {
                showDropdownState(stateList);
            }
        });
        return binding.getRoot();
    }

    private void fetchStates(final boolean isDropDown) {
        if(getActivity() == null) {
            return;
        }
        progressDialog.setMessage("Processing...");
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        params.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        MasterApi.fetchStates(params, new MasterApi.ResponseListener() {
            @Override
            public void onSuccess(DropDownData response) {
                progressDialog.dismiss();
                // A missing or empty data list leaves the current list and selection untouched,
                // and opens no dialog even when the user asked for one.
                if(response != null && response.getData() != null && response.getData().size() != 0 ) {
                    List<State> tempList = response.getData();
                    if (tempList != null) {
                        // Clearing and refilling the existing list rather than assigning a new one
                        // keeps it the same object the click handler and onDropdownSelected read.
                        stateList.clear();
                        stateList.addAll(tempList);
                        // Sorting by name makes dialog positions alphabetical: Goa, Assam, Bihar
                        // become Assam, Bihar, Goa, and Assam is the one preselected below.
                        Collections.sort(stateList, (lhs, rhs) -> lhs.getStateName().compareTo(rhs.getStateName()));
                        if (stateList.size() > 0) {
                            // Preselecting the first state means validate passes the state check
                            // without any user choice; a refetch triggered from the dropdown
                            // resets an earlier choice to this first entry.
                            mStateCode = stateList.get(0).getId();
                            binding.stateDropdown.setText(stateList.get(0).getStateName());
                        }
                    }

                    if(isDropDown) {
                        showDropdownState(stateList);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                // Errors are only shown when the fetch came from a tap; the silent preload
                // swallows them.
                if(isDropDown) {
                    Utils.showMessage(getActivity(), errorMessage);
                }
            }

        });
    }

    private void showDropdownState(final List<State> state)
    {
        if(getActivity() == null) {
            return;
        }
        StateDropDownDialog dropdown = new StateDropDownDialog();
        // The dialog reports the picked position back through onDropdownSelected on this fragment.
        dropdown.setListener(this);
        dropdown.setOperators(state);
        dropdown.show(getActivity().getSupportFragmentManager(), null);
    }

    private void newUtiRegister() {

        // Validation runs before the button is disabled, so rejected input leaves register usable
        // and focus on the first bad field.
        if(!validate() || getActivity() == null) {
            return;
        }

        // Disabled so repeated taps cannot send duplicate registrations; both callbacks turn it
        // back on.
        binding.registerTv.setEnabled(false);

        progressDialog.setMessage("Processing...");
        progressDialog.show();
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("UserName", appPreference.getUserName());
        params.put("Password", appPreference.getPassword());
        params.put("CompanyName", binding.companyNameTv.getText().toString().trim());
        params.put("ContactPerson", binding.customerNameTv.getText().toString().trim());
        params.put("MobileNo", binding.numberTv.getText().toString().trim());
        // Already checked non-empty by validate.
        params.put("StateId", mStateCode);
        params.put("AreaPin", binding.pincodeTv.getText().toString().trim());
        params.put("Address", binding.addressTv.getText().toString().trim());
        params.put("PancardNo", binding.panCardTv.getText().toString().trim());
        params.put("EmailId", binding.emailTv.getText().toString().trim());

        RetrofitClient.getRetroFitService().utiRegister(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            JsonObject jsonResponse = response.body();
                            // Only status "1" clears the form; any other status keeps the input so
                            // it can be corrected. The chosen state is kept in both cases.
                            if (jsonResponse.get("ResponseStatus").getAsString()
                                    .equals("1")) {
                                // Emptying a field fires its watcher, so the length-checked boxes
                                // switch to error style after a successful registration.
                                binding.customerNameTv.setText("");
                                binding.companyNameTv.setText("");
                                binding.numberTv.setText("");
                                binding.emailTv.setText("");
                                binding.addressTv.setText("");
                                binding.panCardTv.setText("");
                                binding.pincodeTv.setText("");
                            }

                            // Remarks are shown whatever the status, so the server's success text
                            // or rejection reason reaches the user.
                            if(jsonResponse.has("Remarks")) {
                                String msg = jsonResponse.get("Remarks").getAsString();
                                Utils.showPopUpMessage(getActivity(), null, msg);
                            }

                        } else {
                            // Reached for non-2xx HTTP replies; the body is not read.
                            Utils.showPopUpMessage(getActivity(), null, "Could not fetch data");
                        }
                        binding.registerTv.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressDialog.dismiss();
                        binding.registerTv.setEnabled(true);
                        // Transport or parsing failures; the popup shows the throwable's own
                        // message.
                        Utils.showPopUpMessage(getActivity(),null, t.getMessage());
                    }
                });
    }

    @Override
    public void onDropdownSelected(int position) {
        // The position is used as an index into stateList, the same sorted list handed to the
        // dialog in showDropdownState.
        if (stateList != null && stateList.size() > 0) {
            mStateCode = stateList.get(position).getId();
            binding.stateDropdown.setText(stateList.get(position).getStateName());
        }
    }

    /**
     * Checks fields in a fixed order: customer name, company, mobile, email, state, address, PAN,
     * pincode. It stops at the first failure, marks that field with an error and focus, and
     * returns false. A missing state gets a popup instead, as the dropdown has no error text of
     * its own. Mobile, address and pincode are only checked for being non-blank here.
     */
    private boolean validate()
    {
        if (binding.customerNameTv.getText().toString().trim().length() == 0) {
            binding.customerNameTv.setError("Enter Customer Name.");
            binding.customerNameTv.requestFocus();
            return false;
        }
        else if (binding.companyNameTv.getText().toString().trim().length() == 0) {
            binding.companyNameTv.setError("Enter Company Name.");
            binding.companyNameTv.requestFocus();
            return false;
        }
        else if (binding.numberTv.getText().toString().trim().length() == 0) {
            binding.numberTv.setError("Enter Mobile number.");
            binding.numberTv.requestFocus();
            return false;
        }
        String emailAddress = binding.emailTv.getText().toString().trim();
        // The address is lowercased before the check, matching what the email filter already does
        // to typed text.
        if(emailAddress.length() == 0 || !Utils.isEmailValid(emailAddress.toLowerCase())){
            binding.emailTv.setError("Enter Valid Email Address.");
            binding.emailTv.requestFocus();
            return false;
        }
        else if (TextUtils.isEmpty(mStateCode)) {
            Utils.showPopUpMessage(getActivity(), null, "Please Select State");
            return false;
        }
        else if (binding.addressTv.getText().toString().trim().length() == 0) {
            binding.addressTv.setError("Enter Address.");
            binding.addressTv.requestFocus();
            return false;
        }
        String panCard = binding.panCardTv.getText().toString().trim();
        // Uppercased before the check, so a PAN pasted in lower case is judged the same as typed
        // capitals.
        if(panCard.length() == 0 || !Utils.isPanCardValid(panCard.toUpperCase())){
            binding.panCardTv.setError("Enter Valid Pancard number.");
            binding.panCardTv.requestFocus();
            return false;
        }

        else if (binding.pincodeTv.getText().toString().trim().length() == 0) {
            binding.pincodeTv.setError("Enter Pincode number.");
            binding.pincodeTv.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Each watcher restyles the TextInputLayout around its field on every change. They set no
     * error text and do not block registration; validate alone decides that.
     */
    private void registerTextWatchers() {
        binding.customerNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-blank content, even a single space, counts as filled for the styling.
                if (s.length() == 0) {
                    setErrorStyle(binding.customerNameRoot);
                } else {
                    setNormalStyle(binding.customerNameRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.companyNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.companyNameRoot);
                } else {
                    setNormalStyle(binding.companyNameRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.numberTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fewer than ten characters shows error style: nine digits are flagged, ten or
                // more look normal.
                if (s.length()<10) {
                    setErrorStyle(binding.numberRoot);
                } else {
                    setNormalStyle(binding.numberRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.emailTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked on every keystroke, so the box stays in error style until the whole
                // address is valid.
                if (!Utils.isEmailValid(s.toString().toLowerCase())) {
                    setErrorStyle(binding.emailRoot);
                }  else {
                    setNormalStyle(binding.emailRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.addressTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.addressRoot);
                } else {
                    setNormalStyle(binding.addressRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.panCardTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked in upper case, like validate, so the styling and the submit check agree.
                if (!Utils.isPanCardValid(s.toString().toUpperCase())) {
                    setErrorStyle(binding.pancardRoot);
                }  else {
                    setNormalStyle(binding.pancardRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.pincodeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fewer than six characters shows error style: "56001" is flagged, "560001" looks
                // normal.
                if (s.length()<6) {
                    setErrorStyle(binding.pincodeRoot);
                } else {
                    setNormalStyle(binding.pincodeRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The stroke colour is only changed on API 23 and above, where getColor with a theme argument
     * exists. Older devices only get the hint appearance change.
     */
    private void setNormalStyle(final TextInputLayout textInputLayout ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textInputLayout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        textInputLayout.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Same structure as setNormalStyle, with the error colour and error hint style.
     */
    private void setErrorStyle(final TextInputLayout textInputLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textInputLayout.setBoxStrokeColor(getResources().getColor(R.color.error_red,null));
        }
        textInputLayout.setHintTextAppearance(R.style.errorTheme);

    }
}
