/*
 * Dialog showing the prepaid and utility wallet balances stored in AppPreference, with a button to
 * refresh them. Preference flags decide which balance sections and divider are visible. Refresh
 * calls NetworkApi.fetchWalletBalance, and on success rereads the stored balances after a 1500 ms
 * delay. updateWalletBalance fills both text views and reports any failure with a toast.
 */
package com.android.b2b.billguru.master.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.b2b.billguru.BaseDialogFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.utils.AppPreference;

public class WalletBalanceDialog extends BaseDialogFragment {

    /**
     * Kept as fields because updateWalletBalance runs again from the refresh callback after
     * onCreateView returns.
     */
    private TextView prepaidTv;
    private TextView utilityTv;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wallet_balance_layout, container, false);

        View prepaidRoot = v.findViewById(R.id.prepaid_wallet_root);
        View utilityRoot = v.findViewById(R.id.utility_wallet_root);
        View divider = v.findViewById(R.id.divider);

        prepaidTv = v.findViewById(R.id.prepaid);
        utilityTv = v.findViewById(R.id.utility);

        AppPreference preference = AppPreference.getInstance(getActivity());

        // Both flags show both sections with the divider; prepaid alone shows only prepaid; any
        // other case, including neither flag, shows only utility.
        if (preference.isPrepaidWallet() && preference.isUtilityWallet()) {
            prepaidRoot.setVisibility(View.VISIBLE);
            utilityRoot.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else if (preference.isPrepaidWallet()) {
            prepaidRoot.setVisibility(View.VISIBLE);
            utilityRoot.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            utilityRoot.setVisibility(View.VISIBLE);
            prepaidRoot.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        TextView refreshTv = v.findViewById(R.id.refresh_wallet);
        ImageView closeImage = v.findViewById(R.id.close_btn);
        ProgressBar progressBar = v.findViewById(R.id.progress_bar);
        // The progress bar stays visible until the request succeeds and the delay ends, or fails.
        refreshTv.setOnClickListener(view -> {
            progressBar.setVisibility(View.VISIBLE);
            NetworkApi.fetchWalletBalance(getActivity(), new NetworkApi.SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    // The response string is unused; the balances are reread from AppPreference
                    // 1500 ms later.
                    new Handler().postDelayed(() -> {
                        // The dialog may have been closed during the delay.
                        if (getActivity() == null) return;
                        updateWalletBalance();
                        // INVISIBLE rather than GONE keeps the bar's space, so the layout does not
                        // shift.
                        progressBar.setVisibility(View.INVISIBLE);
                    }, 1500);
                }

                @Override
                public void onError(String error) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        });

        closeImage.setOnClickListener(view -> dismiss());
        // Fills the initial values from stored preferences without a network call.
        updateWalletBalance();
        return v;
    }

    /**
     * Fills both text views even when a section is hidden, formatting each balance with the
     * entered_amount string resource.
     */
    final void updateWalletBalance() {
        try {
            prepaidTv.setText(String.format(getActivity().getString(R.string.entered_amount), AppPreference.getInstance(getContext()).getMainBalance()));

            utilityTv.setText(String.format(getActivity().getString(R.string.entered_amount), AppPreference.getInstance(getContext()).getMainBalanceTwo()));
        } catch (Exception e) {
            // Any exception, such as a detached activity, is logged and answered with a toast
            // instead of crashing the dialog.
            e.printStackTrace();

            Toast.makeText(getActivity(), "Unable to load balance at this time.", Toast.LENGTH_SHORT).show();

        }
    }

}
