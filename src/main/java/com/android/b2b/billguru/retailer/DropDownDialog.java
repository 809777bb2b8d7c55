/*
 * Shows a searchable list of operators in a dialog and reports the chosen operator's index in the
 * full list to a listener. The caller sets the list and the listener before the view is built.
 * Each keystroke in the search box rebuilds the list shown in the adapter. The adapter reports row
 * taps back to this dialog, which translates a filtered row position into the original index,
 * forwards it and then closes.
 */
package com.android.b2b.billguru.retailer;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.android.b2b.billguru.master.dialogs.BaseDropDownDialogFragment;
import com.android.b2b.billguru.retailer.adapter.DropdownAdapter;
import com.android.b2b.billguru.retailer.databse.OperatorEntity;

import java.util.ArrayList;
import java.util.List;

public class DropDownDialog extends BaseDropDownDialogFragment implements DropdownAdapter.DropdownSelectionListener {

    /**
     * Full operator list. It must be set before onCreateView, because the adapter is filled from
     * it and every filter pass walks it.
     */
    private List<OperatorEntity> operators;
    private DropdownAdapter mAdapter;
    private DropdownAdapter.DropdownSelectionListener listener;

    private boolean isFiltered;
    /**
     * Maps a row position in the filtered list to that operator's index in the full list. It is
     * only read while isFiltered is true.
     */
    private SparseIntArray filteredMap = new SparseIntArray();

    public DropDownDialog() {

    }

    public void setOperators(List<OperatorEntity> operators) {
        this.operators = operators;
    }

    public void setListener(DropdownAdapter.DropdownSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The base class call runs first because binding is read right after it.
        super.onCreateView(inflater, container, savedInstanceState);
        mAdapter = new DropdownAdapter(this);
        binding.dropdownRecycler.setAdapter(mAdapter);

        mAdapter.updateData(operators);

        binding.closeBtn.setOnClickListener(v -> this.dismiss());

        binding.dropdownSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true marks the change as handled. Submit returns false, so the
                // SearchView keeps its default submit action.
                filterList(newText);
                return true;
            }
        });

        return binding.getRoot();
    }

    /**
     * Method to filter list by operator name
     *
     * @param text search input from user
     */
    private void filterList(String text) {
        List<OperatorEntity> filteredList;
        // A single character is treated like an empty query, so "a" shows the whole list and "ai"
        // starts filtering.
        if (TextUtils.isEmpty(text) || text.length() <= 1){
            isFiltered = false;
            filteredList = operators;
        } else {
            isFiltered = true;
            filteredList = new ArrayList<>();
            int counter = 0;
            for (int i=0; i < operators.size(); i++) {
                OperatorEntity op = operators.get(i);
                // The match is a case-insensitive substring test. For example, with operators [A,
                // Bx, Cx] and query "xx" nothing matches, while query "x" gives rows [Bx, Cx] and
                // map 0→1, 1→2.
                if (op.getOperator().toLowerCase().contains(text.toLowerCase())) {
                    filteredList.add(op);
                    filteredMap.put(counter, i);
                    counter++;
                }
            }
        }
        mAdapter.updateData(filteredList);
    }


    @Override
    public void onDropdownSelected(int position) {

        /**
         * if recycler view data is filtered
         * then map filtered index to original operator index
         */
        listener.onDropdownSelected(isFiltered ? filteredMap.get(position) : position);
        // The dialog closes after every pick, so one dialog reports at most one selection.
        this.dismiss();
    }
}
