/*
 * Loads the signed-in user's fund request history from the server each time the screen resumes
 * with a network connection, and lists it in a RecyclerView that the search box filters as the
 * user types. Data flows from fetchTransactions into transactionHistoryList, then through
 * filterList into filteredList, and updateAdapter hands that to the adapter. The search listener
 * feeds typed text into the same filterList path. The progress bar and the "no data" text are
 * switched by two small helpers. The view binding created in onCreateView must exist before
 * onResume starts a fetch, since the callbacks write to it.
 */
package com.android.b2b.billguru.retailer.fragments;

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

public class RetailerFundRequestHistoryFragment extends BaseFragment {
    private static final String TAG = "FundRequestHistory";
    private FundRequestHistoryLayoutBinding binding;
    private FundRequestHistoryAdapter mAdapter;
    /**
     * Full list from the last response with status "1". It stays null until then, and filterList
     * treats null like an empty list.
     */
    private List<FundRequestHistory> transactionHistoryList;
    /**
     * List currently handed to the adapter: either a new filtered list or the very same instance
     * as transactionHistoryList.
     */
    private List<FundRequestHistory> filteredList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FundRequestHistoryLayoutBinding.inflate(inflater);
        mAdapter = new FundRequestHistoryAdapter(getContext());
        binding.recyclerView.setAdapter(mAdapter);
        // The listener is registered before any data arrives; typing before the first response
        // reaches filterList's empty-list branch.
        searchViewListenerRegister();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no connection nothing is requested, so the list keeps whatever the last successful
        // fetch left.
        if (Utils.isNetworkConnected(getActivity())) {
            fetchTransactions();
        }
    }

    private void searchViewListenerRegister() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterList(s);
                return true;
            }
        });
    }

    private void fetchTransactions() {
        // Returns early if the fragment is detached, because the stored credentials are read
        // through the activity.
        if (getActivity() == null)
            return;
        showLoader(true);
        Map<String, String> map = new HashMap<>();
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        Call<FundRequestHistoryResponse> call = RetrofitClient.getRetroFitService().getFundRequestHistory(map);
        call.enqueue(new Callback<FundRequestHistoryResponse>() {
            @Override
            public void onResponse(Call<FundRequestHistoryResponse> call, Response<FundRequestHistoryResponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    FundRequestHistoryResponse responseBody = response.body();
                    // Only the status string "1" counts as success; any other value shows the
                    // server's remarks and the empty message.
                    if (responseBody.getResponseStatus().equals("1")) {
                        transactionHistoryList = responseBody.getTransactions();
                        // A null query shows the whole list, so a refresh displays every row even
                        // if text is still in the search box.
                        filterList(null);
                    } else {
                        showEmptyMessage(true);
                        Utils.showMessage(getActivity(), responseBody.getRemarks());
                    }
                } else {
                    showEmptyMessage(true);
                    Utils.showMessage(getActivity(), "Could not fetch data");
                }
                // The loader is hidden after every response branch; onFailure hides it separately.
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

    private void updateAdapter(List<FundRequestHistory> history) {
        showEmptyMessage(history == null || history.size() == 0);
        mAdapter.updateList(history);
    }

    private void filterList(String query) {
        // With no data, the null or empty list goes straight to updateAdapter, which shows the
        // empty message.
        if (transactionHistoryList == null || transactionHistoryList.size() == 0) {
            updateAdapter(transactionHistoryList);
            return;
        }
        // One-character queries count as no query: "a" shows every row, while "ab" filters.
        if (!TextUtils.isEmpty(query) && query.length() > 1) {
            filteredList = new ArrayList<>();
            for (int i = 0; i < transactionHistoryList.size(); i++) {
                FundRequestHistory history = transactionHistoryList.get(i);
                // A row matches when any of the four fields contains the query, ignoring case; a
                // query "pen" keeps a row whose approved text is "Pending".
                if (history.getUserName().toLowerCase().contains(query.toLowerCase()) ||
                        history.getUserDetails().toLowerCase().contains(query.toLowerCase()) ||
                        history.getApproved().toLowerCase().contains(query.toLowerCase()) ||
                        history.getWallettyp().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(history);
                }
            }
        } else {
            // No copy is made, so the adapter receives the stored list instance itself.
            filteredList = transactionHistoryList;
        }
        updateAdapter(filteredList);
    }

    private void showLoader(boolean state) {
        binding.progressBar.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    private void showEmptyMessage(boolean state) {
        binding.tvNoData.setVisibility(state ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setUp(getActivity());
    }
}
