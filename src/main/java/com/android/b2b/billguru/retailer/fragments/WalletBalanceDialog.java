/*
 * Dialog that shows the stored prepaid and utility wallet balances and can refresh them.
 * onCreateView picks which wallet rows to show from the two wallet flags in AppPreference, fills
 * both text views through updateWalletBalance, and wires the refresh and close controls. Refresh
 * calls NetworkApi.fetchWalletBalance and, after a 1.5 second delay, re-reads the balances from
 * AppPreference. New figures therefore appear only if that call has updated the stored values.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.b2b.billguru.BaseDialogFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.utils.AppPreference;

public class WalletBalanceDialog extends BaseDialogFragment {

    private TextView prepaidTv, utilityTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallet_balance_layout, container, false);
        View prepaidWalletRoot = view.findViewById(R.id.prepaid_wallet_root);
        View utilityWalletRoot = view.findViewById(R.id.utility_wallet_root);
        View divider = view.findViewById(R.id.divider);
        prepaidTv = view.findViewById(R.id.prepaid);
        utilityTv = view.findViewById(R.id.utility);

        AppPreference appPreference = AppPreference.getInstance(getActivity());

        // If both flags are set, both rows and the divider between them are shown. If only prepaid
        // is set, the utility row and the divider are hidden. In every other case only the utility
        // row is shown, including when neither flag is set.
        if (appPreference.isPrepaidWallet() && appPreference.isUtilityWallet()) {
            prepaidWalletRoot.setVisibility(View.VISIBLE);
            utilityWalletRoot.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else if (appPreference.isPrepaidWallet()) {
            prepaidWalletRoot.setVisibility(View.VISIBLE);
            utilityWalletRoot.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            utilityWalletRoot.setVisibility(View.VISIBLE);
            prepaidWalletRoot.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        TextView refreshBalance = view.findViewById(R.id.refresh_wallet);
        ImageView closeBtn = view.findViewById(R.id.close_btn);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        // The spinner stays visible for the whole round trip. An error hides it at once; a success
        // hides it only after the delayed re-read.
        refreshBalance.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            NetworkApi.fetchWalletBalance(getActivity(), new NetworkApi.SuccessListener() {
                @Override
                public void onSuccess(String message) {
                    // new Handler() binds to the looper of the thread calling onSuccess. The
                    // balances are read again 1500 ms later.
                    new Handler().postDelayed(() -> {
                        // The dialog may have been closed during the delay.
                        if (getActivity() == null) return;
                        updateWalletBalance();
                        progressBar.setVisibility(View.INVISIBLE);
                    }, 1500);
                }

                @Override
                public void onError(String message) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        });

        closeBtn.setOnClickListener(v -> {
            dismiss();
        });

        // The first fill uses whatever balances are already stored, before any refresh.
        updateWalletBalance();

        return view;
    }

    /**
     * Both text views are filled even when a row is hidden. Each balance is formatted with the
     * entered_amount string resource. Any exception while reading or formatting is printed and
     * replaced by a short toast.
     */
    final void updateWalletBalance() {
        try {
            prepaidTv.setText(String.format(getActivity().getString(R.string.entered_amount), AppPreference.getInstance(getContext()).getMainBalance()));
            utilityTv.setText(String.format(getActivity().getString(R.string.entered_amount), AppPreference.getInstance(getContext()).getMainBalanceTwo()));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Unable to load balance at this time.", Toast.LENGTH_SHORT).show();
        }
    }

}
