/*
 * Shows a menu of five rows, each an included layout with an icon and a label, and opens the
 * matching destination when a row is tapped. The fragment is the click listener for every row's
 * root view. onClick chooses the navigation action from the clicked view's id. All five rows share
 * the same bank icon and differ only by their label.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.MoreFragmentBinding;

public class MoreFragment extends Fragment implements View.OnClickListener {

    private MoreFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MoreFragmentBinding.inflate(inflater);
        bindView();
        // The listener is set on each include's root, and an include's id replaces its root's id,
        // so v.getId() in onClick matches the R.id cases.
        binding.commissionEarned.getRoot().setOnClickListener(this);
        binding.charges.getRoot().setOnClickListener(this);
        binding.myCommission.getRoot().setOnClickListener(this);
        binding.showComplaints.getRoot().setOnClickListener(this);
        binding.viewSupportMatrix.getRoot().setOnClickListener(this);

        return binding.getRoot();
    }

    /**
     * Fills in the icon and label of each included row; it only changes what the rows show, not
     * how taps are handled.
     */
    private void bindView() {

        binding.commissionEarned.servicesIcon.setImageResource(R.drawable.ic_bank);
        binding.charges.servicesIcon.setImageResource(R.drawable.ic_bank);
        binding.myCommission.servicesIcon.setImageResource(R.drawable.ic_bank);
        binding.showComplaints.servicesIcon.setImageResource(R.drawable.ic_bank);
        binding.viewSupportMatrix.servicesIcon.setImageResource(R.drawable.ic_bank);

        binding.commissionEarned.servicesName.setText(R.string.commissions_earned);
        binding.charges.servicesName.setText(R.string.charges);
        binding.myCommission.servicesName.setText(R.string.my_commission);
        binding.showComplaints.servicesName.setText(R.string.show_complaints);
        binding.viewSupportMatrix.servicesName.setText(R.string.view_support_matrix);
    }

    @Override
    public void onClick(View v) {

        // Each case finds the NavController from the tapped view. navigate throws
        // IllegalArgumentException if the action is not defined from the current destination, so
        // the nav graph must keep these action ids.
        switch (v.getId()) {

            case R.id.commission_earned:
                Navigation.findNavController(v).navigate(R.id.action_nav_more_to_commissionEarnedFragment);
                break;
            case R.id.my_commission:
                Navigation.findNavController(v).navigate(R.id.action_nav_more_to_myCommissionFragment);
                break;
            case R.id.charges:
                Navigation.findNavController(v).navigate(R.id.action_nav_more_to_chargesHistoryFragment);
                break;
            case R.id.show_complaints:
                Navigation.findNavController(v).navigate(R.id.action_nav_more_to_complaintFragment);
                break;
            case R.id.view_support_matrix:
                Navigation.findNavController(v).navigate(R.id.action_nav_more_to_viewSupportMatrixFragment);
                break;

        }
    }
}
