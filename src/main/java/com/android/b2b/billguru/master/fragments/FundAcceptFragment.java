/*
 * Loads the pending fund requests from the master service, using the stored user name and
 * password, into a RecyclerView that reuses the scheme list layout with its search hidden. The
 * requests field is shared by the adapter and the row buttons. Approve or Reject posts that
 * request's Trxnid with a status, then reloads the list, so each decision is followed by a fresh
 * fetch. onCreateView must set binding before calling fetchRequests, since every callback writes
 * to it.
 */
package com.android.b2b.billguru.master.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.FundAcceptItemBinding;
import com.android.b2b.billguru.databinding.ViewSchemeLayoutBinding;
import com.android.b2b.billguru.master.models.FundAcceptResponse;
import com.android.b2b.billguru.models.BaseReponse;
import com.android.b2b.billguru.models.FundRequestHistory;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.DateFormatterUtils;
import com.android.b2b.billguru.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The children's pending fund requests, each with Approve and Reject.
 */
public class FundAcceptFragment extends BaseFragment {

    private ViewSchemeLayoutBinding binding;
    /**
     * Null before the first reply and after a failed status; both the adapter and the row buttons
     * read it by adapter position.
     */
    private List<FundRequestHistory> requests;
    private final RecyclerView.Adapter<RequestViewHolder> mAdapter = new RecyclerView.Adapter<RequestViewHolder>() {
        @NonNull
        @Override
        public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RequestViewHolder(FundAcceptItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RequestViewHolder holder, int position) {
            FundRequestHistory request = requests.get(position);
            holder.binding.userName.setText(request.getUserName());
            holder.binding.amount.setText(request.getAmount());
            // Joins payment mode, wallet type, reference number and the request date in 12-hour
            // form, separated by " | ".
            holder.binding.details.setText(String.format("%s | %s | %s | %s", request.getPaymentMode(),
                    request.getWallettyp(), request.getRefNo(), DateFormatterUtils.formatDate12Hrs(request.getAcptReqDate())));
        }

        @Override
        public int getItemCount() {
            return requests == null ? 0 : requests.size();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ViewSchemeLayoutBinding.inflate(inflater);
        // This screen has no search, so the layout's search box is hidden.
        binding.searchView.setVisibility(View.GONE);
        binding.recyclerView.setAdapter(mAdapter);
        // Runs on every view creation, so returning to the screen reloads the list.
        fetchRequests();
        return binding.getRoot();
    }

    /**
     * Builds a new map on each call, so decide can add Trxnid and Status without affecting other
     * requests.
     */
    private Map<String, String> credentials() {
        Map<String, String> map = new HashMap<>();
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        return map;
    }

    private void fetchRequests() {
        // Credentials are read through the activity, so nothing is fetched once the fragment is
        // detached.
        if (getActivity() == null) return;
        binding.progressBar.setVisibility(View.VISIBLE);
        RetrofitClient.getMasterService().fecthFundAcceptList(credentials()).enqueue(new Callback<FundAcceptResponse>() {
            @Override
            public void onResponse(Call<FundAcceptResponse> call, Response<FundAcceptResponse> response) {
                binding.progressBar.setVisibility(View.GONE);
                // A response status of "1" means the list is valid; any other status shows the
                // server's remarks instead.
                if (response.isSuccessful() && response.body().getResponseStatus().equals("1")) {
                    requests = response.body().getTransactions();
                } else {
                    // Cleared so the old rows disappear and the no-data text shows.
                    requests = null;
                    Utils.showMessage(getActivity(), response.isSuccessful() ? response.body().getRemarks() : "Could not fetch data");
                }
                // The no-data text covers both a null and an empty list.
                binding.tvNoData.setVisibility(requests == null || requests.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<FundAcceptResponse> call, Throwable t) {
                binding.progressBar.setVisibility(View.GONE);
                binding.tvNoData.setVisibility(View.VISIBLE);
                Utils.showMessage(getActivity(), t.getMessage());
            }
        });
    }

    /** Sends "Approved" or "Rejected" for one request, then reloads the pending list. */
    private void decide(FundRequestHistory request, String status) {
        showProgressDialog("Processing...");
        Map<String, String> map = credentials();
        // Trxnid tells the server which request the status applies to.
        map.put("Trxnid", request.getTrxnid());
        map.put("Status", status);
        RetrofitClient.getMasterService().approveOrRejectFundRequest(map).enqueue(new Callback<BaseReponse>() {
            @Override
            public void onResponse(Call<BaseReponse> call, Response<BaseReponse> response) {
                dismissProgressDialog();
                Utils.showPopUpMessage(getActivity(), null, response.isSuccessful() ? response.body().getRemarks() : "Api response issue.");
                // Refetches after any HTTP reply, successful or not, so the list shows the
                // server's current state.
                fetchRequests();
            }

            @Override
            public void onFailure(Call<BaseReponse> call, Throwable t) {
                dismissProgressDialog();
                // A network failure does not refetch; the list keeps its current rows.
                Utils.showPopUpMessage(getActivity(), null, "Network issue " + t.getLocalizedMessage());
            }
        });
    }

    class RequestViewHolder extends RecyclerView.ViewHolder {
        final FundAcceptItemBinding binding;

        RequestViewHolder(FundAcceptItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The position is read at tap time, so the button acts on the request now shown in
            // that row.
            binding.approve.setOnClickListener(v -> decide(requests.get(getAdapterPosition()), "Approved"));
            binding.reject.setOnClickListener(v -> decide(requests.get(getAdapterPosition()), "Rejected"));
        }
    }
}
