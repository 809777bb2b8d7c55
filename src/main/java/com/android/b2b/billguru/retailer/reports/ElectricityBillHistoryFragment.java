/*
 * Lists electricity bill payments for a chosen date range and lets the user narrow them with a
 * search box. onCreateView builds the adapter, sets the default range from one day ago to now,
 * registers the search listener and, when a network is available, requests the history. The
 * response fills transactionHistoryList, and a fetched list reaches the adapter only through
 * filterList, which picks the full or filtered list and hands it to updateAdapter. Picking a new
 * date on either button clears the rows and fetches again with the updated range.
 */
package com.android.b2b.billguru.retailer.reports;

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
import com.android.b2b.billguru.databinding.ElectricityHistoryLayoutBinding;
import com.android.b2b.billguru.models.ElectricityHistory;
import com.android.b2b.billguru.models.ElectricityHistoryResponse;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.adapter.ElectricityBillHistoryAdapter;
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

public class ElectricityBillHistoryFragment extends BaseFragment implements
        ElectricityBillHistoryAdapter.ItemSelectionListener {
    private static final String TAG = "ElectricityHistory";

    private ElectricityHistoryLayoutBinding binding;
    private ElectricityBillHistoryAdapter mAdapter;
    /**
     * Bounds of the requested range. They are sent as day-precision strings, and datePicker also
     * uses them, by object identity, to tell which button opened the dialog.
     */
    private Date fromDate, toDate;
    /**
     * Last fetched rows; filteredList is either this same list or a new subset of it.
     */
    private List<ElectricityHistory> transactionHistoryList;
    private List<ElectricityHistory> filteredList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ElectricityHistoryLayoutBinding.inflate(inflater);
        mAdapter = new ElectricityBillHistoryAdapter(getContext(), this);
        // init must run before fetching, because fetchTransactions formats fromDate and toDate,
        // which init sets.
        init();

        searchViewListenerRegister();
        if (Utils.isNetworkConnected(getActivity())) {
            fetchTransactions();
        }
        return binding.getRoot();
    }

    private void init() {
        binding.fromDateBtn.setOnClickListener(view -> datePicker(fromDate));
        binding.toDateBtn.setOnClickListener(view -> datePicker(toDate));
        binding.recyclerView.setAdapter(mAdapter);
        Calendar calendar = Calendar.getInstance();
        toDate = calendar.getTime();
        String formattedDate = DateFormatterUtils.formateDate(toDate, "dd MMM yyyy");
        binding.toDateBtn.setText(formattedDate);

        // Moves back one day from the same moment, so the default range covers the last 24 hours,
        // with both bounds shown only as day, month and year.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        fromDate = calendar.getTime();
        formattedDate = DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy");
        binding.fromDateBtn.setText(formattedDate);
    }

    private void searchViewListenerRegister() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke. Submitting does nothing extra and returns false, so
                // the SearchView's default submit handling runs.
                filterList(newText);

                return true;
            }
        });
    }

    private void fetchTransactions() {
        if (getActivity() == null) return;
        showLoader(true);
        Map<String, String> params = new HashMap<>();
        params.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        params.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        // Both bounds use the same "dd MMM yyyy" pattern shown on the buttons, so the time of day
        // is dropped from the request.
        params.put("FromDate", DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy"));
        params.put("ToDate", DateFormatterUtils.formateDate(toDate, "dd MMM yyyy"));
        Call<ElectricityHistoryResponse> call = RetrofitClient.getRetroFitService()
                .getElectricityBillHistory(params);
        call.enqueue(new Callback<ElectricityHistoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<ElectricityHistoryResponse> call, @NonNull Response<ElectricityHistoryResponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    ElectricityHistoryResponse res = response.body();
                    // Status "1" marks success. The rows are then shown unfiltered, even if the
                    // search box already holds text.
                    if (res.getResponseStatus().equals("1")) {
                        transactionHistoryList = res.getTransactions();
                        filterList(null);
                    } else {
                        showEmptyMessage(true);
                        Utils.showMessage(getActivity(), res.getRemarks());
                    }
                } else {
                    showEmptyMessage(true);
                    Utils.showMessage(getActivity(), "Could not fetch data");
                }
                // Reached after every HTTP answer, successful or not, so the loader is hidden on
                // both branches.
                showLoader(false);
            }

            @Override
            public void onFailure(@NonNull Call<ElectricityHistoryResponse> call, @NonNull Throwable t) {
                showLoader(false);
                showEmptyMessage(true);
                Utils.showMessage(getActivity(), t.getMessage());
            }
        });
    }

    private void updateAdapter(List<ElectricityHistory> list) {
        showEmptyMessage(list == null || list.size() == 0);
        mAdapter.updateList(list);
    }

    private void filterList(String filterString) {
        // With no rows, skips filtering and passes the null or empty list on, so the no-data
        // message appears.
        if (transactionHistoryList == null || transactionHistoryList.size() == 0) {
            updateAdapter(transactionHistoryList);
            return;
        }
        // Queries shorter than two characters show everything: "" and "a" keep the full list,
        // while "ab" filters.
        if (TextUtils.isEmpty(filterString) || filterString.length() <= 1) {
            filteredList = transactionHistoryList;
        } else {
            filteredList = new ArrayList<>();
            for (int i = 0; i < transactionHistoryList.size(); ++i) {
                ElectricityHistory item = transactionHistoryList.get(i);
                // Case-insensitive substring match on number, user id or status. For the query
                // "PA", an item whose status is "Paid" matches.
                if (item.getNumber().toLowerCase().contains(filterString.toLowerCase()) ||
                        item.getUserId().toLowerCase().contains(filterString.toLowerCase()) ||
                        item.getStatus().toLowerCase().contains(filterString.toLowerCase())) {
                    filteredList.add(item);
                }
            }
        }

        updateAdapter(filteredList);
    }

    private void showLoader(boolean showLoader) {
        binding.progressBar.setVisibility(showLoader ? View.VISIBLE : View.GONE);
    }

    private void showEmptyMessage(boolean show) {
        binding.tvNoData.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void datePicker(Date date) {
        if (getActivity() == null) return;
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(getActivity(), (view, year, monthOfYear, dayOfMonth) -> {
                    // c keeps the time of day of the date passed in; only year, month and day
                    // change when the user picks.
                    c.set(year, monthOfYear, dayOfMonth);
                    // Compares references. The lambda holds the Date object passed when the button
                    // was clicked, so identity with a field tells which bound the dialog was
                    // opened for.
                    if (date == fromDate) {
                        fromDate = c.getTime();
                        binding.fromDateBtn.setText(DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy"));
                    } else if (date == toDate) {
                        toDate = c.getTime();
                        binding.toDateBtn.setText(DateFormatterUtils.formateDate(toDate, "dd MMM yyyy"));
                    }
                    // Clears the rows before the new request so old results are not shown for the
                    // new range.
                    mAdapter.updateList(null);
                    fetchTransactions();
                }, mYear, mMonth, mDay);
        // Days after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setUp(getActivity());
    }
}
