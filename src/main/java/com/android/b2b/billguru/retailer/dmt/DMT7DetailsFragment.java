/*
 * Hosts a four-tab screen for one sender. It copies the sender id and mobile number from its own
 * arguments into a Bundle, then swaps a child page into the tab container each time a tab is
 * chosen. init builds the tabs and shows the details page, onTabSelected picks the page by tab
 * position, and replaceFragment attaches the shared Bundle before committing. The Bundle must be
 * filled before init runs, since every page gets it as its arguments.
 */
package com.android.b2b.billguru.retailer.dmt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.google.android.material.tabs.TabLayout;

public class DMT7DetailsFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Bundle keys read by the child pages. The history page reads the same literal strings, so
     * renaming a value here needs the same change there.
     */
    public static final String SENDER_ID = "senderId";
    public static final String MOBILE_NO = "mobileNo";
    private View rootView;
    private TabLayout tabLayout;
    private Fragment selectedFragment;
    private Bundle bundle;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dmt4_detail_fragment, container, false);
        // Built fresh on each view creation. When there are no arguments it stays empty, and pages
        // read null for both keys.
        bundle = new Bundle();
        if(getArguments() != null){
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

        // The first added tab is already selected before the listener is registered, so the
        // details page is shown here directly rather than through onTabSelected.
        selectedFragment = new DMT7ViewDetailsFragment();
        replaceFragment(selectedFragment);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Positions follow the addTab order in init: 0 details, 1 beneficiary list, 2 add
        // beneficiary, 3 history. The instanceof checks skip rebuilding when the current page
        // already has that type, so reselecting a page keeps its state.
        switch (tab.getPosition()) {
            case 0:
                if (!(selectedFragment instanceof DMT7ViewDetailsFragment)) {
                    selectedFragment = new DMT7ViewDetailsFragment();
                    replaceFragment(selectedFragment);
                }
                break;
            case 1:
                if (!(selectedFragment instanceof DMT7BeneficiaryFragment)) {
                    selectedFragment = new DMT7BeneficiaryFragment();
                    replaceFragment(selectedFragment);
                }
                break;
            case 2:
                if (!(selectedFragment instanceof DMT7AddBeneficiaryFragment)) {
                    selectedFragment = new DMT7AddBeneficiaryFragment();
                    replaceFragment(selectedFragment);
                }
                break;
            case 3:
                if (!(selectedFragment instanceof DMT7HistoryFragment)) {
                    selectedFragment = new DMT7HistoryFragment();
                    replaceFragment(selectedFragment);
                }
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * This is a no-op once detached from the activity. The child fragment manager is used, so a
     * page lives and is restored with this fragment's view, and every child receives the same
     * Bundle instance.
     */
    private void replaceFragment(Fragment fragment) {
        if (getActivity() == null)
            return;

        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.tab_container, fragment)
                .commit();
    }
}
