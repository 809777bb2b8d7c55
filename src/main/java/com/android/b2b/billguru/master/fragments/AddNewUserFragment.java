/*
 * Builds a form for creating a new user account. The user picks user type, scheme, optional
 * coupon, allotted MD/AD/retailer, state and city from dropdown dialogs, then types contact and
 * identity details. Every list request carries the stored user name and password. MD, AD, retailer
 * and state lists are fetched when the fragment is created, and schemes (and coupons, when
 * required) each time a user type is chosen; each fetch preselects its first entry. Every dropdown
 * click records its view in selectedView, and onDropdownSelected uses that view to decide which
 * list a chosen index belongs to. On submit, validate checks the fields in a fixed order, then
 * addUser sends the collected map and clears the typed fields on success.
 */
package com.android.b2b.billguru.master.fragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.android.b2b.billguru.databinding.AddNewUserLayoutBinding;
import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.dialogs.AllottedUserDropDownDialog;
import com.android.b2b.billguru.master.dialogs.CityDropDownDialog;
import com.android.b2b.billguru.master.dialogs.CouponDropDownDialog;
import com.android.b2b.billguru.master.dialogs.SchemeDropDownDialog;
import com.android.b2b.billguru.master.dialogs.StateDropDownDialog;
import com.android.b2b.billguru.master.dialogs.UserTypeDropDownDialog;
import com.android.b2b.billguru.master.models.AllotedType;
import com.android.b2b.billguru.master.models.City;
import com.android.b2b.billguru.master.models.CouponEntity;
import com.android.b2b.billguru.master.models.DropDownData;
import com.android.b2b.billguru.master.models.SchemeEntity;
import com.android.b2b.billguru.master.models.State;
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
 * Acts as its own click listener for every dropdown and the add button, and as the
 * DropdownSelectionListener handed to every dialog it opens.
 */
public class AddNewUserFragment extends BaseFragment implements View.OnClickListener , DropdownSelectionListener {

    private AddNewUserLayoutBinding binding;
    /**
     * Current selections sent on submit. Each list fetch sets its id to the first entry's id, or
     * to an empty string when nothing came back, and validate treats null or empty as not
     * selected. state and city hold ids, not display names.
     */
    private String userType,schemeId,MDId,ADId,retailerId,state,city,couponId;
    /**
     * Login user name and password from AppPreference, filled in onCreate; every request starts
     * from these two entries. fetchScheme and fetchCoupon copy it before adding UserType, so it
     * only ever holds the two credentials.
     */
    Map<String, String> credsParam = new HashMap<>();
    /**
     * Reused for every submit: it starts as a copy of the credentials, and addUser writes the same
     * keys each time, so no value from an earlier submit survives.
     */
    private Map<String, String> addUserParam = new HashMap<>();
    /**
     * User types offered in the first dropdown. The order decides the default picked in
     * onCreateView.
     */
    private List<String> userTypeList = new ArrayList<>();
    /**
     * Backing lists for the dialogs. A chosen index is read back from the same list object that
     * was shown, so fetches clear and refill these lists in place rather than replacing them.
     */
    private List<SchemeEntity> schemeList = new ArrayList<>();
    private List<CouponEntity> couponList = new ArrayList<>();
    private List<AllotedType> MDList = new ArrayList<>();
    private List<AllotedType> ADList = new ArrayList<>();
    private List<AllotedType> retailerList = new ArrayList<>();
    private List<State> stateList = new ArrayList<>();
    /**
     * Not fetched on its own: it points at the city list of the chosen state and is reassigned
     * whenever a state is picked or the states load.
     */
    private List<City> cityList = new ArrayList<>();
    /**
     * The dropdown last clicked. onDropdownSelected switches on its id, so it must be set before
     * any dialog reports a choice.
     */
    private View selectedView;
    private AppPreference preference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setUp(getActivity());
        preference = AppPreference.getInstance(getContext());
        // Credentials are read once here; a later change to the stored login is not seen by this
        // fragment instance.
        credsParam.put("UserName",preference.getUserName());
        credsParam.put("Password" , preference.getPassword());
        // Every add-user request carries the credentials plus the form fields added in addUser.
        addUserParam.putAll(credsParam);

