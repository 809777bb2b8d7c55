/*
 * Shows a searchable list of schemes loaded from the master service and opens the update-scheme
 * screen for a tapped row. onCreateView attaches the adapter and search listener, then requests
 * the schemes only when a network is available. A successful response stores the full list and
 * runs filterList(null), which passes the list through updateAdapter to the adapter. Each search
 * keystroke narrows the list by scheme name or user details. Item clicks read from filteredList,
 * so tap positions refer to the rows currently shown.
 */
package com.android.b2b.billguru.master.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.navigation.Navigation;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ViewSchemeLayoutBinding;
import com.android.b2b.billguru.master.adapters.ViewSchemeAdapter;
import com.android.b2b.billguru.master.models.ViewSchemeModel;
import com.android.b2b.billguru.master.models.ViewSchemeResponse;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewSchemeFragment extends BaseFragment implements ViewSchemeAdapter.ItemSelectionListener {
    /**
     * Used only to tag the response code and message logs.
     */
    private static final String TAG = "WalletStatement";
    private ViewSchemeLayoutBinding binding;

    private ViewSchemeAdapter mAdapter;
    /**
     * Full scheme list from the last successful response; null until then. Searches filter this
     * list and never change it.
     */
    private List<ViewSchemeModel> transactionHistoryList;
    /**
     * List last handed to the adapter, which onItemClick indexes by position. Without an active
     * query it is the same object as transactionHistoryList, not a copy.
     */
    private List<ViewSchemeModel> filteredList;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = ViewSchemeLayoutBinding.inflate(inflater);


        //setup recycler view

        mAdapter = new ViewSchemeAdapter(getContext(), this);
        binding.recyclerView.setAdapter(mAdapter);
        // The listener is registered before any data arrives; filterList treats a null full list
        // as empty.
        searchViewListenerRegister();

        // With no connection no request is made, so the adapter stays empty and neither the loader
        // nor the empty message is changed here.
        if (Utils.isNetworkConnected(getActivity()))
            fetchTransactions();

        return binding.getRoot();
    }


    private void searchViewListenerRegister() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already runs on every text change.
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

        // The preference lookups below need an attached activity.
        if (getActivity() == null)
            return;
        showLoader(true);
        Map<String, String> map = new HashMap<>();
        // The stored user name and password are sent as request fields.
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());

        RetrofitClient.getMasterService().viewScheme(map).enqueue(new Callback<ViewSchemeResponse>() {
            @Override
            public void onResponse(@NonNull Call<ViewSchemeResponse> call, @NonNull Response<ViewSchemeResponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    ViewSchemeResponse schemeResponse = response.body();
                    // A status of "1" marks success; any other value shows the server's remarks
                    // and the empty message.
                    if (schemeResponse.getResponseStatus().equals("1")) {
                        transactionHistoryList = schemeResponse.getTransactions();
                        // A null query shows the whole list and lets updateAdapter decide whether
                        // the empty message appears.
                        filterList(null);
                    } else {
                        showEmptyMessage(true);
                        Utils.showMessage(getActivity(), schemeResponse.getRemarks());
                    }
                } else {
                    showEmptyMessage(true);
                    Utils.showMessage(getActivity(), "Could not fetch data");
                }

                // Runs after every branch above, so the loader is hidden whatever the outcome.
                showLoader(false);
            }

            @Override
            public void onFailure(@NonNull Call<ViewSchemeResponse> call, @NonNull Throwable t) {
                showLoader(false);
                showEmptyMessage(true);
                Utils.showMessage(getActivity(), t.getMessage());
            }
        });
    }


    private void updateAdapter(List<ViewSchemeModel> schemeList) {
        // A null or empty list shows the no-data text; for example a query that matches no scheme
        // shows it too.
        showEmptyMessage(schemeList == null || schemeList.size() == 0);
        mAdapter.updateList(schemeList);
    }

    private void filterList(String query) {
        // With nothing loaded there is nothing to match, so the null or empty list goes straight
        // to the adapter.
        if (transactionHistoryList == null || transactionHistoryList.size() == 0) {
            updateAdapter(transactionHistoryList);
            return;
        }
        // Queries shorter than two characters count as no filter: "a" shows every scheme, while
        // "ab" keeps only rows whose lower-cased scheme name or user details contain "ab".
        if (!TextUtils.isEmpty(query) && query.length() > 1) {
            filteredList = new ArrayList<>();
            for (int i = 0; i < transactionHistoryList.size(); i++) {
                ViewSchemeModel model = transactionHistoryList.get(i);
                if (model.getSchemename().toLowerCase().contains(query.toLowerCase())
                        || model.getUserDetails().toLowerCase().contains(query.toLowerCase()))
                    filteredList.add(model);
            }
        } else {
            filteredList = transactionHistoryList;
        }
        updateAdapter(filteredList);
    }

    private void showLoader(boolean isVisible) {
        binding.progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void showEmptyMessage(boolean isVisible) {
        binding.tvNoData.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // The position comes from the adapter, which was last given filteredList, so the same
        // index picks the tapped scheme.
        bundle.putString("schemeId", filteredList.get(position).getId());
        bundle.putString("schemeName", filteredList.get(position).getSchemename());
        bundle.putString("schemeDesc", filteredList.get(position).getSchemedesc());
        // Navigation is skipped when the fragment is detached.
        if (getActivity() != null)
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.update_scheme_fragment, bundle);
    }
}
