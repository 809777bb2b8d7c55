/*
 * Shows coupons in the shared dropdown dialog, with a coupon-number search for longer lists, and
 * forwards the chosen coupon's index in the original list to the caller's listener. setOperators
 * and setListener must run before the dialog is shown. onCreateView wires the adapter back to this
 * dialog. Search changes rebuild the adapter's list and fill filteredMap with the original index
 * of each match. onDropdownSelected translates a tapped row back through that map before
 * forwarding and dismissing.
 */
package com.android.b2b.billguru.master.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.adapters.CouponDropdownAdapter;
import com.android.b2b.billguru.master.models.CouponEntity;

import java.util.ArrayList;
import java.util.List;

public class CouponDropDownDialog extends BaseDropDownDialogFragment implements DropdownSelectionListener {

    /**
     * Receives indexes into operators, never filtered positions; must be set before a row can be
     * tapped.
     */
    private DropdownSelectionListener listener;
    private CouponDropdownAdapter mAdapter;
    private List<CouponEntity> operators;
    // filtered position -> position in operators
    private SparseIntArray filteredMap = new SparseIntArray();
    /**
     * Set by filterList; true means adapter positions differ from operators indexes and must go
     * through filteredMap.
     */
    private boolean isFiltered;

    public CouponDropDownDialog() {
    }

    /**
     * Kept by reference and lost if the system recreates the dialog, which is why onCreateView
     * checks it for null.
     */
    public void setOperators(List<CouponEntity> operators) {
        this.operators = operators;
    }

    public void setListener(DropdownSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the binding and applies the title; the binding must exist before either return
        // below.
        super.onCreateView(inflater, container, savedInstanceState);
        // Recreated by the system (e.g. after a rotation), it has lost its list and listener.
        if (operators == null) {
            dismiss();
            return binding.getRoot();
        }

        mAdapter = new CouponDropdownAdapter(this);
        binding.dropdownRecycler.setAdapter(mAdapter);
        mAdapter.updateData(operators);

        // Fewer than 8 coupons hides search and divider; 8 or more shows them.
        if(operators.size() < 8) {
            binding.dropdownSearch.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.dropdownSearch.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
        }

        binding.closeBtn.setOnClickListener(v -> dismiss());

        binding.dropdownSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // False hands submit back to SearchView, since each keystroke already filters.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterList(newText);
                return true;
            }
        });

        return binding.getRoot();
    }

    private void filterList(String query) {

        List<CouponEntity> filteredItems;

        // Queries shorter than two characters restore the unfiltered list and turn translation
        // off.
        if(TextUtils.isEmpty(query) || query.length() <= 1) {
            isFiltered = false;
            filteredItems = operators;
        } else {
            isFiltered = true;
            filteredItems = new ArrayList<>();
            int counter = 0;
            for(int i = 0; i < operators.size(); i++) {
                CouponEntity o = operators.get(i);
                // Case-insensitive match anywhere in the coupon number; e.g. numbers [A10, B20,
                // A30] with query "a3" give one filtered row mapped to index 2.
                if(o.getCouponno().toLowerCase().contains(query.toLowerCase())) {
                    filteredItems.add(o);
                    filteredMap.put(counter, i);
                    counter++;
                }
            }
        }
        mAdapter.updateData(filteredItems);

    }

    @Override
    public void onDropdownSelected(int position) {
        // With the example above, tapping row 0 forwards index 2 to the caller.
        position = isFiltered ? filteredMap.get(position) : position;
        listener.onDropdownSelected(position);
        dismiss();
    }

}
