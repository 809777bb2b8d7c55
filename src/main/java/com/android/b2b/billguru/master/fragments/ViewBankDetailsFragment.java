/*
 * Lists the user's saved bank details, filters them locally from a search box and opens the edit
 * screen for a tapped row. onCreateView attaches the adapter and the search listener. onResume
 * fetches the list whenever the fragment comes back into view, if a network is available.
 * fetchTransactions sends the stored credentials, keeps the returned rows and passes them through
 * filterList to the adapter, and the no-data message covers an empty result. Tapping a row packs
 * its fields into a Bundle and navigates to updateBankDetailsFragment.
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
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ViewSchemeLayoutBinding;
import com.android.b2b.billguru.master.adapters.BankDetailsAdapter;
import com.android.b2b.billguru.master.models.BankDetailsModel;
import com.android.b2b.billguru.master.models.BankDetailsResponse;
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

public class ViewBankDetailsFragment extends BaseFragment implements BankDetailsAdapter.ItemSelectListener{

    private ViewSchemeLayoutBinding binding;
    private BankDetailsAdapter mAdapter;

    /**
     * Rows from the last successful response, kept so that searching never triggers a new request.
     */
    private List<BankDetailsModel> transactionHistoryList;
    /**
     * Either the same object as transactionHistoryList or a new list of matches.
     */
    private List<BankDetailsModel> filteredList;

    private static final String TAG = "ViewBankDetails";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ViewSchemeLayoutBinding.inflate(inflater);
        // The fragment is the adapter's selection listener, so row taps come back to
        // onItemSelected.
        mAdapter = new BankDetailsAdapter(this);
        binding.recyclerView.setAdapter(mAdapter);
        searchViewListenerRegister();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isNetworkConnected(getActivity())) {
            fetchTransactions();
        }
    }

    @Override
    public void onItemSelected(BankDetailsModel model) {
        // Navigation needs the activity's nav host, so a tap on a detached fragment does nothing.
        if (getActivity() != null){
            Bundle args = new Bundle();
            // Each field of the tapped row is passed as a string under its own key.
            args.putString("id",model.getId());
            args.putString("bankName",model.getBankname());
            args.putString("accountName",model.getAcountname());
            args.putString("accountNumber",model.getAccountno());
            args.putString("ifscCode",model.getIFSCCode());
            NavController navController = Navigation.findNavController(getActivity(),R.id.nav_host_fragment);
            navController.navigate(R.id.updateBankDetailsFragment,args);
        }
    }

    private void searchViewListenerRegister() {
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
        if(getActivity() == null) return;
        showLoader(true);
        Map<String, String> map = new HashMap<>();
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        // Only the credentials are sent; the request carries no filter or range.
        RetrofitClient.getMasterService().viewBankDetails(map)
                .enqueue(new Callback<BankDetailsResponse>() {
                    @Override
                    public void onResponse(Call<BankDetailsResponse> call, Response<BankDetailsResponse> response) {
                        Log.d(TAG, "onResponse: Code"+response.code());
                        Log.d(TAG, "onResponse: Message"+response.message());
                        if (response.isSuccessful()) {
                            BankDetailsResponse bankResponse = response.body();
                            // Only a status of "1" loads rows; otherwise the remarks appear in a
                            // popup and the no-data message is shown.
                            if (bankResponse.getResponseStatus().equals("1")) {
                                transactionHistoryList = bankResponse.getTransactions();
                                // A null filter shows the full list. An empty or null result shows
                                // the no-data message.
                                filterList(null);
                            } else {
                                showEmptyMessage(true);
                                Utils.showPopUpMessage(getActivity(),null,bankResponse.getRemarks());
                            }
                        } else {
                            showEmptyMessage(true);
                            Utils.showPopUpMessage(getActivity(),null,"Api issue.");
                        }
                        // The loader is hidden after each onResponse branch.
                        showLoader(false);
                    }
                    @Override
                    public void onFailure(Call<BankDetailsResponse> call, Throwable t) {
                        // Network errors and unreadable responses end here, and the throwable's
                        // message is shown.
                        showLoader(false);
                        showEmptyMessage(true);
                        Utils.showPopUpMessage(getActivity(),null,t.getMessage());
                    }
                });
    }

    private void updateAdapter(List<BankDetailsModel> list) {
        // The no-data message is visible exactly when the list is null or empty; the adapter gets
        // the list either way.
        showEmptyMessage((list == null || list.size() == 0));
        mAdapter.updateList(list);
    }

    private void filterList(String text) {
        // Nothing to filter, so the null or empty list goes straight to the adapter.
        if (transactionHistoryList == null || transactionHistoryList.size() == 0) { updateAdapter(transactionHistoryList); return; }
        // Queries of zero or one character show the full list.
        if (TextUtils.isEmpty(text) || text.length() <= 1) {
            filteredList = transactionHistoryList;
        } else {
            filteredList = new ArrayList<>();
            for (int i = 0; i < transactionHistoryList.size(); i++) {
                BankDetailsModel history = transactionHistoryList.get(i);
                // Case-insensitive substring match on account number, account name or bank name; a
                // row is added once even when several fields match.
                if (history.getAccountno().toLowerCase().contains(text.toLowerCase()) ||
                        history.getAcountname().toLowerCase().contains(text.toLowerCase()) ||
                        history.getBankname().toLowerCase().contains(text.toLowerCase()) ) {
                    filteredList.add(history);
                }
            }
        }
        updateAdapter(filteredList);
    }

    private void showLoader(boolean isLoading) {
        // The loader is shown when the request starts and hidden when either callback returns.
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void showEmptyMessage(boolean isEmpty) {
        binding.tvNoData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

}