        // ZBP is offered MD, AD and Retailer, MD is offered AD and Retailer, and any other type
        // only Retailer, which is always added last.
        if (preference.getUserType().equals("ZBP")){
            userTypeList.add("MD");
            userTypeList.add("AD");
        }else if (preference.getUserType().equals("MD")){
            userTypeList.add("AD");
        }
        userTypeList.add("Retailer");

        // Prefetched with openDropdown false, so a failure here shows nothing; the error callbacks
        // only message when the user tapped a dropdown. Schemes are not fetched here because they
        // need a user type.
        fetchMD(false);
        fetchAD(false);
        fetchRetailer(false);
        fetchStates(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; every callback below, including the network ones, writes into
        // this binding.
        binding = AddNewUserLayoutBinding.inflate(inflater);

        // The same preference flag decides whether addUser sends the chosen coupon, so the section
        // is shown exactly when a coupon is used.
        if (preference.isTCouponIdRequired()){
            binding.couponSection.setVisibility(View.VISIBLE);
        }else{
            binding.couponSection.setVisibility(View.GONE);
        }

        // Runs before the watchers are attached below, so clearing the fields here does not fire
        // them and the fields start without the error style.
        clearForm();

        binding.addUser.setOnClickListener(this);
        binding.userTypeDropdown.setOnClickListener(this);
        binding.schemeDropdown.setOnClickListener(this);
        binding.couponIdDropdown.setOnClickListener(this);
        binding.mdDropdown.setOnClickListener(this);
        binding.adDropdown.setOnClickListener(this);
        binding.retailerDropdown.setOnClickListener(this);
        binding.stateDropdown.setOnClickListener(this);
        binding.cityDropdown.setOnClickListener(this);

        // Simulates choosing index 0 of the user type dialog. That sets userType to the first
        // offered type, adjusts the allotted sections and starts the scheme fetch. For a ZBP user
        // that is MD, for an MD user AD, otherwise Retailer.
        selectedView = binding.userTypeDropdown;
        onDropdownSelected(0);

        // Upper-cases PAN input as it is typed, matching the upper-case form that isPanCardValid
        // is called with.
        binding.panCardTv.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        // Subclasses AllCaps but overrides filter to return the inserted text in lower case, so
        // typing 'A' into the email field inserts 'a'.
        binding.emailTv.setFilters(new InputFilter[] { new InputFilter.AllCaps() {
           public CharSequence filter(CharSequence src, int start, int end,Spanned dest, int dstart, int dend) {
               return String.valueOf(src).toLowerCase();
           }
        }});

        // The watchers only restyle the input boxes; they never block submission, which depends on
        // validate alone.
        registerTextWatchers();
        return binding.getRoot();
    }

