/*
 * Binds each element of a Gson JsonArray directly, with no mapping to model classes: the position
 * picks an element, which is read as an object, and its "rs" and "desc" values are shown. A null
 * array shows no rows. The array is kept by reference and no method updates it, so new data needs
 * a new adapter.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.DthOfferItemBinding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Shows offers (amount "rs" and description "desc") from the raw JSON array of an offer reply.
 */
public class DthOfferAdapter extends RecyclerView.Adapter<DthOfferAdapter.OfferViewHolder> {

    /**
     * Protected so that RofferAdapter can read the same element when a row is clicked.
     */
    protected JsonArray offers;

    public DthOfferAdapter(JsonArray offers) {
        this.offers = offers;
    }

    @NonNull
    @Override
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dth_offer_item, parent, false);
        return new OfferViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull OfferViewHolder holder, int position) {
        // Every element must be a JSON object; getAsJsonObject throws on any other kind.
        JsonObject offer = offers.get(position).getAsJsonObject();
        // A missing or null "rs" makes text return null, so the row reads "Rs null".
        holder.binding.amount.setText("Rs " + text(offer, "rs"));
        holder.binding.description.setText(text(offer, "desc"));
    }

    @Override
    public int getItemCount() {
        return offers == null ? 0 : offers.size();
    }

    static String text(JsonObject offer, String key) {
        // Returns null for a missing key or a JSON null; a number such as 199 comes back as "199".
        return offer.has(key) && !offer.get(key).isJsonNull() ? offer.get(key).getAsString() : null;
    }

    static class OfferViewHolder extends RecyclerView.ViewHolder {
        DthOfferItemBinding binding;

        OfferViewHolder(View itemView) {
            super(itemView);
            binding = DthOfferItemBinding.bind(itemView);
        }
    }
}
