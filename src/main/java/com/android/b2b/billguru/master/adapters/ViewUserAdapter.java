/*
 * Displays user records in a RecyclerView, one data-bound row per record, and reports which
 * record's edit icon was tapped. The list arrives later through updateList, which swaps the
 * reference and redraws every row; until then the adapter reports zero items. Each view holder
 * fills its text fields in bind. A tap is resolved through the current list and the holder's
 * adapter position, so it always reads the list set most recently.
 */
package com.android.b2b.billguru.master.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ViewUserItemBinding;
import com.android.b2b.billguru.models.ViewUserModel;

import java.util.List;

public class ViewUserAdapter extends RecyclerView.Adapter<ViewUserAdapter.ViewUserViewHolder> {

    /**
     * Held by reference, not copied, and null until updateList is first called; getItemCount
     * treats null as an empty list.
     */
    private List<ViewUserModel> viewUserModels;
    private ItemSelectListener listener;
    public ViewUserAdapter(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list and triggers a full rebind, so later changes the caller makes to the
     * same list object only show after another call.
     */
    public void updateList(List<ViewUserModel> viewUserModels) {
        this.viewUserModels = viewUserModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false leaves attaching the row view to RecyclerView, which adds it to the parent
        // itself.
        ViewUserItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_user_item, parent, false );
        return new ViewUserViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewUserViewHolder holder, int position) {
        holder.bind(viewUserModels.get(position));

    }

    @Override
    public int getItemCount() {
        return viewUserModels == null ? 0 : viewUserModels.size();
    }

    public class ViewUserViewHolder extends RecyclerView.ViewHolder {

        private ViewUserItemBinding binding;
        public ViewUserViewHolder(ViewUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Looks up the record at tap time rather than capturing the bound model, so a recycled
            // holder reports the row at its current adapter position.
            this.binding.editIv.setOnClickListener(view ->
                    listener.onItemSelected(viewUserModels.get(getAdapterPosition())));
        }

        void bind(ViewUserModel viewUserModel) {
            binding.userType.setText(viewUserModel.getUserType());
            // Each detail value after the user type gets a colon and two spaces in front, e.g. a
            // user name "abc" shows as ":  abc".
            binding.name.setText(String.format(":  %s", viewUserModel.getUserName()));
            binding.shopName.setText(String.format(":  %s", viewUserModel.getFirmName()));
            binding.ownerName.setText(String.format(":  %s", viewUserModel.getOwnerName()));
            binding.prepaidTv.setText(String.format(":  %s", viewUserModel.getBalance()));
            binding.utilityTv.setText(String.format(":  %s", viewUserModel.getBalancetwo()));
        }
    }

    /**
     * Receives the model whose edit icon was tapped.
     */
    public interface ItemSelectListener {
        void onItemSelected(ViewUserModel viewUserModel);
    }
}
