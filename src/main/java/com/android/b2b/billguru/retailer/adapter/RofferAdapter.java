/*
 * Reuses the parent's row binding and adds a click that reads "rs" again from the same array
 * element, then hands it to the listener; it can be null.
 */
package com.android.b2b.billguru.retailer.adapter;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;

/**
 * R-offer rows, as DthOfferAdapter; tapping a row reports its amount ("rs").
 */
public class RofferAdapter extends DthOfferAdapter {

    public interface OfferSelectionListener {
        void onOfferSelected(String amount);
    }

    private final OfferSelectionListener listener;

    public RofferAdapter(JsonArray offers, OfferSelectionListener listener) {
        super(offers);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull OfferViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Uses the position captured at bind time, unlike a click that reads the adapter position,
        // which is fine while the array never changes under this adapter.
        holder.itemView.setOnClickListener(v -> listener.onOfferSelected(text(offers.get(position).getAsJsonObject(), "rs")));
    }
}
