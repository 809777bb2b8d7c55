/*
 * Shows the utility wallet statement for a date range and lets the user narrow the loaded rows
 * with a search box. init sets the default range, labels the two date buttons and attaches the
 * adapter. onCreateView then fetches once if a network is available. fetchTransactions posts the
 * stored credentials and both dates formatted as "dd MMM yyyy" through Retrofit, stores the
 * returned rows in transactionHistoryList and passes them through filterList to the adapter.
 * Picking a date in either dialog replaces that end of the range, clears the current rows and
 * fetches again, while search text only filters the last fetched list locally.
 */
package com.android.b2b.billguru.master.fragments;

import android.app.DatePickerDialog;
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
import com.android.b2b.billguru.databinding.RechargeTransactionLayoutBinding;
import com.android.b2b.billguru.master.adapters.WalletStatementAdapter;
import com.android.b2b.billguru.master.models.WalletStatement;
import com.android.b2b.billguru.master.models.WalletStatementResponse;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.DateFormatterUtils;
import com.android.b2b.billguru.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UtilityWalletStatementFragment extends BaseFragment implements WalletStatementAdapter.ItemSelectionListener {
    private RechargeTransactionLayoutBinding binding;
    private WalletStatementAdapter mAdapter;

    /**
     * The two ends of the range. datePicker tells them apart by reference, and each edit assigns a
     * new Date from Calendar.getTime.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Last fetched rows. It is null until the first successful response and again after a date
     * change, and filterList always reads from it.
     */
    private List<WalletStatement> transactionHistoryList;
    /**
     * Either the same list object as transactionHistoryList (for a short or empty query) or a new
     * list holding only the matches.
     */
    private List<WalletStatement> filteredList;
    private static final String TAG = "WalletStatement";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = RechargeTransactionLayoutBinding.inflate(inflater);
        mAdapter = new WalletStatementAdapter(getContext(), this);
        // init must run before fetchTransactions because it sets fromDate and toDate, which the
        // request formats.
        init();
        searchViewListenerRegister();
        // Without a network nothing is requested and the list stays empty.
        if (Utils.isNetworkConnected(getActivity())) {
            fetchTransactions();
        }
        return binding.getRoot();
    }

    private void init(){
        // The lambdas read the field at click time, so the picker opens on the current value of
        // that end.
        binding.fromDateBtn.setOnClickListener(v -> datePicker(fromDate));
        binding.toDateBtn.setOnClickListener(v -> datePicker(toDate));
        binding.recyclerView.setAdapter(mAdapter);
        Calendar calendar = Calendar.getInstance();
        toDate = calendar.getTime();
        String date = DateFormatterUtils.formateDate(toDate, "dd MMM yyyy");
        binding.toDateBtn.setText(date);
        // Default range starts one day before today
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        fromDate = calendar.getTime();
        date = DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy");
        binding.fromDateBtn.setText(date);
    }

    private void searchViewListenerRegister() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters the in-memory list on every keystroke; no new request is made.
                filterList(newText);
                return true;
            }
        });
    }

    private void fetchTransactions(){
        // The preferences lookup and the message calls need an activity, so a detached fragment
        // skips the request.
        if(getActivity() == null) return;
        showLoader(true);
        Map<String, String> map = new HashMap<>();
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        // Both dates are sent in the same format that is shown on the buttons.
        map.put("FromDate", DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy"));
        map.put("ToDate", DateFormatterUtils.formateDate(toDate, "dd MMM yyyy"));
        // enqueue runs the call in the background, and Retrofit on Android delivers the callbacks
        // on the main thread, so they can touch the views.
        RetrofitClient.getMasterService().getUtilityWalletStatement(map)
                .enqueue(new Callback<WalletStatementResponse>() {
                    @Override
                    public void onResponse(Call<WalletStatementResponse> call, Response<WalletStatementResponse> response) {
                        Log.d(TAG, "onResponse: Code"+response.code());
                        Log.d(TAG, "onResponse: Message"+response.message());
                        if (response.isSuccessful()) {
                            WalletStatementResponse walletResponse = response.body();
                            // Only a status of "1" loads rows; any other value shows the no-data
                            // message and the server's remarks.
                            if (walletResponse.getResponseStatus().equals("1")) {
                                transactionHistoryList = walletResponse.getTransactions();
                                // Passing null shows the whole list and drops any search text that
                                // is still in the box. An empty or null result shows the no-data
                                // message.
                                filterList(null);
                            } else {
                                showEmptyMessage(true);
                                Utils.showMessage(getActivity(), walletResponse.getRemarks());
                            }
                        } else {
                            showEmptyMessage(true);
                            Utils.showMessage(getActivity(), "Could not fetch data");
                        }
                        // The loader is hidden after either branch.
                        showLoader(false);
                    }
                    @Override
                    public void onFailure(Call<WalletStatementResponse> call, Throwable t) {
                        showLoader(false);
                        showEmptyMessage(true);
                        Utils.showMessage(getActivity(), t.getMessage());
                    }
                });
    }

    private void updateAdapter(List<WalletStatement> list) {
        // Shows the no-data message for a null or empty list and hides it otherwise; the adapter
        // receives the same list, including null.
        showEmptyMessage((list == null || list.size() == 0));
        mAdapter.updateList(list);
    }

    private void filterList(String text) {
        // With no rows there is nothing to filter, so the null or empty list goes straight to the
        // adapter.
        if (transactionHistoryList == null || transactionHistoryList.size() == 0) { updateAdapter(transactionHistoryList); return; }
        // A query of zero or one character shows every row; for example "a" lists everything,
        // while "ab" filters.
        if (TextUtils.isEmpty(text) || text.length() <= 1) {
            filteredList = transactionHistoryList;
        } else {
            filteredList = new ArrayList<>();
            for (int i = 0; i < transactionHistoryList.size(); i++) {
                WalletStatement history = transactionHistoryList.get(i);
                // Case-insensitive substring match on getUserId, getTrans_Type or getCr_Dr_Type.
                // The checks are joined by ||, so a row is added once even when several fields
                // match.
                if (history.getUserId().toLowerCase().contains(text.toLowerCase()) ||
                        history.getTrans_Type().toLowerCase().contains(text.toLowerCase()) ||
                        history.getCr_Dr_Type().toLowerCase().contains(text.toLowerCase()) ) {
                    filteredList.add(history);
                }
            }
        }
        updateAdapter(filteredList);
    }

    private void showLoader(boolean isLoading) {
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void showEmptyMessage(boolean isEmpty) {
        binding.tvNoData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a date dialog on selectedDate; the chosen day replaces whichever range end
     * selectedDate refers to, and the list is then reloaded.
     */
    private void datePicker(Date selectedDate) {
        if (getActivity() == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                (datePicker, year, month, dayOfMonth) -> {
                    // set changes only the year, month and day, so the time of day from
                    // selectedDate is kept.
                    calendar.set(year, month, dayOfMonth);
                    // Identity check tells which of the two range ends was being edited
                    if (selectedDate == fromDate) {
                        fromDate = calendar.getTime();
                        binding.fromDateBtn.setText(DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy"));
                    } else if (selectedDate == toDate) {
                        toDate = calendar.getTime();
                        binding.toDateBtn.setText(DateFormatterUtils.formateDate(toDate, "dd MMM yyyy"));
                    }
                    // Drops the old range's rows so they are not shown while the new range loads,
                    // nor searched if it fails.
                    transactionHistoryList = null;
                    mAdapter.updateList(null);
                    fetchTransactions();
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Days after today cannot be picked in either dialog.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Row taps are accepted and ignored.
     */
    @Override
    public void onItemClick(int position) {
    }
}
