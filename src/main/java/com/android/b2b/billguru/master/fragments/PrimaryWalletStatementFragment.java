/*
 * Shows the primary wallet statement for a date range, which defaults to yesterday through today.
 * The rows are fetched with Retrofit, using the stored user name and password plus both dates in
 * "dd MMM yyyy" form. The fetched rows are kept in transactionHistoryList. filterList derives the
 * visible rows from the search text, and updateAdapter passes them to the adapter and toggles the
 * no-data message. Tapping a date button opens a picker; confirming a date replaces that end of
 * the range, drops the loaded rows and fetches again. The first fetch happens only if the network
 * is connected when the view is created.
 */
package com.android.b2b.billguru.master.fragments;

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

public class PrimaryWalletStatementFragment extends BaseFragment implements WalletStatementAdapter.ItemSelectionListener {

    private static final String TAG = "WalletStatement";

    private RechargeTransactionLayoutBinding binding;
    /**
     * Either the very same object as transactionHistoryList (when there is no effective filter) or
     * a new list holding only the matches.
     */
    private List<WalletStatement> filteredList;
    /**
     * Null until a fetch reports status "1", and set back to null whenever a new date is picked.
     */
    private List<WalletStatement> transactionHistoryList;
    private WalletStatementAdapter mAdapter;
    /**
     * datePicker decides which end of the range it is editing by comparing the Date it was given
     * with these fields by reference.
     */
    private Date toDate, fromDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RechargeTransactionLayoutBinding.inflate(inflater);
        // The adapter must exist before init(), which attaches it to the RecyclerView.
        mAdapter = new WalletStatementAdapter(getContext(), this);
        init();
        searchViewListenerRegister();
        // With no connection, no request is made. Nothing is then fetched until a date is picked,
        // since datePicker calls fetchTransactions without this check.
        if (Utils.isNetworkConnected(getActivity())) {
            fetchTransactions();
        }
        return binding.getRoot();
    }

    private void init() {
        // The lambdas read fromDate and toDate at click time, so each picker opens on that field's
        // current value.
        binding.fromDateBtn.setOnClickListener(view -> datePicker(fromDate));
        binding.toDateBtn.setOnClickListener(view -> datePicker(toDate));
        binding.recyclerView.setAdapter(mAdapter);

        // DAY_OF_YEAR with -1 rolls across month and year boundaries; on the first day of a year,
        // fromDate becomes the last day of the previous year.
        Calendar calendar = Calendar.getInstance();
        // today by default
        toDate = calendar.getTime();
        String formatedDate = DateFormatterUtils.formateDate(toDate, "dd MMM yyyy");
        binding.toDateBtn.setText(formatedDate);
        // one day before.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        fromDate = calendar.getTime();
        formatedDate = DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy");
        binding.fromDateBtn.setText(formatedDate);
    }


    private void searchViewListenerRegister() {
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, since filtering
                // already runs on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke re-filters the full loaded list, not the previous result.
                filterList(newText);
                return true;
            }
        });
    }


    private void fetchTransactions() {
        // The request needs the activity to read stored credentials and to show messages, so a
        // detached fragment makes no call.
        if (getActivity() == null) return;

        // Every path in both callbacks hides the loader again.
        showLoader(true);

        Map<String, String> credntials = new HashMap<>();
        credntials.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        credntials.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        // Dates are sent in the same "dd MMM yyyy" format shown on the buttons.
        credntials.put("FromDate", DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy"));
        credntials.put("ToDate", DateFormatterUtils.formateDate(toDate, "dd MMM yyyy"));

        Call<WalletStatementResponse> statementCall = RetrofitClient
                .getMasterService()
                .getPrimaryWalletStatement(credntials);

        // Runs asynchronously. On Android, Retrofit delivers these callbacks on the main thread,
        // which is why they touch views directly.
        statementCall.enqueue(new Callback<WalletStatementResponse>() {
            @Override
            public void onResponse(Call<WalletStatementResponse> call, Response<WalletStatementResponse> response) {

                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());

                if (response.isSuccessful()) {
                    WalletStatementResponse statementResponse = response.body();
                    // "1" is the only status treated as success. Any other value shows the empty
                    // message and the server's remarks.
                    if (statementResponse.getResponseStatus().equals("1")) {
                        transactionHistoryList = statementResponse.getTransactions();
                        // A null pattern makes filterList show every loaded row.
                        filterList(null);
                    } else {
                        showEmptyMessage(true);
                        Utils.showMessage(getActivity(), statementResponse.getRemarks());
                    }
                } else {
                    showEmptyMessage(true);
                    Utils.showMessage(getActivity(), "Could not fetch data");
                }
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


    /**
     * Update statement list and show empty message if required.
     *
     * @param statementList update list
     */
    private void updateAdapter(List<WalletStatement> statementList) {
        // A null or empty list shows the no-data message. The list is still handed to the adapter,
        // which empties the visible rows.
        boolean isEmpty = statementList == null || statementList.size() == 0;
        showEmptyMessage(isEmpty);
        mAdapter.updateList(statementList);
    }


    private void filterList(String filterPattern) {
        // With no loaded rows the adapter is emptied and the empty message shown.
        if (transactionHistoryList == null || transactionHistoryList.size() == 0) {
            updateAdapter(transactionHistoryList);
            return;
        }

        // Patterns of zero or one character leave the list unfiltered. Typing "c" shows every row,
        // while "cr" starts filtering.
        if (TextUtils.isEmpty(filterPattern) || filterPattern.length() <= 1)
            filteredList = transactionHistoryList;
        else {
            // A fresh list is built on each pass, so the loaded list itself is never altered.
            filteredList = new ArrayList<>();
            for (int i = 0; i < transactionHistoryList.size(); i++) {
                WalletStatement model = transactionHistoryList.get(i);
                // A row is kept when its user id, transaction type or credit/debit type contains
                // the pattern, ignoring case. For example, "CREDIT" matches the pattern "cr".
                if (model.getUserId().toLowerCase().contains(filterPattern.toLowerCase()) ||
                        model.getTrans_Type().toLowerCase().contains(filterPattern.toLowerCase()) ||
                        model.getCr_Dr_Type().toLowerCase().contains(filterPattern.toLowerCase()))
                    filteredList.add(model);
            }
        }

        updateAdapter(filteredList);
    }


    private void showLoader(boolean state) {
        binding.progressBar.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    private void showEmptyMessage(boolean state) {
        binding.tvNoData.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    /**
     * Row clicks from the adapter are ignored.
     */
    @Override
    public void onItemClick(int position) {
    }

    private void datePicker(Date date) {
        if (getActivity() == null) return;

        final Calendar calendar = Calendar.getInstance();
        // The picker opens on the given date, which is the current value of the field being
        // edited.
        calendar.setTime(date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view, year, month, dayOfMonth) -> {
            // Calendar and DatePickerDialog both count months from zero, so the month passes
            // straight through. The time of day is kept from the original date.
            calendar.set(year, month, dayOfMonth);
            // The captured date is compared by reference with the fields to decide which end of
            // the range, and which button label, to update.
            if (date == fromDate) {
                fromDate = calendar.getTime();
                binding.fromDateBtn.setText(DateFormatterUtils.formateDate(fromDate, "dd MMM yyyy"));
            } else if (date == toDate) {
                toDate = calendar.getTime();
                binding.toDateBtn.setText(DateFormatterUtils.formateDate(toDate, "dd MMM yyyy"));
            }
            // Rows from the previous range are dropped before the new request so they are not
            // shown while it loads, nor searched if it fails.
            transactionHistoryList = null;
            mAdapter.updateList(null);
            fetchTransactions();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // Days after the current moment cannot be chosen in the picker.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }
}
