/*
 * Lists money-transfer history for a date range and lets the user narrow the loaded rows by text.
 * On view creation init sets the range to yesterday through today, then fetchDMT7History posts the
 * stored credentials and formatted dates and keeps the returned rows in historyList. Picking
 * either date replaces that bound and fetches again, while submitting a search filters historyList
 * in memory without a new request. updateAdapter pushes rows to the adapter and toggles the
 * no-data label together.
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

public class DMT7HistoryFragment extends Fragment {

    private static final String TAG = "DMT7HistoryFragment";
    /**
     * Both bounds are set in init. Each picker callback replaces the field with a new Date object,
     * and the identity check in datePicker relies on that.
     */
    private Date fromDate, toDate;
    /**
     * Rows from the last successful fetch; filterList builds its subsets from this list.
     */
    private List<DMT4HistoryModel> historyList;
    private Dmt4HistoryBinding binding;
    private DMT4HistoryAdapter mAdapter;
    private String SenderId, mobileNumber;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Dmt4HistoryBinding.inflate(inflater);
        mAdapter = new DMT4HistoryAdapter();
        // Missing arguments throw here and are caught, leaving both ids null instead of failing
        // view creation.
        try {
            SenderId = getArguments().getString("senderId");
            mobileNumber = getArguments().getString("mobileNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
        searchViewListenerRegister();

        // Without a connection nothing is requested, so the list stays empty and neither the
        // loader nor the no-data label is shown.
        if (Utils.isNetworkConnected(getActivity()))
            fetchDMT7History();

        return binding.getRoot();
    }

    private void init() {
        // The lambdas read the field at click time, so the picker gets the Date currently held
        // rather than the one set at startup.
        binding.fromDateBtn.setOnClickListener(view -> datePicker(fromDate));
        binding.toDateBtn.setOnClickListener(view -> datePicker(toDate));
        binding.recyclerView.setAdapter(mAdapter);
        Calendar calendar = Calendar.getInstance();
        toDate = calendar.getTime();
        String date = DateFormatterUtils.formateDate(toDate, "dd MMM yyyy");
        binding.toDateBtn.setText(date);
        // Stepping back one day gives the default range of yesterday to today, both shown as day,
        // short month name and four-digit year.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        fromDate = calendar.getTime();
        date = DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy");
        binding.fromDateBtn.setText(date);
    }

    private void searchViewListenerRegister() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                filterList(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
    }

    private void filterList(String newText) {

        // There is nothing to filter before the first successful fetch.
        if (historyList == null || historyList.size() == 0) return;

        List<DMT4HistoryModel> filteredList;

        // A query of zero or one character restores the full list. For example, "a" shows
        // everything, while "ab" keeps rows whose number, operator name or status contains "ab",
        // ignoring case.
        if (!TextUtils.isEmpty(newText) && newText.length() > 1) {
            filteredList = new ArrayList<>();
            for (int i = 0; i < historyList.size(); i++) {
                DMT4HistoryModel model = historyList.get(i);
                if ((model.getNumber().toLowerCase().contains(newText.toLowerCase()))
                        || model.getOperatorName().toLowerCase().contains(newText.toLowerCase())
                        || model.getStatus().toLowerCase().contains(newText.toLowerCase()))
                    filteredList.add(model);
            }

        } else
            filteredList = historyList;

        updateAdapter(filteredList);
    }

    private void fetchDMT7History() {
        if (getActivity() == null) return;
        showLoader(true);
        Map<String, String> map = new HashMap<>();
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        map.put("FromDate", DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy"));
        map.put("ToDate", DateFormatterUtils.formateDate(toDate, "dd MMM yyyy"));

        RetrofitClient.getRetroFitService().fetchDmt7History(map).enqueue(new Callback<DMT4History>() {
            @Override
            public void onResponse(Call<DMT4History> call, Response<DMT4History> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    DMT4History historyResponse = response.body();
                    // Status "1" marks success. Any other value shows the server's remarks and the
                    // no-data label, and historyList keeps the rows from an earlier fetch.
                    if (historyResponse.getResponseStatus().equals("1")) {
                        historyList = historyResponse.getData();
                        updateAdapter(historyList);
                    } else {
                        showEmptyMessage(true);
                        Utils.showMessage(getActivity(), historyResponse.getRemarks());
                    }
                } else {
                    showEmptyMessage(true);
                    Utils.showPopUpMessage(getActivity(), null, "Api response issue.");
                }

                // Placed after both branches so the loader hides on success and on server-side
                // errors alike; onFailure hides it separately.
                showLoader(false);
            }

            @Override
            public void onFailure(Call<DMT4History> call, Throwable t) {
                showLoader(false);
                showEmptyMessage(true);
                Utils.showPopUpMessage(getActivity(), null, "Check your internet or restart app. " + t.getMessage());
            }
        });
    }

    private void updateAdapter(List<DMT4HistoryModel> list) {
        // A null or empty list shows the no-data label; the adapter still receives the list as
        // given.
        boolean emptyListMessage = list == null || list.size() == 0;
        showEmptyMessage(emptyListMessage);
        mAdapter.updateList(list);
    }

    private void showLoader(boolean status) {
        binding.progressBar.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    private void showEmptyMessage(boolean status) {
        binding.tvNoData.setVisibility(status ? View.VISIBLE : View.GONE);
    }

    private void datePicker(Date whichDate) {

        if (getActivity() == null)
            return;

        Calendar date = Calendar.getInstance();
        // The dialog opens on the bound being edited, and the time of day from that Date is kept
        // when the new day is set.
        date.setTime(whichDate);
        DatePickerDialog picker = new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
            date.set(year, month, dayOfMonth);
            String formattedDate;
            String pattern = "dd MMM yyyy";

            // Compared by reference: the Date passed in is the exact object held by the field
            // whose button was clicked, so this selects which bound to replace.
            if (whichDate == fromDate) {
                fromDate = date.getTime();
                formattedDate = DateFormatterUtils.formateDate(fromDate, pattern);
                binding.fromDateBtn.setText(formattedDate);
            } else if (whichDate == toDate) {
                toDate = date.getTime();
                formattedDate = DateFormatterUtils.formateDate(toDate, pattern);
                binding.toDateBtn.setText(formattedDate);
            }
            // Old rows are cleared before the new request so they are not shown under the new
            // range while it loads.
            mAdapter.updateList(null);
            fetchDMT7History();
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        // Days after today cannot be picked for either bound.
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
    }
}
