/*
 * Binds DTH plan models into rows that show a plan's name, description and prices for one, three,
 * six and twelve months. The list can be given at construction and replaced later through
 * updateList, which rebinds every row.
 */
package com.android.b2b.billguru.retailer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.DthPlanItemBinding;
import com.android.b2b.billguru.models.DthPlanModel;

import java.util.List;

public class DthPlanAdapter extends RecyclerView.Adapter<DthPlanAdapter.ViewUserViewHolder> {

    /**
     * May be null from either the constructor or updateList; getItemCount then reports zero rows,
     * so bind is not called.
     */
    private List<DthPlanModel> planList;

    public DthPlanAdapter(List<DthPlanModel> planList) {
        this.planList = planList;
    }

    @Override
    public ViewUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dth_plan_item, parent, false);
        return new ViewUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewUserViewHolder holder, int position) {
        holder.bind(planList.get(position));
    }

    public void updateList(List<DthPlanModel> planList) {
        this.planList = planList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return planList == null ? 0 : planList.size();
    }

    public class ViewUserViewHolder extends RecyclerView.ViewHolder {

        private DthPlanItemBinding binding;

        public ViewUserViewHolder(View itemView) {
            super(itemView);
            // Binding the view once per holder means bind only sets text and does no view lookups.
            binding = DthPlanItemBinding.bind(itemView);
        }

        public void bind(DthPlanModel item) {
            // Only the one-month price gets the "Rs " prefix, so a value of 150 reads "Rs 150";
            // the other three periods show the model's strings unchanged. getMonthRs must not
            // return null here.
            binding.oneMonth.setText("Rs " + item.getMonthRs().getPlanOneMonth());
            binding.threeMonth.setText(item.getMonthRs().getPlanThreeMonth());
            binding.sixMonth.setText(item.getMonthRs().getPlanSixMonth());
            binding.oneYear.setText(item.getMonthRs().getPlanTweleveMonth());
            binding.planNameTv.setText(item.getPlanName());
            binding.planDescTv.setText(item.getDescription());
        }
    }
}
