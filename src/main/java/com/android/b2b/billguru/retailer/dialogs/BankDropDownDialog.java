package com.android.b2b.billguru.retailer.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.dialogs.BaseDropDownDialogFragment;
import com.android.b2b.billguru.models.BankModel;
import com.android.b2b.billguru.retailer.adapter.DropdownAdapter;
import com.android.b2b.billguru.retailer.databse.OperatorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank picker: one row per bank name. The listener gets the index into the list given to
 * setOperators.
 */
public class BankDropDownDialog extends BaseDropDownDialogFragment {

    private DropdownSelectionListener listener;
    private List<BankModel> banks;

    public void setListener(DropdownSelectionListener listener) {
        this.listener = listener;
    }

    public void setOperators(List<BankModel> banks) {
        this.banks = banks;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        List<OperatorEntity> rows = new ArrayList<>();
        for (BankModel bank : banks) {
            OperatorEntity row = new OperatorEntity();
            row.setOperator(bank.getBankName());
            rows.add(row);
        }
        DropdownAdapter adapter = new DropdownAdapter(this::onDropdownSelected);
        adapter.updateData(rows);
        binding.dropdownRecycler.setAdapter(adapter);
        binding.dropdownSearch.setVisibility(View.GONE);
        binding.closeBtn.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onDropdownSelected(int position) {
        listener.onDropdownSelected(position);
        dismiss();
    }
}