    @Override
    public void onClick(View view) {
        // Stored first, so that onDropdownSelected, called back by whichever dialog this opens,
        // maps the index to this view's list.
        selectedView = view;
        switch (view.getId()){
            case R.id.user_type_dropdown:
                showDropdownUser(userTypeList);
                break;
            case R.id.scheme_dropdown:
                // The scheme request sends UserType, so a type is needed before schemes can be
                // listed.
                if (TextUtils.isEmpty(userType)){
                    Utils.showPopUpMessage(getActivity(), null, "Please select user type.");
                }else {
                    // An empty list means the earlier fetch failed or returned nothing. The fetch
                    // is repeated with openDropdown true, and its callback closes the progress
                    // dialog and then opens the list.
                    if (schemeList.size()==0){
                        showProgressDialog("Fetching Scheme...");
                        fetchScheme(true);
                    }else {
                        showDropdownScheme(schemeList);
                    }
                }
                break;
            case R.id.coupon_id_dropdown:
                // Same lazy refetch as for schemes. No user-type check is needed because
                // onCreateView sets userType before any click can happen.
                if (couponList.size()==0){
                    showProgressDialog("Fetching Coupons...");
                    fetchCoupon(true);
                }else {
                    showDropdownCoupon(couponList);
                }
                break;
            case R.id.md_dropdown:
                // The MD, AD and retailer dropdowns share this pattern: reuse the prefetched list,
                // or fetch it again and open the dialog from the callback.
                if (MDList.size()==0){
                    showProgressDialog("Fetching MD list...");
                    fetchMD(true);
                }else {
                    showDropdownAllotedType(MDList);
                }
                break;
            case R.id.ad_dropdown:
                if (ADList.size()==0){
                    showProgressDialog("Fetching AD list...");
                    fetchAD(true);
                }else {
                    showDropdownAllotedType(ADList);
                }
                break;
            case R.id.retailer_dropdown:
                if (retailerList.size()==0){
                    showProgressDialog("Fetching Retailers...");
                    fetchRetailer(true);
                }else {
                    showDropdownAllotedType(retailerList);
                }
                break;
            case R.id.state_dropdown:
                if (stateList.size()==0){
                    showProgressDialog("Fetching States...");
                    fetchStates(true);
                }else {
                    showDropdownState(stateList);
                }
                break;
            case R.id.city_dropdown:
                // Cities come from the selected state's entry, not from a request, so nothing is
                // fetched here. A state with no cities opens the dialog on an empty list.
                if (TextUtils.isEmpty(state)){
                    Utils.showPopUpMessage(getActivity(), null, "Please select state first.");
                }else {
                    showDropdownCity(cityList);
                }
                break;

            case R.id.add_user:
                addUser();
                break;
        }
    }

    @Override
    public void onDropdownSelected(int position) {
        // Dialogs report only a position; which list it indexes depends on selectedView.
        switch (selectedView.getId()){
            case R.id.user_type_dropdown:
                userType = userTypeList.get(position);
                binding.userTypeDropdown.setText(userType);
                // The MD section is hidden for every type here. MD shows the AD and retailer
                // pickers, AD only the retailer picker, and Retailer neither, matching what
                // validate requires per type.
                binding.mdSection.setVisibility(View.GONE);
                if (userType.equals("MD")){
                    binding.adSection.setVisibility(View.VISIBLE);
                    binding.retailerSection.setVisibility(View.VISIBLE);
                }else if (userType.equals("AD")){
                    binding.adSection.setVisibility(View.GONE);
                    binding.retailerSection.setVisibility(View.VISIBLE);
                }else {
                    binding.adSection.setVisibility(View.GONE);
                    binding.retailerSection.setVisibility(View.GONE);
                }
                // Schemes are refetched for each newly chosen type, replacing the list and
                // resetting the scheme to its first entry.
                fetchScheme(false);
                break;
            case R.id.scheme_dropdown:
                // schemeId takes the entry's value, while the label shows its text.
                schemeId = schemeList.get(position).getValue();
                binding.schemeDropdown.setText(schemeList.get(position).getText());
                break;
            case R.id.coupon_id_dropdown:
                // The coupon id is stored, while the coupon number is displayed.
                couponId = couponList.get(position).getId();
                binding.couponIdDropdown.setText(couponList.get(position).getCouponno());
                break;
            case R.id.md_dropdown:
                // The MD, AD and retailer entries store their id and display getSchemeName.
                MDId = MDList.get(position).getId();
                binding.mdDropdown.setText(MDList.get(position).getSchemeName());
                break;
            case R.id.ad_dropdown:
                ADId = ADList.get(position).getId();
                binding.adDropdown.setText(ADList.get(position).getSchemeName());
                break;
            case R.id.retailer_dropdown:
                retailerId = retailerList.get(position).getId();
                binding.retailerDropdown.setText(retailerList.get(position).getSchemeName());
                break;
            case R.id.state_dropdown:
                state = stateList.get(position).getId();
                binding.stateDropdown.setText(stateList.get(position).getStateName());
                // Picking a state swaps the city list for that state's cities and preselects the
                // first, so city never keeps an id from another state. With no cities, city
                // becomes empty and validate will stop the submit.
                cityList = stateList.get(position).getCities();
                if (cityList.size()>0){
                    city = cityList.get(0).getId();
                    binding.cityDropdown.setText(cityList.get(0).getCityName());
                }else {
                    city = "";
                    binding.cityDropdown.setText("No City available");
                }
                break;
            case R.id.city_dropdown:
                city = cityList.get(position).getId();
                binding.cityDropdown.setText(cityList.get(position).getCityName());
                break;
        }
    }

