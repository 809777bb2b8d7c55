/*
 * Serves as the reports menu. Each of five labels in statistics_layout navigates, through the
 * activity's nav_host_fragment controller, to a report screen. Four go to fixed destinations. The
 * wallet label goes through goToWalletStatement, which chooses among three statement screens from
 * the wallet flags saved in AppPreference.
 */
package com.android.b2b.billguru.retailer.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;

public class StatisticFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against container without attaching it, since the fragment manager attaches the
        // returned view.
        View view = inflater.inflate(R.layout.statistics_layout, container, false);
        Utils.ap(getActivity());
        TextView walletTransaction = view.findViewById(R.id.wallet_transaction);
        TextView transactionHistory = view.findViewById(R.id.transaction_history);
        TextView electricityHistory = view.findViewById(R.id.electricity_history);
        TextView utiPancardHistory = view.findViewById(R.id.uti_pancard_history);
        TextView moneyTransferHistory = view.findViewById(R.id.money_transfer_history);
        walletTransaction.setOnClickListener(v -> {
            // Each listener checks for an attached activity first, because the nav controller is
            // looked up from the activity's view tree.
            if (getActivity() == null) return;
            goToWalletStatement();
        });
        transactionHistory.setOnClickListener(v -> {
            if (getActivity() != null) {
                // Navigates by action id directly; StatisticFragmentDirections wraps these same
                // ids.
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_nav_statistics_to_transactionHistoryFragment);
            }
        });
        electricityHistory.setOnClickListener(v -> {
            if (getActivity() != null) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_nav_statistics_to_electricityBillHistoryFragment);
            }
        });
        utiPancardHistory.setOnClickListener(v -> {
            if (getActivity() != null) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_nav_statistics_to_UTIPancardHistoryFragment);
            }
        });
        moneyTransferHistory.setOnClickListener(v -> {
            if (getActivity() != null) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_nav_statistics_to_DMT7HistoryFragment);
            }
        });
        return view;
    }

    private void goToWalletStatement() {
        // Guarded again because it calls getActivity both for preferences and for navigation.
        if (getActivity() == null) return;
        AppPreference pref = AppPreference.getInstance(getActivity());
        // With both flags set it opens the combined statement, and with only the prepaid flag it
        // opens the prepaid one. Every other case, including neither flag set, opens the utility
        // statement.
        if (pref.isPrepaidWallet() && pref.isUtilityWallet()) {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_nav_statistics_to_wallet_statement);
        } else if (pref.isPrepaidWallet()) {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_nav_statistics_to_prepaid_wallet_statement);
        } else {
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.action_nav_statistics_to_utility_wallet_statement);
        }
    }
}
