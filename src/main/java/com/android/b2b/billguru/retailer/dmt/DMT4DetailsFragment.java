/*
 * Hosts four tabs for one sender and swaps a child fragment into tab_container whenever a tab is
 * picked. onCreateView copies the sender id and mobile number from the navigation arguments into a
 * bundle under SENDER_ID and MOBILE_NO. replaceFragment attaches that bundle to each child, which
 * is how DMT4BeneficiaryFragment gets these values. The details child is shown first. Selecting a
 * tab builds a new child only when the current one is of a different type.
 */
package com.android.b2b.billguru.retailer.dmt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.google.android.material.tabs.TabLayout;

public class DMT4DetailsFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    /**
     * The argument keys that child fragments use to read the sender id and mobile number from
     * their arguments.
     */
    public static final String SENDER_ID = "senderId";
    public static final String MOBILE_NO = "mobileNo";
    private View rootView;
    private TabLayout tabLayout;
    private Fragment selectedFragment;
    private Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dmt4_detail_fragment, container, false);
        // Built once and reused for every child. If there are no navigation arguments it stays
        // empty, and children read null for both keys.
        bundle = new Bundle();
        if (getArguments() != null) {
            bundle.putString(SENDER_ID, DMT4DetailsFragmentArgs.fromBundle(getArguments()).getId());
            bundle.putString(MOBILE_NO, DMT4DetailsFragmentArgs.fromBundle(getArguments()).getMobileNo());
        }
        init();
        return rootView;
    }

    private void init() {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("View Details").setIcon(R.drawable.ic_all_services));
        tabLayout.addTab(tabLayout.newTab().setText("Beneficiary").setIcon(R.drawable.ic_profile));
        tabLayout.addTab(tabLayout.newTab().setText("Add Beneficiary").setIcon(R.drawable.ic_add_user));
        tabLayout.addTab(tabLayout.newTab().setText("History").setIcon(R.drawable.ic_list));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(this);
        // The details child is placed directly so content shows before any tab is selected.
        selectedFragment = new DMT4ViewDetailsFragment();
        replaceFragment(selectedFragment);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions follow the order of the addTab calls in init: 0 is details, 1 is beneficiary,
        // 2 is add beneficiary and 3 is history.
        switch (tab.getPosition()) {
            case 0:
                // The type check skips replacing when the matching child is already shown, so its
                // state and any request in flight are kept.
                if (!(selectedFragment instanceof DMT4ViewDetailsFragment)) {
                    selectedFragment = new DMT4ViewDetailsFragment();
                    replaceFragment(selectedFragment);
                }
                break;
            case 1:
                if (!(selectedFragment instanceof DMT4BeneficiaryFragment)) {
                    selectedFragment = new DMT4BeneficiaryFragment();
                    replaceFragment(selectedFragment);
                }
                break;
            case 2:
                if (!(selectedFragment instanceof DMT4AddBeneficiaryFragment)) {
                    selectedFragment = new DMT4AddBeneficiaryFragment();
                    replaceFragment(selectedFragment);
                }
                break;
            case 3:
                if (!(selectedFragment instanceof DMT4HistoryFragment)) {
                    selectedFragment = new DMT4HistoryFragment();
                    replaceFragment(selectedFragment);
                }
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    private void replaceFragment(Fragment fragment) {
        if (getActivity() == null)
            return;
        // The arguments are set before the transaction commits, so the child can read them in
        // onCreateView. Every child gets the same bundle instance.
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(R.id.tab_container,
                fragment).commit();
    }
}
