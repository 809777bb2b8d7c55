/*
 * Wires each home-screen entry to a navigation action and returns the inflated layout; no data is
 * loaded here. A tap finds the NavController from the tapped view and follows the action stored
 * for that entry.
 */
package com.android.b2b.billguru.master.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.HomeFragmentBinding;

/**
 * Master home (start destination of master_navigation): one entry per HomeFragmentDirections
 * action.
 */
public class HomeFragment extends BaseFragment {

    private HomeFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HomeFragmentBinding.inflate(inflater);

        // Eight entries; the wallet statement entry opens the two-tab screen, while the primary
        // and utility entries have actions of their own.
        setEntry(binding.addUser, HomeFragmentDirections.actionNavHomeToAddUser());
        setEntry(binding.fundTransfer, HomeFragmentDirections.actionNavHomeToFundTransferFragment());
        setEntry(binding.fundRequest, HomeFragmentDirections.actionNavHomeToNavFundRequest());
        setEntry(binding.fundAccept, HomeFragmentDirections.actionNavHomeToFundAcceptFragment());
        setEntry(binding.scheme, HomeFragmentDirections.actionNavHomeToSchemeTabbedFragment());
        setEntry(binding.walletStatement, HomeFragmentDirections.actionNavHomeToWalletStatementFragment());
        setEntry(binding.primaryWalletStatement, HomeFragmentDirections.actionNavHomeToPrimaryWalletStatementFragment());
        setEntry(binding.utilityWalletStatement, HomeFragmentDirections.actionNavHomeToUtilityWalletStatementFragment());

        return binding.getRoot();
    }

    /**
     * The directions are captured per entry when the view is created, and the controller is looked
     * up only at tap time from the tapped view.
     */
    private void setEntry(View entry, NavDirections directions) {
        entry.setOnClickListener(v -> Navigation.findNavController(v).navigate(directions));
    }
}
