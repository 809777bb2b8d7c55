/*
 * Loads the signed-in user's profile with the stored credentials and fills the read-only profile
 * views. onCreateView inflates the binding and immediately calls getProfileDetails, which shows a
 * progress dialog, posts UserName and Password, and, on a status of "1", copies the first record
 * into the views. Any exception while reading the response is caught and shown as a generic popup,
 * and a network failure shows the same message.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.ProfileFragmentBinding;
import com.android.b2b.billguru.models.UserProfileDetail;
import com.android.b2b.billguru.models.UserProfileRespopnse;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {

    private ProfileFragmentBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        binding = ProfileFragmentBinding.inflate(inflater);

        getProfileDetails();

        return binding.getRoot();
    }


    /**
     * The progress dialog is a local captured by both callbacks, which dismiss it before doing
     * anything else so it never outlives the request.
     */
    public void getProfileDetails() {

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        // Credentials come from the AppPreference singleton, the same source
        // ParentLoadWalletFragment uses for its requests.
        AppPreference appPreference = AppPreference.getInstance(getActivity());
        Map<String,String> params = new HashMap<>();
        params.put("UserName",appPreference.getUserName());
        params.put("Password",appPreference.getPassword());

        RetrofitClient.getRetroFitService().getUserProfile(params).enqueue(new Callback<UserProfileRespopnse>() {
            @Override
            public void onResponse(Call<UserProfileRespopnse> call, Response<UserProfileRespopnse> response) {

                progressDialog.dismiss();

                try{

                    // A null body throws here and reaches the catch; the status comparison ignores
                    // case. Any status other than "1" leaves the views empty and shows nothing.
                    if(response.body().getResponseStatus().equalsIgnoreCase("1"))
                    {
                        // Only the first record is read; an empty data list throws on get(0) and
                        // falls into the catch with the generic message.
                        List<UserProfileDetail> userProfileDetails = response.body().getData();
                        // The ""+ concatenation turns these id values into strings for display
                        // use, whatever their declared type.
                        String id = ""+userProfileDetails.get(0).getId();
                        String userId = ""+userProfileDetails.get(0).getUserId();
                        String userType = userProfileDetails.get(0).getUserType();
                        String ownerName = userProfileDetails.get(0).getOwnerName();
                        String firmName = userProfileDetails.get(0).getFirmName();
                        String mobileNo = userProfileDetails.get(0).getMobileNo();
                        String tPin = userProfileDetails.get(0).getTpin();
                        String panCardNo = userProfileDetails.get(0).getPanCard();
                        String addiarCardNo = userProfileDetails.get(0).getAadhar();
                        String gstn = userProfileDetails.get(0).getGSTNo();
                        String emailId = userProfileDetails.get(0).getEmailId();
                        String pincode = userProfileDetails.get(0).getPincode();
                        String couponNo = userProfileDetails.get(0).getCouponno();
                        String usserName = userProfileDetails.get(0).getUserName();
                        String partentname = userProfileDetails.get(0).getParentName();
                        String imgurl = userProfileDetails.get(0).getImgUrl();
                        String stateID = ""+ userProfileDetails.get(0).getStateId();
                        String stateName= userProfileDetails.get(0).getStateName();
                        String cityID = ""+ userProfileDetails.get(0).getCityId();
                        String cityName = userProfileDetails.get(0).getCityName();

                        // Only twelve of the values read above reach the layout; they are set
                        // directly with no empty or null checks.
                        binding.userType.setText(userType);
                        binding.userName.setText(usserName);
                        binding.ownerName.setText(ownerName);
                        binding.shopName.setText(firmName);
                        binding.mobileNumber.setText(mobileNo);
                        binding.emailId.setText(emailId);
                        binding.state.setText(stateName);
                        binding.city.setText(cityName);
                        binding.pancard.setText(panCardNo);
                        binding.pincode.setText(pincode);
                        binding.adharNumber.setText(addiarCardNo);
                        binding.gstnNumber.setText(gstn);

                    }

                }catch (Exception e){

                    e.printStackTrace();
                    Utils.showPopUpMessage(getActivity(),null,"Unable to fetch details at this time.");
                }

            }

            @Override
            public void onFailure(Call<UserProfileRespopnse> call, Throwable t) {

                progressDialog.dismiss();
                Utils.showPopUpMessage(getActivity(),null,"Unable to fetch details at this time.");

            }
        });

    }
}
