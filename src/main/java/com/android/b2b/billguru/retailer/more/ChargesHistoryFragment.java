/*
 * Lists the user's charges between two dates and filters the rows with a text query. init sets the
 * default range from yesterday to today and wires the date buttons. A first fetch runs if the
 * network is connected. fetchTransactions posts the stored credentials and the range to the
 * charges-history service and keeps the returned list in transactionHistoryList. filterList
 * derives filteredList from it for the current query and passes the result to the adapter through
 * updateAdapter. Picking either date clears the shown rows and fetches again.
 */
package com.android.b2b.billguru.retailer.more;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.DateFilterHistoryLayoutBinding;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.models.ChargesHistory;
import com.android.b2b.billguru.retailer.models.ChargesHistoryResponse;
import com.android.b2b.billguru.retailer.more.adapter.ChargesHistoryAdapter;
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

public class ChargesHistoryFragment extends BaseFragment {

    private static final String TAG = "ChargesHistory";

    private DateFilterHistoryLayoutBinding binding;
    private ChargesHistoryAdapter mAdapter;

    /**
     * transactionHistoryList is the full list from the last successful fetch. filteredList is
     * either that same list object or a new subset of it.
     */
    private List<ChargesHistory> transactionHistoryList;
    private List<ChargesHistory> filteredList;

    /**
     * These are the bounds of the requested range. datePicker compares its argument with them by
     * reference to tell which bound the user is editing.
     */
    private Date fromDate;
    private Date toDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DateFilterHistoryLayoutBinding.inflate(inflater);
        mAdapter = new ChargesHistoryAdapter();

        init();

        searchViewListenerRegister();

        if (Utils.isNetworkConnected(getActivity())) {
            fetchTransactions();
        }

        return binding.getRoot();
    }

    private void init() {
        binding.fromDateBtn.setOnClickListener(v -> {
            datePicker(fromDate);
        });

        binding.toDateBtn.setOnClickListener(v -> {
            datePicker(toDate);
        });

        binding.recyclerView.setAdapter(mAdapter);

        // Today becomes toDate. The same Calendar is then moved back one day for fromDate, so if
        // today is the 15th the range runs from the 14th to the 15th.
        Calendar now = Calendar.getInstance();
        toDate = now.getTime();
        // The dd MMM yyyy pattern is used for both the button labels and the request fields, so
        // both show the same text.
        String format = DateFormatterUtils.formateDate(toDate, "dd MMM yyyy");
        binding.toDateBtn.setText(format);

        now.add(Calendar.DAY_OF_YEAR, -1);
        fromDate = now.getTime();
        String format1 = DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy");
        binding.fromDateBtn.setText(format1);

    }

    private void searchViewListenerRegister() {
        //Setup Listeners
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets the SearchView handle submit itself. Filtering already
                // happens on each text change.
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
        // Credentials come from AppPreference, which needs the activity, so nothing is fetched
        // while detached.
        if (getActivity() == null) {
            return;
        }
        showLoader(true);
        Map<String, String> map = new HashMap<>();
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        // Both bounds are sent as dd MMM yyyy text, exactly as shown on the buttons.
        map.put("FromDate", DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy"));
        map.put("ToDate", DateFormatterUtils.formateDate(toDate, "dd MMM yyyy"));

        Call<ChargesHistoryResponse> call =
                RetrofitClient.getRetroFitService().getChargesHistoryList(map);

        call.enqueue(new Callback<ChargesHistoryResponse>() {
            @Override
            public void onResponse(Call<ChargesHistoryResponse> call,
                                   Response<ChargesHistoryResponse> response) {

                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    ChargesHistoryResponse chargesHistoryResponse = response.body();
                    // A successful HTTP reply can still report failure. Only a ResponseStatus of
                    // "1" loads the list; any other status shows the service's Remarks.
                    // filterList(null) shows the whole list, not a filtered view for the text
                    // already in the search box.
                    if (chargesHistoryResponse.getResponseStatus().equals("1")) {
                        transactionHistoryList = chargesHistoryResponse.getTransactions();
                        filterList(null);
                    } else {
                        showEmptyMessage(true);
                        Utils.showMessage(getActivity(), chargesHistoryResponse.getRemarks());
                    }
                } else {
                    showEmptyMessage(true);
                    Utils.showMessage(getActivity(), "Could not fetch data");
                }
                // The loader is hidden after both the status branch and the HTTP error branch.
                showLoader(false);
            }

            @Override
            public void onFailure(Call<ChargesHistoryResponse> call, Throwable t) {
                showLoader(false);
                showEmptyMessage(true);
                Utils.showMessage(getActivity(), t.getMessage());
            }
        });

    }

    private void updateAdapter(List<ChargesHistory> list) {
        // The no-data text shows when the list is null or empty and is hidden otherwise. The list
        // is then passed to the adapter as it is.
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

        // A one-character query is treated like an empty one and shows every row. From two
        // characters on, a row matches if its number, operator name or id contains the query,
        // ignoring case. For example, "12" matches number "9812345".
        if (!TextUtils.isEmpty(query) && query.length() > 1) {
            filteredList = new ArrayList<>();
            for (int i = 0; i < transactionHistoryList.size(); i++) {
                ChargesHistory history = transactionHistoryList.get(i);
                if (history.getNumber().toLowerCase().contains(query.toLowerCase()) ||
                        history.getOperatorname().toLowerCase().contains(query.toLowerCase()) ||
                        history.getId().toLowerCase().contains(query.toLowerCase())) {
                    filteredList.add(history);
                }
            }
        } else {
            // No copy is made here: filteredList and transactionHistoryList become the same list
            // object.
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

    /**
     * Opens a picker preset to the given bound. The picker's maximum date is set to now, so future
     * days cannot be chosen.
     */
    private void datePicker(Date date) {
        if (getActivity() == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                (view, year, month, dayOfMonth) -> {
                    // The Calendar started from the chosen bound, so only year, month and day
                    // change. The time of day carries over.
                    calendar.set(year, month, dayOfMonth);
                    // Reference comparison: date is whichever field object was passed in when the
                    // picker opened.
                    if (date == fromDate) {
                        fromDate = calendar.getTime();
                        String strDate = DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy");
                        binding.fromDateBtn.setText(strDate);
                    } else if (date == toDate) {
                        toDate = calendar.getTime();
                        String strDate = DateFormatterUtils.formateDate(toDate, "dd MMM yyyy");
                        binding.toDateBtn.setText(strDate);
                    }
                    // The shown rows are cleared before refetching, so old results are not shown
                    // under the new range while loading. Any confirmed pick triggers a fetch.
                    mAdapter.updateList(null);
                    fetchTransactions();
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
