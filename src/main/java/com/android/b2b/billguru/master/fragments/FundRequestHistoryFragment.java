/*
 * Shows the user's fund request history in a list that a search box can narrow. Each time the
 * screen resumes with a network available, it refetches the history and keeps the whole result in
 * transactionHistoryList. filterList then passes either the full list or a filtered copy to the
 * adapter through updateAdapter. Typing in the search box reruns the same filter on the last
 * fetched list, so searching sends no new request.
 */
package com.android.b2b.billguru.master.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.FundRequestHistoryLayoutBinding;
import com.android.b2b.billguru.models.FundRequestHistory;
import com.android.b2b.billguru.models.FundRequestHistoryResponse;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.adapter.FundRequestHistoryAdapter;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundRequestHistoryFragment extends BaseFragment {

    private FundRequestHistoryLayoutBinding binding;
    private FundRequestHistoryAdapter mAdapter;
    private static final String TAG = "FundRequestHistory";

    /**
     * transactionHistoryList is the last fetched result and stays null until a fetch succeeds;
     * filteredList is whatever the adapter last received, either that same list object or a new
     * filtered one.
     */
    private List<FundRequestHistory> transactionHistoryList,filteredList;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FundRequestHistoryLayoutBinding.inflate(inflater);
        mAdapter = new FundRequestHistoryAdapter(getContext());
        binding.recyclerView.setAdapter(mAdapter);
        // The listener is active before any data arrives; until the first fetch succeeds, typing
        // just shows the empty message.
        searchViewListenerRegister();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning to the screen refreshes the list; without a
        // network the previous content stays.
        if (Utils.isNetworkConnected(getActivity()))
        fetchTransactions();
    }

    private void searchViewListenerRegister(){
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, and returning true marks the change as handled.
                filterList(newText);
                return true;
            }
        });
    }

    private void fetchTransactions() {
        if (getActivity() == null) return;
        showLoader(true);
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        queryMap.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        RetrofitClient.getRetroFitService().getFundRequestHistory(queryMap)
                .enqueue(new Callback<FundRequestHistoryResponse>() {
                    @Override
                    public void onResponse(Call<FundRequestHistoryResponse> call, Response<FundRequestHistoryResponse> response) {
                        Log.d(TAG, "onResponse: Code" + response.code());
                        Log.d(TAG, "onResponse: Message" + response.message());
                        if (response.isSuccessful()) {
                            FundRequestHistoryResponse responseModel = response.body();
                            // Only "1" is success; any other status shows the empty message and
                            // the server's Remarks text.
                            if (responseModel.getResponseStatus().equals("1")) {
                                transactionHistoryList = responseModel.getTransactions();
                                // A null query skips filtering and shows the whole fetched list;
                                // any text already in the search box is not reapplied here.
                                filterList(null);
                            } else {
                                showEmptyMessage(true);
                                Utils.showMessage(getActivity(), responseModel.getRemarks());
                            }
                        } else {
                            showEmptyMessage(true);
                            Utils.showMessage(getActivity(), "Could not fetch data");
                        }
                        // Runs after every branch of onResponse, so the loader is always hidden
                        // once a response arrives.
                        showLoader(false);
                    }

                    @Override
                    public void onFailure(Call<FundRequestHistoryResponse> call, Throwable t) {
                        showLoader(false);
                        showEmptyMessage(true);
                        Utils.showMessage(getActivity(), t.getMessage());
                    }
                });
    }

    private void updateAdapter(List<FundRequestHistory> transactionList){
        showEmptyMessage(transactionList == null || transactionList.size() == 0);
        mAdapter.updateList(transactionList);
    }

    /**
     * Matching is a case-insensitive substring test on user name, user details, approval status
     * and wallet type. For example, "ab" keeps any record whose user name contains "AB", "Ab" or
     * "ab", while a one-letter query such as "a" shows the full list.
     */
    private void filterList(String queryText){
        // A null or empty fetch result goes to the adapter as is, which turns on the empty
        // message.
        if (transactionHistoryList == null || transactionHistoryList.size() == 0) { updateAdapter(transactionHistoryList); return; }
        if (TextUtils.isEmpty(queryText) || queryText.length()<=1){
            filteredList = this.transactionHistoryList;
        }else {
            filteredList = new ArrayList<>();
            for (int i = 0; i < this.transactionHistoryList.size(); i++) {
                FundRequestHistory transaction = this.transactionHistoryList.get(i);
                if (transaction.getUserName().toLowerCase().contains(queryText.toLowerCase())
                || transaction.getUserDetails().toLowerCase().contains(queryText.toLowerCase())
                        || transaction.getApproved().toLowerCase().contains(queryText.toLowerCase())
                        || transaction.getWallettyp().toLowerCase().contains(queryText.toLowerCase())
                ) {
                    filteredList.add(transaction);
                }
            }
        }
        updateAdapter(filteredList);
    }

    private void showLoader(boolean show) {
        binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown for an empty list and on every error path in fetchTransactions.
     */
    private void showEmptyMessage(boolean show) {
        binding.tvNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setUp(getActivity());
    }
}
