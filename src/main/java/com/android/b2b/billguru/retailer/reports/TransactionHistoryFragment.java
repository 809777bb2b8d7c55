/*
 * Supplies ServerListFragment with the transaction-history screen's adapter, call and row
 * extraction. It also acts as the adapter's click listener: a dispute click looks up the row in
 * the base class's mList and opens the dispute form with that row's id and number.
 */
package com.android.b2b.billguru.retailer.reports;

import android.os.Bundle;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.models.TransactionHistory;
import com.android.b2b.billguru.models.TransactionHistoryResponse;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.ServerListFragment;
import com.android.b2b.billguru.retailer.adapter.TransactionHistoryAdapter;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The user's recharges (RGUSER/GetLastTransaction); a row's dispute button opens the dispute form.
 */
public class TransactionHistoryFragment extends ServerListFragment<TransactionHistoryResponse, TransactionHistory>
        implements TransactionHistoryAdapter.ItemSelectionListener {
    private TransactionHistoryAdapter mAdapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Passes this fragment as the listener, so row clicks arrive in onItemClick.
        return mAdapter = new TransactionHistoryAdapter(getContext(), this);
    }

    @Override
    protected Call<TransactionHistoryResponse> fetch(Map<String, String> params) {
        // Returns the call unexecuted, with params passed through as given.
        return RetrofitClient.getRetroFitService().getTransactionHistory(params);
    }

    @Override
    protected List<TransactionHistory> rows(TransactionHistoryResponse response) {
        return response.getTransactions();
    }

    @Override
    protected void updateAdapter(List<TransactionHistory> list) {
        mAdapter.updateList(list);
    }

    @Override
    public void onItemClick(int position) {
        Bundle args = new Bundle();
        // mList must hold the rows the adapter shows, or the position picks the wrong transaction.
        // The keys "id" and "number" are the ones TransactionDisputeFragmentArgs reads.
        args.putString("id", mList.get(position).getId());
        args.putString("number", mList.get(position).getNumber());
        // Navigates by destination id with the bundle as its arguments.
        Navigation.findNavController(binding.getRoot()).navigate(R.id.transactionDisputeFragment, args);
    }
}
