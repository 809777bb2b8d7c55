/*
 * Lists the commission the user has earned and filters the rows with a text query. onCreateView
 * attaches the adapter and the search listener. If the network is connected, fetchTransactions
 * posts the stored credentials to the commission service; no date range is sent. A successful
 * reply with status "1" fills transactionHistoryList. filterList then derives filteredList from it
 * for each query, and updateAdapter shows the result and toggles the no-data text.
 */
package com.android.b2b.billguru.retailer.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.HistoryLayoutBinding;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.models.CommissionEarned;
import com.android.b2b.billguru.retailer.models.CommissionEarnedResponse;
import com.android.b2b.billguru.retailer.more.adapter.CommissionEarnedAdapter;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommissionEarnedFragment extends BaseFragment {

    private static final String TAG = "CommissionEarnedFrag";
    private HistoryLayoutBinding binding;
    private CommissionEarnedAdapter mAdapter;

    /**
     * transactionHistoryList is the full list from the last successful fetch. filteredList is
     * either that same list object or a new subset built by filterList.
     */
    private List<CommissionEarned> transactionHistoryList;
    private List<CommissionEarned> filteredList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = HistoryLayoutBinding.inflate(inflater);
        mAdapter = new CommissionEarnedAdapter(getContext());

        binding.recyclerView.setAdapter(mAdapter);

        searchViewListenerRegister();

        // Without a connection no request is made, and the list stays empty until the screen is
        // created again.
        if (Utils.isNetworkConnected(getActivity())) {
            fetchTransactions();
        }

        return binding.getRoot();
    }

    private void searchViewListenerRegister() {
        //Setup Listeners
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterList(newText);
                return true;
            }
        });
    }

    private void fetchTransactions() {
        // The credentials are read from AppPreference through the activity, so nothing is fetched
        // while detached.
        if (getActivity() == null){
            return;
        }
        showLoader(true);
        Map<String, String> map = new HashMap<>();
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());

        Call<CommissionEarnedResponse> call =
                RetrofitClient.getRetroFitService().getCommissionEarnedList(map);

        call.enqueue(new Callback<CommissionEarnedResponse>() {
            @Override
            public void onResponse(Call<CommissionEarnedResponse> call,
                                   Response<CommissionEarnedResponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    CommissionEarnedResponse earnedResponse = response.body();
                    // An HTTP success can still carry a failure status. Only "1" loads the list;
                    // otherwise the service's Remarks are shown with the no-data text.
                    if (earnedResponse.getResponseStatus().equals("1")) {
                        transactionHistoryList = earnedResponse.getTransactions();
                        // A null query shows the full list, whatever text is already in the search
                        // box.
                        filterList(null);
                    } else {
                        showEmptyMessage(true);
                        Utils.showMessage(getActivity(), earnedResponse.getRemarks());
                    }
                } else {
                    showEmptyMessage(true);
                    Utils.showMessage(getActivity(), "Could not fetch data");
                }
                // The loader is hidden on both the status branch and the HTTP error branch.
                // onFailure hides it itself.
                showLoader(false);
            }

            @Override
            public void onFailure(Call<CommissionEarnedResponse> call, Throwable t) {
                showLoader(false);
                showEmptyMessage(true);
                Utils.showMessage(getActivity(), t.getMessage());
            }
        });

    }

    /**
     * The no-data text is toggled from the list content, with null counted as empty, and the list
     * is then passed to the adapter.
     */
    private void updateAdapter(List<CommissionEarned> list) {
        showEmptyMessage(list == null || list.size() == 0);
        mAdapter.updateList(list);
    }

    private void filterList(String query) {

        // Nothing fetched yet, or an empty result, is passed straight through so the no-data text
        // appears.
        if (transactionHistoryList == null ||
                transactionHistoryList.size() == 0) {
            updateAdapter(transactionHistoryList);
            return;
        }

        // A one-character query shows every row. From two characters on, a row matches if its
        // number, operator or service type contains the query, ignoring case. For example, "ser"
        // matches service type "Service".
        if (!TextUtils.isEmpty(query) && query.length() > 1) {
            filteredList = new ArrayList<>();
            for (int i = 0; i < transactionHistoryList.size(); i++) {
                CommissionEarned earned = transactionHistoryList.get(i);
                if (earned.getNumber().toLowerCase().contains(query.toLowerCase()) ||
                        earned.getOperator().toLowerCase().contains(query.toLowerCase()) ||
                        earned.getServiceType().toLowerCase().contains(query.toLowerCase())  ) {
                    filteredList.add(earned);
                }
            }
        } else {
            // No copy is made here: filteredList shares the fetched list object.
            filteredList = transactionHistoryList;
        }

        updateAdapter(filteredList);
    }

    private void showLoader(boolean b) {
        binding.progressBar.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void showEmptyMessage(boolean b) {
        binding.tvNoData.setVisibility(b ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setUp(getActivity());
    }
}
