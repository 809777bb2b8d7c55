package com.android.b2b.billguru.retailer.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Destination uti_pan_card: two tabs, token request and forgot password, each swapped into
 * tab_container (same tab layout as the DMT details screens).
 */
public class UTIPanCardFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dmt4_detail_fragment, container, false);
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Request Token"));
        tabLayout.addTab(tabLayout.newTab().setText("Forgot Password"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(this);
        showTab(UTIRequestTokenFragment.newInstance());
        return rootView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showTab(tab.getPosition() == 0 ? UTIRequestTokenFragment.newInstance() : UTIForgotPasswordFragment.newInstance());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void showTab(Fragment fragment) {
        getChildFragmentManager().beginTransaction().replace(R.id.tab_container, fragment).commit();
    }
}
