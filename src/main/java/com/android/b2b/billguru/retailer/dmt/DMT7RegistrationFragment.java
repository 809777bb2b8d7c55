/*
 * Collects a new customer's details and registers the mobile number with the server. onCreate
 * prepares the state list, preferences and progress dialog. onCreateView wires the buttons,
 * pre-fills the mobile number from the arguments, attaches live-styling watchers and starts
 * loading states. The state picker sets selectedStateCode through onDropdownSelected, and register
 * sends only once validate passes, after which a success clears the form. The same progress dialog
 * serves both the state load and registration.
 */
package com.android.b2b.billguru.retailer.dmt;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.Dmt7RegistrationFragmentBinding;
import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.dialogs.StateDropDownDialog;
import com.android.b2b.billguru.master.models.State;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DMT7RegistrationFragment extends BaseFragment implements DropdownSelectionListener {

    private Dmt7RegistrationFragmentBinding binding;
    private AppPreference mPref;
    /**
     * Filled only by a successful state fetch. The picker dialog and onDropdownSelected both index
     * into this same list, so their positions match.
     */
    private List<State> stateList;
    /**
     * selectedStateCode stays null until the user picks a state, even though the label shows the
     * first state after loading. enteredNumber starts as the passed number and is replaced by the
     * trimmed field text on each successful validate.
     */
    private String selectedStateCode, enteredNumber;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateList = new ArrayList<>();
        mPref = AppPreference.getInstance(getActivity());
        // Created once per fragment instance and reused for every request.
        progressDialog = new ProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Dmt7RegistrationFragmentBinding.inflate(inflater);
        binding.process.setOnClickListener(view -> register());
        binding.stateDropdown.setOnClickListener(view -> showDropdownState());
        // Pre-filling only sets the text. The value sent is the field's content as trimmed by
        // validate, so edits to the number are honoured.
        enteredNumber = DMT7RegistrationFragmentArgs.fromBundle(getArguments()).getMobileNo();
        binding.mobileNumberEt.setText(enteredNumber);
        registerTextWatcher();
        fetchStateList();
        return binding.getRoot();
    }

    private void showProcessingDialog() {
        progressDialog.setMessage("Processing...");
        progressDialog.show();
    }

    private void register() {

        // validate also refreshes enteredNumber, so it must run before the map is built.
        if (!validate())
            return;

        // Disabling the button stops a second tap from sending a duplicate request; every callback
        // path enables it again.
        binding.process.setEnabled(false);
        showProcessingDialog();

        Map<String, String> map = new HashMap<>();
        map.put("UserName", mPref.getUserName());
        map.put("Password", mPref.getPassword());
        // Keys are sent with exactly this mixed casing, such as city, statecode and PINCODE.
        map.put("MobileNo", enteredNumber);
        map.put("Name", binding.userNameEt.getText().toString().trim());
        map.put("Address", binding.addressEt.getText().toString().trim());
        map.put("city", binding.cityEt.getText().toString().trim());
        map.put("statecode", selectedStateCode);
        map.put("PINCODE", binding.pincodeEt.getText().toString().trim());

        RetrofitClient.getRetroFitService().registerNewUser(map).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        progressDialog.dismiss();

                        // A non-success HTTP response only dismisses the dialog and re-enables the
                        // button, with no message.
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();

                            // Success needs ResponseStatus equal to "1" (ignoring case); only then
                            // is the form reset.
                            if (jsonObject.has("ResponseStatus")
                                    && jsonObject.get("ResponseStatus").getAsString().equalsIgnoreCase("1")) {
                                binding.mobileNumberEt.setText("");
                                binding.userNameEt.setText("");
                                binding.addressEt.setText("");
                                binding.cityEt.setText("");
                                binding.pincodeEt.setText("");
                                // This needs at least one loaded state. The label goes back to
                                // the first state and a new pick is required.
                                binding.stateDropdown.setText(stateList.get(0).getStateName());
                                selectedStateCode = null;
                                if (jsonObject.has("Remarks"))
                                    Utils.showPopUpMessage(getActivity(), null, jsonObject.get("Remarks").getAsString());
                            } else if (jsonObject.has("Remarks")) {
                                Utils.showPopUpMessage(getActivity(), null, jsonObject.get("Remarks").getAsString());
                            } else {
                                Utils.showPopUpMessage(getActivity(), null, "Something went wrong");
                            }

                        }
                        binding.process.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressDialog.dismiss();
                        binding.process.setEnabled(true);
                        Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                    }
                }
        );
    }

    private void fetchStateList() {
        // The dialog is shown while the list loads; until it arrives, the picker opens with an
        // empty list.
        showProcessingDialog();

        Map<String, String> map = new HashMap<>();
        map.put("UserName", mPref.getUserName());
        map.put("Password", mPref.getPassword());
        RetrofitClient.getRetroFitService().fetchStateList(map).enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {

                            JsonObject jsonObject = response.body();
                            // The expected shape is ResponseStatus, then Data.result as an array
                            // of objects with state_name and state_code. Any missing key or
                            // unexpected JSON type throws and lands in the catch with a generic
                            // message.
                            try {
                                String status = jsonObject.get("ResponseStatus").getAsString();

                                // Any status other than "1" is ignored without a message, and the
                                // list stays as it was.
                                if (!TextUtils.isEmpty(status) && status.equals("1")) {
                                    JsonArray array = jsonObject.get("Data")
                                            .getAsJsonObject().get("result")
                                            .getAsJsonArray();

                                    // Cleared only after the array is found, so a response with
                                    // another status leaves the earlier states untouched.
                                    stateList.clear();
                                    for (int i = 0; i < array.size(); i++) {
                                        String state_name = array.get(i).getAsJsonObject().get("state_name").getAsString();
                                        String state_code = array.get(i).getAsJsonObject().get("state_code").getAsString();

                                        State state = new State();
                                        // The state code is stored as the id, and
                                        // onDropdownSelected takes this value for the statecode
                                        // field.
                                        state.setId(state_code);
                                        state.setStateName(state_name);

                                        stateList.add(state);
                                    }

                                    if (stateList != null && stateList.size() > 0) {
                                        // This sets a default label only. selectedStateCode is not
                                        // set, so validate still asks for a pick.
                                        binding.stateDropdown.setText(stateList.get(0).getStateName());
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.showPopUpMessage(getActivity(), null, "Something went wrong.");
                            }

                        } else {
                            Utils.showPopUpMessage(getActivity(), null, "Could not fetch state list.");
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressDialog.dismiss();
                        Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                    }
                }
        );
    }

    private void showDropdownState() {

        if (getActivity() == null)
            return;

        // The field is disabled for 1500 ms so a quick double tap opens only one dialog. It is
        // re-enabled by the timer, not by the dialog closing.
        binding.stateDropdown.setEnabled(false);
        StateDropDownDialog dialog = new StateDropDownDialog();
        dialog.setListener(this);
        dialog.setOperators(stateList);
        dialog.show(getActivity().getSupportFragmentManager(), null);

        new Handler().postDelayed(() -> binding.stateDropdown.setEnabled(true), 1500);
    }

    @Override
    public void onDropdownSelected(int position) {
        // position is an index into stateList, the same list given to the dialog.
        selectedStateCode = stateList.get(position).getId();
        binding.stateDropdown.setText(stateList.get(position).getStateName());
    }

    private boolean validate() {
        // Checks run in form order and stop at the first failure, which gets an error message and
        // focus. For example, a mobile entry of 98765 has 5 characters and fails the 10-character
        // minimum before the name is looked at.
        Editable mobileNum = binding.mobileNumberEt.getText();
        if (mobileNum == null || mobileNum.length() < 10) {
            binding.mobileNumberEt.setError("Please enter valid mobile number.");
            binding.mobileNumberEt.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(binding.userNameEt.getText())) {
            binding.userNameEt.setError("Please enter user name.");
            binding.userNameEt.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(binding.addressEt.getText())) {
            binding.addressEt.setError("Please enter valid address.");
            binding.addressEt.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(binding.cityEt.getText())) {
            binding.cityEt.setError("Please enter city name.");
            binding.cityEt.requestFocus();
            return false;
        }

        Editable text = binding.pincodeEt.getText();
        // Only the length is checked: 6 or more characters pass.
        if (TextUtils.isEmpty(text) || text.length() < 6) {
            binding.pincodeEt.setError("Please enter valid pincode");
            binding.pincodeEt.requestFocus();
            return false;
        }

        // The state has no inline error field, so a popup asks for it.
        if (TextUtils.isEmpty(selectedStateCode)) {
            Utils.showPopUpMessage(getActivity(), null, "Please select your state.");
            return false;
        }

        // Saved only after all checks pass, so register sends the value validated here.
        enteredNumber = mobileNum.toString().trim();
        return true;
    }

    private void registerTextWatcher() {

        // Each watcher restyles its field as the user types, using the same limits as validate: 10
        // characters for mobile, 6 for pincode, and non-empty for the others. They change only the
        // look, not the error text or the result of validate.
        binding.mobileNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() < 10) {
                    setErrorStyle(binding.numberRoot);
                } else
                    setNormalStyle(binding.numberRoot);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.userNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    setErrorStyle(binding.userNameRoot);
                } else
                    setNormalStyle(binding.userNameRoot);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.addressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    setErrorStyle(binding.addressRoot);
                } else
                    setNormalStyle(binding.addressRoot);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.cityEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    setErrorStyle(binding.cityRoot);
                } else
                    setNormalStyle(binding.cityRoot);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.pincodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() < 6) {
                    setErrorStyle(binding.pincodeRoot);
                } else
                    setNormalStyle(binding.pincodeRoot);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setNormalStyle(TextInputLayout layout) {
        // The box stroke color is set only on API 23 and above, where getColor with a theme
        // argument exists; older devices get only the hint style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        layout.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Mirrors setNormalStyle with the error color and error hint style.
     */
    private void setErrorStyle(TextInputLayout layout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        layout.setHintTextAppearance(R.style.errorTheme);
    }
}
