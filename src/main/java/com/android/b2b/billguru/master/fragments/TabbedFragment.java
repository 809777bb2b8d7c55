/*
 * Builds a ViewPager2 and a TabLayout from master_tabs_layout, with subclasses supplying the
 * titles and pages. The pager's page count and each tab's label both come from titles(), so page
 * must accept every index below its length.
 */
package com.android.b2b.billguru.master.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * A screen of two or more tabs, one page fragment per title.
 */
public abstract class TabbedFragment extends BaseFragment {

    /**
     * Called anew for the page count and for each tab label, so it must give the same titles every
     * time.
     */
    protected abstract String[] titles();

    protected abstract Fragment page(int position);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.master_tabs_layout, container, false);
        ViewPager2 pager = root.findViewById(R.id.view_pager);
        // FragmentStateAdapter(this) keeps the pages as children of this fragment, bound to its
        // lifecycle.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return page(position);
            }

            @Override
            public int getItemCount() {
                return titles().length;
            }
        });
        TabLayout tabs = root.findViewById(R.id.tab_layout);
        // attach runs after setAdapter, because TabLayoutMediator needs the pager's adapter when
        // it is attached.
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(titles()[position])).attach();
        return root;
    }
}
