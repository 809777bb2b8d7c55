/*
 * Lets the user create a scheme with a name, a description and a type picked from a three-entry
 * spinner, and posts it through MasterApi.addScheme along with the stored user name and password.
 * onCreate copies the credentials into the request map. onCreateView fills the spinner, seeds the
 * selected type and attaches watchers that recolour the two text fields as they change. The add
 * button validates the form, then sends the request while the button is disabled behind a progress
 * dialog. Both callbacks restore the button and show the reply, and a success also resets the
 * form.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.AddSchemeLayoutBinding;
import com.android.b2b.billguru.master.network.MasterApi;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public class AddSchemeFragment extends BaseFragment implements View.OnClickListener {

    private AppPreference preference;

    private Map<String, String> credsParam = new HashMap<>();
    /**
     * Reused for every request; each send overwrites SchemeName, SchemeDesc and SchemeType and
     * keeps the credential entries added in onCreate.
     */
    private Map<String, String> addUserParam = new HashMap<>();
    /**
     * Set in onCreateView to the first label and then updated from spinner choices; it is sent as
     * SchemeType exactly as the label text.
     */
    private String selectedUserType;

    private AddSchemeLayoutBinding binding;


    /**
     * Spinner positions map straight to these indexes, and index 0 is both the default and the
     * value the form resets to.
     */
    private String userTypeList[] = {"MD", "AD", "Retailer"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.setUp(getActivity());
        preference = AppPreference.getInstance(getContext());

        credsParam.put("UserName", preference.getUserName());
        credsParam.put("Password", preference.getPassword());

        addUserParam.putAll(credsParam);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AddSchemeLayoutBinding.inflate(inflater);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, userTypeList);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        binding.userTypeSpinner.setAdapter(adapter);
        binding.userTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes the same array the adapter was built from, so it stays within the
                // array's bounds.
                selectedUserType = userTypeList[pos];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Seeded directly, so a submit made before any selection callback still sends the first
        // type.
        selectedUserType = userTypeList[0];
        binding.addScheme.setOnClickListener(this);

        registerTextWatchers();

        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_scheme:
                addUser();
                break;
        }
    }

    private void addUser() {
        if (!validate()) {
            return;
        }

        // Stays disabled until a callback answers, so a second tap cannot post the same scheme
        // twice.
        binding.addScheme.setEnabled(false);
        showProgressDialog("Adding Scheme...");

        addUserParam.put("SchemeName", binding.schemeNameTv.getText().toString().trim());
        addUserParam.put("SchemeDesc", binding.schemeDescTv.getText().toString().trim());
        addUserParam.put("SchemeType", selectedUserType);

        MasterApi.addScheme(addUserParam, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(String json) {
                binding.addScheme.setEnabled(true);
                dismissProgressDialog();

                if (getActivity() != null) clearForm();

                Utils.showPopUpMessage(getActivity(),null,json);
            }

            @Override
            public void onError(String json) {
                binding.addScheme.setEnabled(true);
                dismissProgressDialog();


                Utils.showPopUpMessage(getActivity(),null,json);
            }
        });
    }

    /**
     * setText("") fires the watchers, so both text fields end up in the error style; the spinner
     * goes back to its first entry.
     */
    private void clearForm() {
        binding.schemeNameTv.setText("");
        binding.schemeDescTv.setText("");
        binding.userTypeSpinner.setSelection(0);
    }

    /**
     * Name is checked before description, and only the first blank one gets the error and the
     * focus. The type check shows a pop-up instead, because it reads a string field rather than an
     * input box.
     */
    private boolean validate() {
        if(binding.schemeNameTv.getText().toString().trim().length() == 0){
            binding.schemeNameTv.setError("Enter Scheme Name.");
            binding.schemeNameTv.requestFocus();

            return false;
        } else if(binding.schemeDescTv.getText().toString().trim().length() == 0){
            binding.schemeDescTv.setError("Enter Scheme description.");
            binding.schemeDescTv.requestFocus();

            return false;
        } else if(TextUtils.isEmpty(selectedUserType)){
            Utils.showPopUpMessage(getActivity(),null,"Please Select User Type");

            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the two text fields get watchers. They test the raw length, so spaces alone count as
     * text here even though validate trims them.
     */
    private void registerTextWatchers() {
        binding.schemeNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 0){
                    setErrorStyle(binding.schemeNameRoot);
                } else {
                    setNormalStyle(binding.schemeNameRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.schemeDescTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 0){
                    setErrorStyle(binding.schemeDescRoot);
                } else {
                    setNormalStyle(binding.schemeDescRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        
    }

    /**
     * Stroke colour is set only on API 23 and later, where the theme-taking getColor exists; the
     * hint style is applied on all versions.
     */
    private void setNormalStyle(TextInputLayout root){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.highlight_color,null));
        }

        root.setHintTextAppearance(R.style.normalTheme);
    }

    private void setErrorStyle(TextInputLayout root){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.error_red,null));
        }

        root.setHintTextAppearance(R.style.errorTheme);
    }
}
