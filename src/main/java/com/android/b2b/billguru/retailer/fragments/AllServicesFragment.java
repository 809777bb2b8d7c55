/*
 * Lists the services a retailer can open and starts the matching screen when one is tapped.
 * onCreate builds both adapters and the service data once, before any view exists, so onCreateView
 * only attaches the adapters and hands them the prepared lists. The fragment is the selection
 * listener for both adapters, and onSelected receives the string resource id of the tapped item
 * and uses it as the action key. Each launch passes the stored salt key as the "secretKey" extra,
 * and no screen is started while that key is empty.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ServicesFragmentBinding;
import com.android.b2b.billguru.retailer.SectionModel;
import com.android.b2b.billguru.retailer.adapter.ServiceAdapter;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.ml.aeps.AEPSDashboardActivity;
import com.torvavan.RechargeActivity;

import java.util.ArrayList;
import java.util.List;

public class AllServicesFragment extends Fragment implements ServiceAdapter.ServiceSelectionListener {

    private ServicesFragmentBinding binding;
    private ServiceAdapter mServiceAdapter;
    private ServiceAdapter mComingSoonAdapter;
    private List<SectionModel> servicesList;
    private List<SectionModel> comingSoonList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both adapters report taps back through this fragment, so a section's text id must match
        // a case in onSelected to do anything.
        mServiceAdapter = new ServiceAdapter(this);
        mComingSoonAdapter = new ServiceAdapter(this);
        // servicesList must exist before prepareServiceData adds to it, while comingSoonList is
        // created inside prepareComingSoonData.
        servicesList = new ArrayList<>();
        prepareServiceData();
        prepareComingSoonData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ServicesFragmentBinding.inflate(inflater);
        // The pager and, further down, the coming-soon section are hidden, but the coming-soon
        // adapter still receives its empty list.
        binding.viewPager.setVisibility(View.GONE);
        binding.servicesRecycler.setAdapter(mServiceAdapter);
        mServiceAdapter.updateData(servicesList);
        binding.comingSoonRecycler.setAdapter(mComingSoonAdapter);
        mComingSoonAdapter.updateData(comingSoonList);
        binding.comingSoon.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onSelected(int textId) {

        AppPreference pref = AppPreference.getInstance(getActivity());
        // Checked before the switch, so tapping any service shows this popup when the key is
        // empty; TextUtils.isEmpty also treats null as empty.
        if ( TextUtils.isEmpty(pref.getSaltKey())) {

            Utils.showPopUpMessage(getActivity(), null, "Salt Key not found");
            return;
        }


        switch (textId) {


            case  R.string.aadhar_withdrawal:

                // getActivity() returns null once the fragment is detached, and the Intent needs
                // that context.
                if (getActivity() == null) {

                    return;
                }

                Intent intent2 = new Intent(getActivity(), AEPSDashboardActivity.class);
                intent2.putExtra("secretKey", pref.getSaltKey());
                startActivity(intent2);

                break;





            case R.string.recharge:

                if (getActivity() == null) {

                    return;
                }

                Intent intent3 = new Intent(getActivity(), RechargeActivity.class);
                intent3.putExtra("secretKey", pref.getSaltKey());
                startActivity(intent3);



                break;

        }


    }

    private void prepareComingSoonData() {
        comingSoonList = new ArrayList<>();

    }

    private void prepareServiceData() {


        // Entries appear in the order added; recharge is listed before aadhar_withdrawal.
        servicesList.add(new SectionModel(R.drawable.ic_bank, R.string.recharge));
        servicesList.add(new SectionModel(R.drawable.ic_bank, R.string.aadhar_withdrawal));
    }
}
