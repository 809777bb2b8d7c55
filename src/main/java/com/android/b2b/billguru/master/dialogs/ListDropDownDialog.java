/*
 * Shows the items given to setOperators in a list with a search box, and draws each row with
 * text(T). setOperators and setListener must be called before the view is built. onCreateView then
 * fills the list, and each change to the query rebuilds the shown rows through filterList and
 * updateData. A tapped row's shown position is mapped back to its index in the full list, passed
 * to the listener, and the dialog closes.
 */
package com.android.b2b.billguru.master.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.master.DropdownSelectionListener;
import com.android.b2b.billguru.master.adapters.DropdownViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable dropdown of items shown by their text, as SchemeDropDownDialog. The listener always
 * gets an index into the list given to setOperators, even while the list is filtered.
 */
public abstract class ListDropDownDialog<T> extends BaseDropDownDialogFragment {

    private DropdownSelectionListener listener;
    private List<T> operators;
    private List<T> shown;
    // filtered position -> position in operators
    private final SparseIntArray filteredMap = new SparseIntArray();
    /**
     * False while the full list is shown, so onDropdownSelected passes positions through
     * unchanged.
     */
    private boolean isFiltered;

    private final RecyclerView.Adapter<DropdownViewHolder> textAdapter = new RecyclerView.Adapter<DropdownViewHolder>() {
        @Override
        public DropdownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_list_item, parent, false);
            return new DropdownViewHolder(view, ListDropDownDialog.this);
        }

        @Override
        public void onBindViewHolder(DropdownViewHolder holder, int position) {
            // Reads shown rather than operators, so the rows follow the current filter.
            holder.textView.setText(text(shown.get(position)));
        }

        @Override
        public int getItemCount() {
            return shown != null ? shown.size() : 0;
        }
    };

    /** The text an item shows and is searched by. */
    protected abstract String text(T item);

    /** The rows' adapter; a dialog with an adapter of its own overrides this and updateData. */
    protected RecyclerView.Adapter<?> adapter() {
        return textAdapter;
    }

    protected void updateData(List<T> items) {
        shown = items;
        textAdapter.notifyDataSetChanged();
    }

    public void setOperators(List<T> operators) {
        this.operators = operators;
    }

    public void setListener(DropdownSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Recreated by the system (e.g. after a rotation), it has lost its list and listener.
        if (operators == null) {
            dismiss();
            return binding.getRoot();
        }
        binding.dropdownRecycler.setAdapter(adapter());
        updateData(operators);

        // Search and its divider appear only from 8 items up: 7 items hide them and 8 show them.
        int search = operators.size() < 8 ? View.GONE : View.VISIBLE;
        binding.dropdownSearch.setVisibility(search);
        binding.divider.setVisibility(search);

        binding.closeBtn.setOnClickListener(v -> dismiss());
        binding.dropdownSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to SearchView's default handling, since the list
                // is already filtered on each keystroke.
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
        List<T> filteredItems;
        // A query of zero or one character shows everything: "a" lists all items, while "ag"
        // filters.
        if (TextUtils.isEmpty(query) || query.length() <= 1) {
            isFiltered = false;
            filteredItems = operators;
        } else {
            isFiltered = true;
            filteredItems = new ArrayList<>();
            for (int i = 0; i < operators.size(); i++) {
                T o = operators.get(i);
                // The match is a case-insensitive substring test. With operators [Delhi, Goa,
                // Agra] and the query "ag", only Agra (index 2) matches, so filteredMap gets 0 ->
                // 2.
                if (text(o).toLowerCase().contains(query.toLowerCase())) {
                    // Keys restart at 0 on each pass and overwrite earlier entries, and only keys
                    // below the shown count are looked up.
                    filteredMap.put(filteredItems.size(), i);
                    filteredItems.add(o);
                }
            }
        }
        updateData(filteredItems);
    }

    @Override
    public void onDropdownSelected(int position) {
        // In the example above, a tap on row 0 sends 2 to the listener. The listener must be set
        // by now, because it is called without a null check.
        listener.onDropdownSelected(isFiltered ? filteredMap.get(position) : position);
        dismiss();
    }
}
