/*
 * Shows the retailer's buy-product transactions for a chosen date range, fetched from the server,
 * in a searchable list. init sets the range to yesterday through today and wires the two date
 * buttons. fetchTransactions runs on every onResume that has a network connection and again after
 * each date pick, and stores the reply in statementList. filterList is the single path into the
 * adapter, both for fresh data and for search text, and updateAdapter toggles the no-data message
 * from the list it is given. The progress bar stays visible for the length of each request.
 */
package com.android.b2b.billguru.retailer.services;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.RechargeTransactionLayoutBinding;
import com.android.b2b.billguru.models.BuyProductReportResponse;
import com.android.b2b.billguru.models.ProductReportModel;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.adapter.BuyProductReportAdapter;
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

public class BuyProductReportFragment extends BaseFragment implements BuyProductReportAdapter.ItemSelectListener {
    private static final String TAG = "BuyProductReport";

    private RechargeTransactionLayoutBinding binding;
    /**
     * Full server result for the current date range; null until the first successful fetch.
     */
    private List<ProductReportModel> statementList;
    private BuyProductReportAdapter mAdapter;
    private Date toDate, fromDate;
    /**
     * Either the same list object as statementList when no filter applies, or a new list holding
     * only the matches.
     */
    private List<ProductReportModel> filteredList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the root is handed back to the fragment framework below.
        binding = RechargeTransactionLayoutBinding.inflate(inflater);
        // The adapter is created before init so that init can attach it to the recycler view.
        mAdapter = new BuyProductReportAdapter(this);
        init();
        searchViewListenerRegister();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isNetworkConnected(getActivity()))
            fetchTransactions();
    }

    @Override
    public void onItemClick(int position) { }

    /**
     * Sets the default range: toDate is now and fromDate is one day earlier, both shown on the
     * buttons in "dd MMM yyyy" form.
     */
    private void init() {
        // Each listener passes the field's current Date, and datePicker compares that reference
        // with fromDate and toDate to know which one to replace.
        binding.fromDateBtn.setOnClickListener(view -> datePicker(fromDate));
        binding.toDateBtn.setOnClickListener(view -> datePicker(toDate));
        binding.recyclerView.setAdapter(mAdapter);
        Calendar c = Calendar.getInstance();
        toDate = c.getTime();
        String currentDate = DateFormatterUtils.formateDate(toDate, "dd MMM yyyy");
        binding.toDateBtn.setText(currentDate);
        // Moving the same Calendar back one day gives fromDate the current time of day, exactly
        // one day before toDate.
        c.add(Calendar.DAY_OF_YEAR, -1);
        fromDate = c.getTime();
        currentDate = DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy");
        binding.fromDateBtn.setText(currentDate);
    }

    private void searchViewListenerRegister() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterList(s);
                return true;
            }
        });
    }

    /**
     * Sends the stored user name and password with both dates formatted as "dd MMM yyyy"; the
     * reply replaces statementList and is shown through filterList.
     */
    private void fetchTransactions() {
        if (getActivity() == null)
            return;
        showLoader(true);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        requestMap.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        requestMap.put("FromDate", DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy"));
        requestMap.put("ToDate", DateFormatterUtils.formateDate(toDate, "dd MMM yyyy"));

        RetrofitClient.getRetroFitService().getBuyProductReport(requestMap)
                .enqueue(new Callback<BuyProductReportResponse>() {
                    @Override
                    public void onResponse(Call<BuyProductReportResponse> call, Response<BuyProductReportResponse> response) {
                        Log.d(TAG, "onResponse: Code" + response.code());
                        Log.d(TAG, "onResponse: Message" + response.message());
                        if (response.isSuccessful()) {
                            BuyProductReportResponse reportResponse = response.body();
                            // A status of "1" means data was returned; any other status shows the
                            // server's remarks together with the empty message.
                            if (reportResponse.getResponseStatus().equals("1")) {
                                statementList = reportResponse.getTransactions();
                                // Passing null shows the whole result, because filterList treats
                                // an empty query as no filter.
                                filterList(null);
                            } else {
                                showEmptyMessage(true);
                                Utils.showMessage(getActivity(), reportResponse.getRemarks());
                            }
                        } else {
                            showEmptyMessage(true);
                            Utils.showMessage(getActivity(), "Could not fetch data");
                        }
                        // Reached on every onResponse path, so the loader hides whether or not
                        // data came back.
                        showLoader(false);
                    }

                    @Override
                    public void onFailure(Call<BuyProductReportResponse> call, Throwable t) {
                        showEmptyMessage(true);
                        Utils.showMessage(getActivity(), t.getMessage());
                        showLoader(false);
                    }
                });
    }

    private void updateAdapter(List<ProductReportModel> list) {
        // Null and empty lists both show the no-data message.
        showEmptyMessage(list == null || list.size() == 0);
        mAdapter.updateList(list);
    }

    /**
     * Matches case-insensitive substrings of number, operator name and id. For example, "ab" keeps
     * a row whose id is "XAB1", while a single character such as "a" shows every row.
     */
    private void filterList(String query) {
        // With no data there is nothing to match, so the null or empty list goes straight to the
        // adapter and the empty message appears.
        if (statementList == null || statementList.size() == 0) {
            updateAdapter(statementList);
            return;
        }
        if (TextUtils.isEmpty(query) || query.length() <= 1) {
            this.filteredList = this.statementList;
        } else {
            this.filteredList = new ArrayList<>();
            for (int i = 0; i < statementList.size(); i++) {
                final ProductReportModel statement = statementList.get(i);
                if (statement.getNumber().toLowerCase().contains(query.toLowerCase())
                        || statement.getOperatorname().toLowerCase().contains(query.toLowerCase())
                        || statement.getId().toLowerCase().contains(query.toLowerCase()))
                    filteredList.add(statement);
            }
        }
        updateAdapter(filteredList);
    }

    private void showLoader(boolean show) {
        binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showEmptyMessage(boolean show) {
        binding.tvNoData.setVisibility(show? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a date dialog seeded with the given date. Picking a day updates the matching field and
     * button text, clears the list and fetches again.
     */
    private void datePicker(Date tag) {
        if (getActivity() == null)
            return;
        Calendar c = Calendar.getInstance();
        c.setTime(tag);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                (datePicker, year, month, day) -> {
                    // Only year, month and day change, so the time of day from the original Date
                    // is kept.
                    c.set(year, month, day);
                    if (tag == fromDate) {
                        fromDate = c.getTime();
                        binding.fromDateBtn.setText(DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy"));
                    } else if (tag == toDate) {
                        toDate = c.getTime();
                        binding.toDateBtn.setText(DateFormatterUtils.formateDate(toDate, "dd MMM yyyy"));
                    }
                    // Clearing first stops the old rows from showing while the new range loads.
                    mAdapter.updateList(null);
                    fetchTransactions();
                }, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // Days after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
