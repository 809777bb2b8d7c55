/*
 * Supplies ServerListFragment with the commission-rate screen's pieces. It creates an adapter,
 * wraps the report call and pulls the rows from the reply. Rows then reach the adapter through
 * updateAdapter, which needs createAdapter to have run first.
 */
package com.android.b2b.billguru.retailer.more;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.ServerListFragment;
import com.android.b2b.billguru.retailer.models.CommissionEarned;
import com.android.b2b.billguru.retailer.models.MyCommissionResponse;
import com.android.b2b.billguru.retailer.more.adapter.CommissionEarnedAdapter;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The user's commission rates per operator (UserService/GetCommissionReport).
 */
public class MyCommissionFragment extends ServerListFragment<MyCommissionResponse, CommissionEarned> {
    private CommissionEarnedAdapter mAdapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // The adapter inflates its rows with this context, so this must run while the fragment is
        // attached and getContext is non-null.
        return mAdapter = new CommissionEarnedAdapter(getContext());
    }

    @Override
    protected Call<MyCommissionResponse> fetch(Map<String, String> params) {
        // Returns the call unexecuted, with params passed through as given.
        return RetrofitClient.getRetroFitService().getMyCommissionList(params);
    }

    @Override
    protected List<CommissionEarned> rows(MyCommissionResponse response) {
        // Null when the reply has no "Data". These rows have no Number, so that column shows
        // empty.
        return response.getTransactions();
    }

    @Override
    protected void updateAdapter(List<CommissionEarned> list) {
        mAdapter.updateList(list);
    }
}
