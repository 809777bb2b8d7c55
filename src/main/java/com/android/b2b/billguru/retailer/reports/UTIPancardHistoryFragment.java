/*
 * Supplies ServerListFragment with the UTI PAN history screen's adapter, call and row extraction.
 * Rows reach the adapter through updateAdapter after createAdapter has set mAdapter.
 */
package com.android.b2b.billguru.retailer.reports;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.models.UTIPanCardHistory;
import com.android.b2b.billguru.models.UTIPanCardHistoryResponse;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.ServerListFragment;
import com.android.b2b.billguru.retailer.adapter.UtiPanCardHistoryAdapter;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The user's UTI PAN card requests (UTI/GetUTIReqAcpthistory).
 */
public class UTIPancardHistoryFragment extends ServerListFragment<UTIPanCardHistoryResponse, UTIPanCardHistory> {
    private UtiPanCardHistoryAdapter mAdapter;

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // No listener is given to the adapter here.
        return mAdapter = new UtiPanCardHistoryAdapter(getContext(), null);
    }

    @Override
    protected Call<UTIPanCardHistoryResponse> fetch(Map<String, String> params) {
        return RetrofitClient.getRetroFitService().getUtiPanCardHistory(params);
    }

    @Override
    protected List<UTIPanCardHistory> rows(UTIPanCardHistoryResponse response) {
        // Null when the reply has no list.
        return response.getTransactions();
    }

    @Override
    protected void updateAdapter(List<UTIPanCardHistory> list) {
        mAdapter.updateList(list);
    }
}