    /**
     * Each show method builds a new dialog, passes this fragment as listener together with the
     * list to display, and shows it through the activity's fragment manager. getActivity must be
     * non-null when these run.
     */
    private void showDropdownUser(List<String> userTypeList) {
        UserTypeDropDownDialog dialog = new UserTypeDropDownDialog();
        dialog.setListener(this);
        dialog.setOperators(userTypeList);
        dialog.setTitle("Select User");
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    private void showDropdownScheme(List<SchemeEntity> schemeList) {
        SchemeDropDownDialog dialog = new SchemeDropDownDialog();
        dialog.setListener(this);
        dialog.setOperators(schemeList);
        dialog.setTitle("Select Scheme");
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    private void showDropdownCoupon(List<CouponEntity> couponList) {
        CouponDropDownDialog dialog = new CouponDropDownDialog();
        dialog.setListener(this);
        dialog.setOperators(couponList);
        dialog.setTitle("Select Coupon");
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * One dialog type serves the MD, AD and retailer lists; only selectedView tells which one the
     * answer is for.
     */
    private void showDropdownAllotedType(List<AllotedType> typeList) {
        AllottedUserDropDownDialog dialog = new AllottedUserDropDownDialog();
        dialog.setListener(this);
        dialog.setOperators(typeList);
        dialog.setTitle("Select Allotted Type");
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    private void showDropdownState(List<State> stateList) {
        StateDropDownDialog dialog = new StateDropDownDialog();
        dialog.setListener(this);
        dialog.setOperators(stateList);
        dialog.setTitle("Select State");
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    private void showDropdownCity(List<City> cityList) {
        CityDropDownDialog dialog = new CityDropDownDialog();
        dialog.setListener(this);
        dialog.setOperators(cityList);
        dialog.setTitle("Select City");
        dialog.show(getActivity().getSupportFragmentManager(), null);
    }

    private void addUser() {
        // When any check fails, nothing is sent and the button stays enabled; validate shows its
        // own message.
        if (!validate()) return;

        // Disabled until either callback runs, so repeated taps cannot send a second request while
        // one is pending.
        binding.addUser.setEnabled(false);
        showProgressDialog("Adding User...");

        addUserParam.put("UserType",userType);
        addUserParam.put("Schemeid" , schemeId);
        addUserParam.put("OwnerName" , binding.ownerNameTv.getText().toString().trim());
        addUserParam.put("FirmName", binding.shopNumberTv.getText().toString().trim());
        addUserParam.put("MobileNo", binding.numberTv.getText().toString().trim());
        // Lower-cased here as well, so the value sent matches the lower-case form that validate
        // checked.
        addUserParam.put("EmailId", binding.emailTv.getText().toString().trim().toLowerCase());
        addUserParam.put("StateId", state);
        addUserParam.put("CityId", city);
        addUserParam.put("Address", binding.addressTv.getText().toString().trim());
        addUserParam.put("PanCard", binding.panCardTv.getText().toString().trim());
        addUserParam.put("Pincode", binding.pincodeTv.getText().toString().trim());

        // The watcher inserts spaces while typing, so they are stripped here: '1234 5678 9012' is
        // sent as '123456789012'.
        String addharNumber = binding.aadharNumTv.getText().toString().trim().replace(" ","");
        addUserParam.put("adharnumber", addharNumber);
        // allotedmd defaults to empty and is only overwritten in the ZBP branch below.
        addUserParam.put("allotedmd", "");

        // Fills the allotted ids by user type. allotedad and allotedrt get a value in every
        // branch, so none are left over from a previous submit.
        if (userType.equals("ZBP")){
            addUserParam.put("allotedmd",MDId);
            addUserParam.put("allotedad",ADId);
            addUserParam.put("allotedrt",retailerId);
        }else if (userType.equals("MD")){
            addUserParam.put("allotedad",ADId);
            addUserParam.put("allotedrt",retailerId);
        }else if (userType.equals("AD")){
            addUserParam.put("allotedad","");
            addUserParam.put("allotedrt",retailerId);
        }else {
            addUserParam.put("allotedad","");
            addUserParam.put("allotedrt","");
        }

        // The chosen coupon is sent only when the preference requires coupons; otherwise the key
        // is sent empty.
        if (!preference.isTCouponIdRequired()){
            addUserParam.put("couponnoid","");
        }else {
            addUserParam.put("couponnoid",couponId);
        }

        // Fixed values sent with every request.
        addUserParam.put("GSTNo","");
        addUserParam.put("MOTP","");
        addUserParam.put("SchemeAmount","0");
        addUserParam.put("AltMobileNo","101000000");

        MasterApi.addUser(addUserParam, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(String data) {
                // The button and progress dialog are restored in both outcomes before the server's
                // message is shown.
                binding.addUser.setEnabled(true);
                dismissProgressDialog();
                // getActivity is checked before touching the form. clearForm runs with the
                // watchers attached, so the emptied fields take the error style until they are
                // filled again.
                if (getActivity() != null) clearForm();
                Utils.showPopUpMessage(getActivity(), null, data);
            }

            @Override
            public void onError(String message) {
                binding.addUser.setEnabled(true);
                dismissProgressDialog();
                Utils.showPopUpMessage(getActivity(), null, message);
            }
        });
    }

    private void fetchScheme(boolean openDropdown) {
        // A fresh copy, so UserType is not added to credsParam, which the MD, AD, retailer and
        // state requests send unchanged.
        Map<String, String> params = new HashMap<>(credsParam);
        params.put("UserType",userType);
        MasterApi.fetchScheme(params, new MasterApi.ResponseListener() {
            @Override
            public void onSuccess(DropDownData response) {
                List<SchemeEntity> list = response.getData();
                // A null list leaves the old list, schemeId and label as they were. A non-empty
                // list preselects its first scheme; an empty one clears schemeId, so validate asks
                // for a scheme.
                if (list!=null){
                    schemeList.clear();
                    schemeList.addAll(list);

                    if (schemeList.size()>0){
                        schemeId = schemeList.get(0).getValue();
                        binding.schemeDropdown.setText(schemeList.get(0).getText());
                    }else {
                        schemeId = "";
                        binding.schemeDropdown.setText("Select Scheme");
                    }
                 }

                // Dismissed in every outcome, including prefetches that never showed a progress
                // dialog.
                dismissProgressDialog();
                if (openDropdown){
                    showDropdownScheme(schemeList);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                // Errors are shown only when the user tapped the dropdown; background fetches fail
                // silently.
                if (openDropdown){
                    Utils.showMessage(getActivity() , message);
                }
            }
        });

        // When coupons are required, they are refetched 500 ms later on a Handler bound to the
        // calling thread's Looper. fetchCoupon reads userType when it runs, so it uses the type
        // just chosen.
        if (preference.isTCouponIdRequired()){
            new Handler().postDelayed(() -> {
                fetchCoupon(false);
            } , 500);
        }
    }

    private void fetchCoupon(boolean openDropdown) {
        Map<String, String> params = new HashMap<>(credsParam);
        params.put("UserType",userType);
        MasterApi.fetchCoupon(params, new MasterApi.ResponseListener() {
            @Override
            public void onSuccess(DropDownData response) {
                List<CouponEntity> list = response.getData();
                // Unlike fetchScheme, a null list here also resets couponId and shows 'No Coupon
                // found'. An empty couponId still passes validate and is sent as is.
                if (list!=null){
                    couponList.clear();
                    couponList.addAll(list);

                    if (couponList.size()>0){
                        couponId = couponList.get(0).getId();
                        binding.couponIdDropdown.setText(couponList.get(0).getCouponno());
                    }else {
                        couponId = "";
                        binding.couponIdDropdown.setText("No Coupon found");
                    }
                }else {
                    couponId = "";
                    binding.couponIdDropdown.setText("No Coupon found");
                }

                dismissProgressDialog();
                if (openDropdown){
                    showDropdownCoupon(couponList);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                if (openDropdown){
                    Utils.showMessage(getActivity() , message);
                }
            }
        });
    }

    private void fetchMD(boolean openDropdown) {
        // Sends credsParam unchanged. On success the first MD becomes the default; an empty or
        // null list leaves MDId empty.
        MasterApi.fetchMD(credsParam, new MasterApi.ResponseListener() {
            @Override
            public void onSuccess(DropDownData response) {
                List<AllotedType> list = response.getData();
                if (list!=null){
                    MDList.clear();
                    MDList.addAll(list);
                    if (MDList.size()>0){
                        MDId = MDList.get(0).getId();
                        binding.mdDropdown.setText(MDList.get(0).getSchemeName());
                    }else {
                        MDId = "";
                        binding.mdDropdown.setText("No MD found");
                    }
                }else {
                    MDId = "";
                    binding.mdDropdown.setText("No MD found");
                }

                dismissProgressDialog();
                if (openDropdown){
                    showDropdownAllotedType(MDList);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                if (openDropdown){
                    Utils.showMessage(getActivity() , message);
                }
            }
        });
    }

    private void fetchAD(boolean openDropdown) {
        // Same flow as fetchMD, for the AD list and ADId.
        MasterApi.fetchAD(credsParam, new MasterApi.ResponseListener() {
            @Override
            public void onSuccess(DropDownData response) {
                List<AllotedType> list = response.getData();
                if (list!=null){
                    ADList.clear();
                    ADList.addAll(list);
                    if (ADList.size()>0){
                        ADId = ADList.get(0).getId();
                        binding.adDropdown.setText(ADList.get(0).getSchemeName());
                    }else {
                        ADId = "";
                        binding.adDropdown.setText("No AD found");
                    }
                }else {
                    ADId = "";
                    binding.adDropdown.setText("No AD found");
                }

                dismissProgressDialog();
                if (openDropdown){
                    showDropdownAllotedType(ADList);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                if (openDropdown){
                    Utils.showMessage(getActivity() , message);
                }
            }
        });
    }

    private void fetchRetailer(boolean openDropdown) {
        // Same flow as fetchMD, for the retailer list and retailerId.
        MasterApi.fetchRetailer(credsParam, new MasterApi.ResponseListener() {
            @Override
            public void onSuccess(DropDownData response) {
                List<AllotedType> list = response.getData();
                if (list!=null){
                    retailerList.clear();
                    retailerList.addAll(list);
                    if (retailerList.size()>0){
                        retailerId = retailerList.get(0).getId();
                        binding.retailerDropdown.setText(retailerList.get(0).getSchemeName());
                    }else {
                        retailerId = "";
                        binding.retailerDropdown.setText("No Retailer found");
                    }
                }else {
                    retailerId = "";
                    binding.retailerDropdown.setText("No Retailer found");
                }

                dismissProgressDialog();
                if (openDropdown){
                    showDropdownAllotedType(retailerList);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                if (openDropdown){
                    Utils.showMessage(getActivity() , message);
                }
            }
        });
    }

    /**
     * Besides the state list, this sets the default state and, from that state's own city list,
     * the default city; there is no separate city request.
     */
    private void fetchStates(boolean openDropdown) {
        MasterApi.fetchStates(credsParam, new MasterApi.ResponseListener() {
            @Override
            public void onSuccess(DropDownData response) {
                List<State> list = response.getData();
                if (list!=null){
                    stateList.clear();
                    stateList.addAll(list);

                    if (stateList.size()>0){
                        state = stateList.get(0).getId();
                        binding.stateDropdown.setText(stateList.get(0).getStateName());
                        // cityList now refers to the first state's cities, so the city dropdown
                        // works even if the state dialog is never opened.
                        cityList = stateList.get(0).getCities();
                        if (cityList.size()>0){
                            city = cityList.get(0).getId();
                            binding.cityDropdown.setText(cityList.get(0).getCityName());
                        }else {
                            city = "";
                            binding.cityDropdown.setText("No City available");
                        }
                    }else {
                        // With no states, both ids become empty and validate will stop at the
                        // state check.
                        state = "";
                        city = "";
                        binding.stateDropdown.setText("No State found");
                        binding.cityDropdown.setText("No City found");
                    }
                }else {
                    state = "";
                    city = "";
                    binding.stateDropdown.setText("No State found");
                    binding.cityDropdown.setText("No City found");
                }

                dismissProgressDialog();
                if (openDropdown){
                    showDropdownState(stateList);
                }
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                if (openDropdown){
                    Utils.showMessage(getActivity() , message);
                }
            }
        });
    }

    /**
     * Clears only the typed fields. Dropdown selections and their labels are kept, so the next
     * user starts with the same type, scheme, allotments, state and city.
     */
    private void clearForm() {
        binding.ownerNameTv.setText("");
        binding.shopNumberTv.setText("");
        binding.numberTv.setText("");
        binding.emailTv.setText("");
        binding.addressTv.setText("");
        binding.panCardTv.setText("");
        binding.pincodeTv.setText("");
        binding.aadharNumTv.setText("");
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time. Text fields get an inline error and focus; missing dropdown selections get a pop-up.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(userType) ){
            Utils.showPopUpMessage(getActivity(), null, "Please Select User Type");
            return false;
        }else if (TextUtils.isEmpty(schemeId) ){
            Utils.showPopUpMessage(getActivity(), null, "Please Select Scheme");
            return false;
        }else if(binding.ownerNameTv.getText().toString().trim().length()==0){
            binding.ownerNameTv.setError("Enter Owner Name.");
            binding.ownerNameTv.requestFocus();
            return false;
        }else if(binding.shopNumberTv.getText().toString().trim().length()==0){
            binding.shopNumberTv.setError("Enter Shop Name.");
            binding.shopNumberTv.requestFocus();
            return false;
        }else if(binding.numberTv.getText().toString().trim().length()==0){
            binding.numberTv.setError("Enter Mobile number.");
            binding.numberTv.requestFocus();
            return false;
        }
        String email = binding.emailTv.getText().toString().trim();
        // Empty input fails before isEmailValid is called; the address is checked in lower case,
        // the form addUser sends.
        if(email.length()==0 || !Utils.isEmailValid(email.toLowerCase())){
            binding.emailTv.setError("Enter Valid Email Address.");
            binding.emailTv.requestFocus();
            return false;
        }else if (userType.equals("MD")){
            if (TextUtils.isEmpty(ADId) ){
                Utils.showPopUpMessage(getActivity(), null, "Please Select AD");
                return false;
            }else if (TextUtils.isEmpty(retailerId) ){
                Utils.showPopUpMessage(getActivity(), null, "Please Select Retailer");
                return false;
            }
        }else if (userType.equals("AD")){
            if (TextUtils.isEmpty(retailerId) ){
                Utils.showPopUpMessage(getActivity(), null, "Please Select Retailer");
                return false;
            }
        }
        if (TextUtils.isEmpty(state) ){
            Utils.showPopUpMessage(getActivity(), null, "Please Select State");
            return false;
        }else if (TextUtils.isEmpty(city) ){
            Utils.showPopUpMessage(getActivity(), null, "Please Select City");
            return false;
        }else if(binding.addressTv.getText().toString().trim().length()==0){
            binding.addressTv.setError("Enter Address.");
            binding.addressTv.requestFocus();
            return false;
        }
        String panCard = binding.panCardTv.getText().toString().trim();
        // Checked in upper case, matching the AllCaps filter on this field.
        if(panCard.length()==0 || !Utils.isPanCardValid(panCard.toUpperCase())){
            binding.panCardTv.setError("Enter Valid Pancard number.");
            binding.panCardTv.requestFocus();
            return false;
        }else if(binding.pincodeTv.getText().toString().trim().length()==0){
            binding.pincodeTv.setError("Enter Pincode number.");
            binding.pincodeTv.requestFocus();
            return false;
        }else if(binding.aadharNumTv.getText().toString().trim().length()==0){
            binding.aadharNumTv.setError("Enter Aadhar number.");
            binding.aadharNumTv.requestFocus();
            return false;
        }
        return true;
    }

    private void registerTextWatchers() {
        binding.numberTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Below 10 characters the box takes the error style; this never blocks submission.
                if (s.length()<10){
                    setErrorStyle(binding.numberRoot);
                }else {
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
                // Lower-cased before checking, matching the email filter and what addUser sends.
                String email = s.toString().toLowerCase();
                if (!Utils.isEmailValid(email)){
                    setErrorStyle(binding.emailRoot);
                }else {
                    setNormalStyle(binding.emailRoot);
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
                // Restyles on every change; an incomplete PAN shows the error style until it
                // passes isPanCardValid.
                if (!Utils.isPanCardValid(s.toString().toUpperCase())){
                    setErrorStyle(binding.pancardRoot);
                }else {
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
                // Below 6 characters the pincode box shows the error style.
                if (s.length()<6){
                    setErrorStyle(binding.pincodeRoot);
                }else {
                    setNormalStyle(binding.pincodeRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.aadharNumTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 14 characters is 12 digits plus the two spaces inserted below.
                if (s.length()<14){
                    setErrorStyle(binding.aadharRoot);
                }else {
                    setNormalStyle(binding.aadharRoot);
                }
                // Group the number as "XXXX XXXX XXXX" while typing
                if(count > before && (s.length()==4 || s.length()==9)){
                    // count > before limits this to insertions, so deleting back over a space does
                    // not add it again. For example, typing the fourth digit gives length 4, so
                    // the text becomes '1234 ' and the cursor moves to 5. setText runs this
                    // watcher again with length 5, which matches neither 4 nor 9, so it stops
                    // there.
                    binding.aadharNumTv.setText(s.toString() + " ");
                    binding.aadharNumTv.setSelection(s.length()+1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Restores the highlight stroke and the normal hint style. The stroke uses getColor(int,
     * Theme), available from API 23, so older devices only get the hint style change.
     */
    private void setNormalStyle(TextInputLayout root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.highlight_color , null));
        }
        root.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Error counterpart of setNormalStyle, with the same API 23 guard on the stroke colour.
     */
    private void setErrorStyle(TextInputLayout root) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root.setBoxStrokeColor(getResources().getColor(R.color.error_red , null));
        }
        root.setHintTextAppearance(R.style.errorTheme);
    }

}
