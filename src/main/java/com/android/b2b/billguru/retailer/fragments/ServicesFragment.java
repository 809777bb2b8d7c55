/*
 * Builds the retailer's services home screen: two grids, one of usable services and one of
 * upcoming services, both filled from fixed lists, plus a banner carousel whose image URLs come
 * from the server. Taps arrive in onSelected, which either navigates straight away or first runs a
 * server check. Recharge goes through a chain of calls: checkServiceStatus, then checkServiceCost
 * when the availability check returns "1" as an error, then a confirmation dialog, then
 * purchaseService. The chain shares one request map, addUserParam, which gathers the service id
 * and amount along the way. The carousel runs on a Handler and Runnable set up with the view and
 * cancelled in onDestroyView.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ServicesFragmentBinding;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.SectionModel;
import com.android.b2b.billguru.retailer.adapter.ServiceAdapter;
import com.android.b2b.billguru.retailer.adapter.SlideViewPagerAdapter;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesFragment extends BaseFragment implements ServiceAdapter.ServiceSelectionListener, NetworkApi.SuccessListener {
    private ServicesFragmentBinding binding;
    private List<SectionModel> servicesList;
    private List<SectionModel> comingSoonList;
    private ServiceAdapter mServiceAdapter;
    private ServiceAdapter mComingSoonAdapter;
    private ProgressDialog progressDialog;
    private SlideViewPagerAdapter slideViewPagerAdapter;
    /**
     * Credentials taken from preferences in onCreate; getBanners later adds a "URL" entry to this
     * same map.
     */
    Map<String, String> credsParam = new HashMap<>();
    /**
     * Starts as a copy of the credentials; "serviceid" and later "amount" are added during the
     * recharge flow, and both stay in the map for later taps.
     */
    private Map<String, String> addUserParam = new HashMap<>();
    /**
     * Index the carousel Runnable will show next; the page scroll listener also overwrites it.
     */
    private int currentPosition = 1;
    private Runnable runnable;
    private Handler handler;
    /**
     * Replaced with a new list in each onCreateView; that new instance is what the pager adapter
     * receives.
     */
    private List<String> bannerUrlList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Utils.ap(getActivity());
        super.onCreate(savedInstanceState);
        // Both adapters report taps back to this fragment's onSelected.
        mServiceAdapter = new ServiceAdapter(this);
        mComingSoonAdapter = new ServiceAdapter(this);
        progressDialog = new ProgressDialog(getActivity());
        credsParam.put("UserName", AppPreference.getInstance(getContext()).getUserName());
        credsParam.put("Password", AppPreference.getInstance(getContext()).getPassword());
        // putAll copies the entries present now, so the "URL" entry added to credsParam later does
        // not appear in addUserParam.
        addUserParam.putAll(credsParam);
        // servicesList must exist before prepareServiceData appends to it; prepareComingSoonData
        // creates its own list.
        servicesList = new ArrayList<>();
        prepareServiceData();
        prepareComingSoonData();

        NetworkApi.getOperators(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ServicesFragmentBinding.inflate(inflater);
        binding.servicesRecycler.setAdapter(mServiceAdapter);
        // The adapters come from onCreate and outlive the view, so each new binding gets them
        // attached and refilled here.
        mServiceAdapter.updateData(servicesList);
        binding.comingSoonRecycler.setAdapter(mComingSoonAdapter);
        mComingSoonAdapter.updateData(comingSoonList);

        bannerUrlList = new ArrayList<>();
        slideViewPagerAdapter = new SlideViewPagerAdapter(getContext(), bannerUrlList);
        binding.viewPager.setAdapter(slideViewPagerAdapter);
        // setUpBannerScrolling must run before getBanners, because the banner callback reaches
        // scheduleBanner, which uses handler and runnable.
        setUpPageScrollListener();
        setUpBannerScrolling();
        getBanners();
        return binding.getRoot();
    }

    private void setUpPageScrollListener() {
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Records the page index reported during a scroll, so a manual swipe changes where
                // automatic scrolling carries on.
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setUpBannerScrolling() {
        handler = new Handler();
        runnable = () -> {
            // When the index equals the banner count, for example 3 with three banners, it goes
            // back to 0 before the page is set.
            if (currentPosition == bannerUrlList.size())
                currentPosition = 0; //If the position is past the last item, wrap around to the first
            // Shows the page at the current index, then moves the index one ahead for the next
            // tick.
            binding.viewPager.setCurrentItem(currentPosition++);
            // Posting itself again makes the loop; it stops once scheduleBanner's condition no
            // longer holds.
            scheduleBanner();
        };

    }

    private void getBanners() {
        // The extra "URL" entry is sent with the banner request on top of the credentials.
        credsParam.put("URL", "login.example");
        NetworkApi.getBanners(getActivity(), credsParam, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject rootJsonObject = new JSONObject(response);
                    JSONArray mJsonArray = rootJsonObject.getJSONArray("Data");
                    // Only the first object in "Data" is read, and from it up to three slider keys
                    // in fixed order; missing keys are skipped.
                    if (mJsonArray.length() > 0) {
                        JSONObject bannerObj = mJsonArray.getJSONObject(0);
                        // Cleared first so repeated responses replace the banners rather than add
                        // to them.
                        bannerUrlList.clear();
                        if (bannerObj.has("AppSlider1"))
                            bannerUrlList.add(bannerObj.getString("AppSlider1"));
                        if (bannerObj.has("AppSlider2"))
                            bannerUrlList.add(bannerObj.getString("AppSlider2"));
                        if (bannerObj.has("AppSlider3"))
                            bannerUrlList.add(bannerObj.getString("AppSlider3"));

                        updateBannerList(bannerUrlList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Utils.showPopUpMessage(getActivity(), null, error);
            }
        });
    }

    private void updateBannerList(List<String> urlList) {
        // An empty or null result hides the pager instead of showing blank pages.
        if (urlList != null && urlList.size() > 0) {
            binding.viewPager.setVisibility(View.VISIBLE);
            slideViewPagerAdapter.updateList(urlList);
            scheduleBanner();
        } else
            binding.viewPager.setVisibility(View.GONE);
    }

    private void scheduleBanner() {
        discardBannerSchedule();//Remove any previous callback
        // A single banner is never auto-scrolled, and no post happens once the view is gone.
        if (bannerUrlList != null && bannerUrlList.size() > 1 && getView() != null) {
            // Each page stays visible for 3000 ms.
            handler.postDelayed(runnable, 3000);
        }
    }

    private void discardBannerSchedule() {
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {
        // Pending posts are cancelled before the view is torn down, so the Runnable cannot touch
        // the released binding.
        discardBannerSchedule();
        super.onDestroyView();
    }

    @Override
    public void onSelected(int title) {
        // The key is the string resource id of the tapped item; ids with no case here, such as
        // hotel or bus, do nothing.
        switch (title) {
            case R.string.recharge:
                addUserParam.put("serviceid", "1");
                checkServiceStatus();
                break;

            case R.string.dth:
                Navigation.findNavController(binding.getRoot()).navigate(R.id.action_nav_services_to_dthFragment);
                break;

            case R.string.post_paid:
                Navigation.findNavController(binding.getRoot()).navigate(R.id.action_nav_services_to_postpaidRechargeFragment);
                break;

            case R.string.money_transfer:
                Navigation.findNavController(binding.getRoot()).navigate(R.id.action_nav_services_to_DMT7Fragment);
                break;
            case R.string.money_transfer_dmt4:
                Navigation.findNavController(binding.getRoot()).navigate(R.id.action_nav_services_to_DMT4Fragment);
                break;

            case R.string.uti_pan_card:
                utiCheck();
                break;
            case R.string.electricity_bill:
                Navigation.findNavController(binding.getRoot()).navigate(R.id.action_nav_services_to_electricityBillFragment);
                break;
            case R.string.bbps:
                Navigation.findNavController(binding.getRoot()).navigate(R.id.action_nav_services_to_bbpsFragment);
                break;
            case R.string.buy_products:
                Navigation.findNavController(binding.getRoot()).navigate(R.id.action_nav_services_to_buyProduct);
                break;
            case R.string.all_services:
                Navigation.findNavController(binding.getRoot()).navigate(R.id.action_nav_services_to_allServicesFragment);
                break;
        }
    }

    private void checkServiceStatus() {
        showProgressDialog("Processing...");

        NetworkApi.checkServiceAvailebility(addUserParam, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(String remarks) {
                dismissProgressDialog();
                // Navigation to recharge happens only when the success text is exactly "1"; any
                // other text is ignored.
                if (!TextUtils.isEmpty(remarks) && remarks.equals("1"))
                    Navigation.findNavController(binding.getRoot()).navigate(R.id.action_nav_services_to_rechargeFragment);
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                if (!TextUtils.isEmpty(error)) {
                    // An error text of "1" leads on to the cost check instead of a popup; other
                    // non-empty texts are shown, and empty ones are dropped.
                    if (error.equals("1")) {
                        addUserParam.put("serviceid", "1");
                        checkServiceCost();
                    } else
                        Utils.showPopUpMessage(getActivity(), null, error);
                }
            }
        });
    }

    private void checkServiceCost() {
        showProgressDialog("Processing...");
        NetworkApi.checkServiceCost(addUserParam, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(final String amount) {
                dismissProgressDialog();
                // For an amount of "99" the dialog reads "Service cost is: 99 rupees.".
                String msg = "Please purchase this service.\nService cost is: " +
                        amount + " rupees.\n\nThank you\n";
                Utils.showPopUpMessageWithCallback(getActivity(), "Purchase & Use Service", msg, "Yes", "No", new Utils.AlertDialogActionListener() {
                    @Override
                    public void onPositive() {
                        // The amount stays in addUserParam after the purchase request and is sent
                        // again on later calls that use this map.
                        addUserParam.put("amount", amount);
                        purchaseService();
                    }

                    @Override
                    public void onNegative() {

                    }
                });


            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                Utils.showPopUpMessage(getActivity(), null, error);
            }
        });
    }

    private void purchaseService() {
        showProgressDialog("Processing...");
        // The result of the purchase comes back to this fragment's own onSuccess and onError.
        NetworkApi.purchaseService(addUserParam, this);
    }

    @Override
    public void onSuccess(String response) {
        dismissProgressDialog();
        Utils.showPopUpMessage(getActivity(), null, response);
    }

    @Override
    public void onError(String error) {
        dismissProgressDialog();
        Utils.showPopUpMessage(getActivity(), null, error);
    }

    private void prepareServiceData() {
        // Order of insertion is the order shown in the grid.
        servicesList.add(new SectionModel(R.drawable.ic_recharge_24dp, R.string.recharge));
        servicesList.add(new SectionModel(R.drawable.ic_dth_24dp, R.string.dth));
        servicesList.add(new SectionModel(R.drawable.ic_postpaid_24dp, R.string.post_paid));
        servicesList.add(new SectionModel(R.drawable.ic_money_transfer_24dp, R.string.money_transfer));
        servicesList.add(new SectionModel(R.drawable.ic_bbps_service, R.string.bbps));
        servicesList.add(new SectionModel(R.drawable.ic_buy_products, R.string.buy_products));
        servicesList.add(new SectionModel(R.drawable.ic_electricity_bill, R.string.electricity_bill));
        servicesList.add(new SectionModel(R.drawable.ic_uti_pancard, R.string.uti_pan_card));
        servicesList.add(new SectionModel(R.drawable.ic_money_transfer_24dp, R.string.money_transfer_dmt4));
    }

    private void prepareComingSoonData() {
        comingSoonList = new ArrayList<>();
        // All services is the only upcoming entry that onSelected handles.
        comingSoonList.add(new SectionModel(R.drawable.ic_all_services, R.string.all_services));
        comingSoonList.add(new SectionModel(R.drawable.ic_hotel_black_24dp, R.string.hotel));
        comingSoonList.add(new SectionModel(R.drawable.ic__bus_24dp, R.string.bus));
        comingSoonList.add(new SectionModel(R.drawable.ic_flight_24dp, R.string.flight));
        comingSoonList.add(new SectionModel(R.drawable.ic_train_24dp, R.string.train));
        comingSoonList.add(new SectionModel(R.drawable.ic_credit_card_24dp, R.string.credit_card));
        comingSoonList.add(new SectionModel(R.drawable.ic_insurance, R.string.insurance));
        comingSoonList.add(new SectionModel(R.drawable.ic_certificates, R.string.certificates));
        comingSoonList.add(new SectionModel(R.drawable.ic_dth_24dp, R.string.tata_sky_booking));
        comingSoonList.add(new SectionModel(R.drawable.ic_idata_card, R.string.data_card));
        comingSoonList.add(new SectionModel(R.drawable.ic_aadhar_card, R.string.aadhar_withdrawal));
        comingSoonList.add(new SectionModel(R.drawable.ic_balance_enquiry_24dp, R.string.balance_enquiry));
        comingSoonList.add(new SectionModel(R.drawable.ic_mpos, R.string.mpos));
    }

    private void utiCheck() {
        if (getActivity() == null)
            return;
        // The shared dialog is shown directly here and dismissed in both Retrofit callbacks.
        progressDialog.setMessage("Processing...");
        progressDialog.show();
        AppPreference preference = AppPreference.getInstance(getActivity());
        Map<String, String> map = new HashMap<String, String>();
        map.put("UserName", preference.getUserName());
        map.put("Password", preference.getPassword());

        Call<JsonObject> call = RetrofitClient.getRetroFitService().checkUtiStatus(map);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    JsonObject result = response.body();
                    // A ResponseStatus of "1" opens the PAN card screen; any other value opens the
                    // new registration screen.
                    if (result.get("ResponseStatus").getAsString().equals("1"))
                        Navigation.findNavController(binding.getRoot()).navigate(R.id.action_nav_services_to_uti_pan_card);
                    else
                        Navigation.findNavController(binding.getRoot()).navigate(R.id.action_nav_services_to_UTINewRegistrationFragment);
                } else
                    Utils.showPopUpMessage(getActivity(), null, "Could not fetch data");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(), null, t.getMessage());
            }
        });

    }


}
