/*
 * Shows a sender's money-transfer history for a date range and lets the user narrow it by search.
 * onCreateView reads the sender id and mobile number from the fragment arguments. init sets the
 * default range and wires the date buttons, then a fetch runs if the network is up. The fetch
 * posts the stored credentials, the mobile number and both dates formatted "dd MMM yyyy", keeps
 * the returned rows in historyList and hands them to the adapter. filterList works from that
 * stored list, and picking either date clears the adapter and fetches again.
 */
package com.android.b2b.billguru.retailer.dmt;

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
import androidx.fragment.app.Fragment;

import com.android.b2b.billguru.databinding.Dmt4HistoryBinding;
import com.android.b2b.billguru.models.DMT4History;
import com.android.b2b.billguru.models.DMT4HistoryModel;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.adapter.DMT4HistoryAdapter;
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

public class DMT4HistoryFragment extends Fragment {

    private static final String TAG = "DMT4HistoryFragment";
    private String mobileNumber, SenderId;
    private DMT4HistoryAdapter mAdapter;
    private Dmt4HistoryBinding binding;
    /**
     * Bounds of the requested range. Each date pick stores a new Date object in one of these
     * fields, and datePicker relies on that to tell the two fields apart by reference.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * Unfiltered rows from the last successful fetch. filterList always starts from this list, so
     * an earlier search never narrows a later one.
     */
    private List<DMT4HistoryModel> historyList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = Dmt4HistoryBinding.inflate(inflater);
        mAdapter = new DMT4HistoryAdapter();

        // If no arguments were set, getArguments() returns null and the exception is caught,
        // leaving both fields null.
        try {
            SenderId = getArguments().getString("senderId");
            mobileNumber = getArguments().getString("mobileNo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // init must run before the fetch, because it sets fromDate and toDate, which the request
        // formats.
        init();
        searchViewListenerRegister();
        // With no connection, no request is made and the list stays empty until the user picks a
        // date.
        if (Utils.isNetworkConnected(getActivity())) {
            fetchDMT4History();
        }

        return binding.getRoot();
    }


    private void init() {
        binding.fromDateBtn.setOnClickListener(view -> datePicker(fromDate));
        binding.toDateBtn.setOnClickListener(view -> datePicker(toDate));

        binding.recyclerView.setAdapter(mAdapter);

        // toDate is the current moment and fromDate is the same time one day earlier, so the
        // default range covers yesterday and today.
        Calendar calendar = Calendar.getInstance();
        toDate = calendar.getTime();
        String formattedDate = DateFormatterUtils.formateDate(toDate, "dd MMM yyyy");
        binding.toDateBtn.setText(formattedDate);

        // add() carries into month and year, so stepping back from the first day of a month or
        // year lands on the last day of the previous one.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        fromDate = calendar.getTime();
        formattedDate = DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy");
        binding.fromDateBtn.setText(formattedDate);
    }


    private void searchViewListenerRegister() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the SearchView's default submit handling in place.
                filterList(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never filters. The list changes only on submit, so clearing the
                // text restores the full list only after an empty submit.
                return true;
            }
        });
    }

    /**
     * Matches case-insensitively against number, operator name or status. Terms shorter than two
     * characters show the full list. For example, "su" keeps a row whose status is "Success".
     */
    private void filterList(final String term) {
        if (historyList == null || historyList.size() == 0) {
            return;
        }
        List<DMT4HistoryModel> list;
        if (!TextUtils.isEmpty(term) && term.length() > 1) {
            list = new ArrayList<>();
            for (int i = 0; i < historyList.size(); i++) {
                DMT4HistoryModel info = historyList.get(i);
                if (info.getNumber().toLowerCase().contains(term.toLowerCase())
                        || info.getOperatorName().toLowerCase().contains(term.toLowerCase())
                        || info.getStatus().toLowerCase().contains(term.toLowerCase())) {
                    list.add(info);
                }
            }
        } else {
            // The stored list itself is passed to the adapter, not a filtered copy.
            list = historyList;
        }
        updateAdapter(list);
    }


    /**
     * Fetch history for the selected date range and show it, or an empty message if none
     */
    private void fetchDMT4History() {
        // Returns when the fragment is detached, because the preferences lookup needs the
        // activity.
        if (getActivity() == null) {
            return;
        }
        showLoader(true);

        Map<String, String> params = new HashMap<>();
        params.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        params.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        params.put("MobileNo", mobileNumber);
        params.put("FromDate", DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy"));
        params.put("ToDate", DateFormatterUtils.formateDate(toDate, "dd MMM yyyy"));
        Call<DMT4History> call =
                RetrofitClient.getRetroFitService().fetchDMT4History(params);
        call.enqueue(new Callback<DMT4History>() {
            @Override
            public void onResponse(Call<DMT4History> call, Response<DMT4History> response) {

                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    DMT4History history = response.body();
                    // A ResponseStatus of "1" means data. Any other value shows the server's
                    // Remarks and the empty message.
                    if (history.getResponseStatus().equals("1")) {
                        // The rows are stored before the adapter is updated so that later searches
                        // filter this response.
                        historyList = history.getData();
                        updateAdapter(historyList);
                    } else {
                        showEmptyMessage(true);
                        Utils.showMessage(getActivity(), history.getRemarks());
                    }
                } else {
                    showEmptyMessage(true);
                    Utils.showMessage(getActivity(), "Could not fetch data");
                }
                // The loader is hidden after every branch of a delivered response.
                showLoader(false);
            }

            @Override
            public void onFailure(Call<DMT4History> call, Throwable t) {

                showLoader(false);
                showEmptyMessage(true);
                Utils.showMessage(getActivity(), t.getMessage());
            }
        });
    }


    private void updateAdapter(List<DMT4HistoryModel> list) {
        // The empty message shows exactly when the list is null or has no rows. A null list is
        // still passed on to the adapter.
        showEmptyMessage(list == null || list.size() == 0);
        mAdapter.updateList(list);
    }


    private void showLoader(boolean isLoader) {
        binding.progressBar.setVisibility(isLoader ? View.VISIBLE : View.GONE);
    }

    private void showEmptyMessage(boolean isEmpty) {
        binding.tvNoData.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a picker preset to `which`, which is the object either fromDate or toDate held when
     * the button was tapped. The chosen day keeps that date's time of day, and days after today
     * can't be selected.
     */
    private void datePicker(final Date which) {
        if (getActivity() == null) {
            return;
        }
        final Calendar c = Calendar.getInstance();

        c.setTime(which);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                (view, year, monthOfYear, dayOfMonth) -> {
                    // set() replaces only year, month and day on the calendar, so the hour and
                    // minute come from `which`.
                    c.set(year, monthOfYear, dayOfMonth);
                    // This is a reference comparison. Because each pick assigns a new Date, the
                    // branch matches the field the dialog was opened for as long as that field
                    // hasn't been replaced in the meantime.
                    if (which == fromDate) {
                        fromDate = c.getTime();
                        String formattedDate = DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy");
                        binding.fromDateBtn.setText(formattedDate);
                    } else if (which == toDate) {
                        toDate = c.getTime();
                        String formattedDate = DateFormatterUtils.formateDate(toDate, "dd MMM yyyy");
                        binding.toDateBtn.setText(formattedDate);
                    }
                    // Old rows are removed before the new request so they don't stay on screen
                    // while it loads. If the fetch fails, the list stays empty.
                    mAdapter.updateList(null);
                    fetchDMT4History();
                },
                c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
