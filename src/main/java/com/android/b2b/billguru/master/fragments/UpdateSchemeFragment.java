/*
 * Lets the user edit an existing scheme's name and description and send the change to the server.
 * onCreate loads the stored user name and password into credsParam and copies them into
 * addUserParam. onCreateView fills the two fields from the "schemeId", "schemeName" and
 * "schemeDesc" arguments, wires the button and registers the styling watchers. A click runs
 * validate, then disables the button, shows a progress dialog, adds the trimmed fields and the id
 * to addUserParam and calls MasterApi.updateScheme. Both callbacks re-enable the button and
 * dismiss the dialog; success also clears the form, shows the server text and pops back to the
 * previous screen.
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
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.UpdateSchemeLayoutBinding;
import com.android.b2b.billguru.master.network.MasterApi;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public class UpdateSchemeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Login credentials, read once in onCreate and copied into addUserParam so the request map
     * starts with them.
     */
    private Map<String, String> credsParam = new HashMap<>();
    /**
     * Request body for the update: the two credential keys plus Schemename, Schemedesc and
     * Schemeid. Because put replaces the value of an existing key, repeated submits overwrite
     * these three entries rather than adding new ones.
     */
    private Map<String, String> addUserParam = new HashMap<>();
    private AppPreference preference;
    private UpdateSchemeLayoutBinding binding;
    /**
     * schemeId comes only from the arguments and is sent unchanged; schemeName and schemeDesc are
     * only the initial field values, and the request reads the edit fields instead.
     */
    private String schemeId,schemeName,schemeDesc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setUp(getActivity());
        preference = AppPreference.getInstance(getContext());
        credsParam.put("UserName", preference.getUserName());
        credsParam.put("Password", preference.getPassword());
        // The credentials must be in the map before the first submit, since updateScheme adds only
        // the scheme keys.
        addUserParam.putAll(credsParam);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = UpdateSchemeLayoutBinding.inflate(inflater);
        Bundle bundle = getArguments();
        // Without arguments both fields start empty and schemeId stays null.
        if(bundle!=null){
            try {
                schemeId = bundle.getString("schemeId");
                schemeName = bundle.getString("schemeName");
                schemeDesc = bundle.getString("schemeDesc");
                // The text is set before registerTextWatchers runs, so this initial fill does not
                // trigger the restyling watchers.
                binding.schemeNameTv.setText(schemeName);
                binding.schemeDescTv.setText(schemeDesc);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        binding.updateScheme.setOnClickListener(this);
        registerTextWatchers();
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_scheme) {
            updateScheme();
        }
    }

    private void updateScheme(){
        // validate stops at the first empty field, so a tap shows at most one error.
        if (!validate())  return;
        // Disabling the button blocks a second submit while the request is in flight; each
        // callback enables it again.
        binding.updateScheme.setEnabled(false);
        showProgressDialog("Updating Scheme...");
        // Trimmed text is sent, so "  Gold  " goes out as "Gold".
        addUserParam.put("Schemename",binding.schemeNameTv.getText().toString().trim());
        addUserParam.put("Schemedesc",binding.schemeDescTv.getText().toString().trim());
        addUserParam.put("Schemeid",schemeId);
        MasterApi.updateScheme(addUserParam, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                binding.updateScheme.setEnabled(true);
                dismissProgressDialog();
                // Clearing (its watchers restyle through getResources), the popup, keyboard hiding
                // and back navigation need an attached activity. If the fragment was detached before
                // the response arrived, they are skipped.
                if(getActivity() != null){
                    clearForm();
                    Utils.showPopUpMessage(getActivity(),null,response);
                    hideKeyboard(getActivity(),getView());
                    NavController navController = Navigation.findNavController(getActivity(),R.id.nav_host_fragment);
                    navController.popBackStack();
                }
            }

            @Override
            public void onError(String errorMessage) {
                binding.updateScheme.setEnabled(true);
                dismissProgressDialog();
                Utils.showPopUpMessage(getActivity(),null,errorMessage);
            }
        });
    }

    /**
     * Setting empty text fires each field's watcher, so both boxes switch to the error style.
     */
    private void clearForm(){
        binding.schemeNameTv.setText("");
        binding.schemeDescTv.setText("");
    }

    /**
     * Checks the name before the description. Whitespace-only text counts as empty because of
     * trim. On failure it sets the error text, focuses that field and returns false.
     */
    private boolean validate() {
        if (binding.schemeNameTv.getText().toString().trim().length() == 0) {
            binding.schemeNameTv.setError("Enter Scheme Name.");
            binding.schemeNameTv.requestFocus();
            return false;
        }else if (binding.schemeDescTv.getText().toString().trim().length() == 0) {
            binding.schemeDescTv.setError("Enter Scheme description.");
            binding.schemeDescTv.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Restyles the surrounding TextInputLayout on every edit: empty text gives the error look and
     * any other text the normal look. The watcher tests raw length, so "   " gets the normal style
     * here even though validate rejects it.
     */
    private void registerTextWatchers() {
        binding.schemeNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.schemeNameRoot);
                } else setNormalStyle(binding.schemeNameRoot);
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
        binding.schemeDescTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.schemeDescRoot);
                } else setNormalStyle(binding.schemeDescRoot);
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * The box stroke colour is set only on API 23 and above, where the two-argument getColor
     * exists; on older versions only the hint appearance changes.
     */
    private void setNormalStyle(TextInputLayout textInputLayout){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textInputLayout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color,null));
        }
        textInputLayout.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Same steps as setNormalStyle, with error_red and errorTheme.
     */
    private void setErrorStyle(TextInputLayout textInputLayout){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textInputLayout.setBoxStrokeColor(getResources().getColor(R.color.error_red,null));
        }
        textInputLayout.setHintTextAppearance(R.style.errorTheme);
    }
}
