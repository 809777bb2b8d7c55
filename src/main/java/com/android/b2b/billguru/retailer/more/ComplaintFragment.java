/*
 * Supplies ServerListFragment with the complaint screen's pieces. It creates an adapter, wraps the
 * dispute-list call and pulls the rows out of the reply. Rows then reach the adapter through
 * updateAdapter, which needs createAdapter to have run first.
 */
package com.android.b2b.billguru.retailer.more;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.ServerListFragment;
import com.android.b2b.billguru.retailer.models.Complaint;
import com.android.b2b.billguru.retailer.models.ComplaintHistoryResponse;
import com.android.b2b.billguru.retailer.more.adapter.ComplaintAdapter;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The disputes the user raised (RGUSER/GetDisputeTransaction).
 */
public class ComplaintFragment extends ServerListFragment<ComplaintHistoryResponse, Complaint> {
    private ComplaintAdapter mAdapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // The assignment keeps a typed reference so updateAdapter can call updateList. mAdapter
        // stays null until this runs.
        return mAdapter = new ComplaintAdapter();
    }

    @Override
    protected Call<ComplaintHistoryResponse> fetch(Map<String, String> params) {
        // Returns the call unexecuted, with params passed through as given.
        return RetrofitClient.getRetroFitService().getComplaintList(params);
    }

    @Override
    protected List<Complaint> rows(ComplaintHistoryResponse response) {
        // Null when the reply has no "Data".
        return response.getTransactions();
    }

    @Override
    protected void updateAdapter(List<Complaint> list) {
        // Throws if called before createAdapter has set mAdapter.
        mAdapter.updateList(list);
    }
}
