/*
 * A base class for a list screen that loads once, when its view is created: it inflates the
 * layout, hides search, installs the subclass adapter and sends one request that the subclass
 * builds from a map holding the stored user name and password. On a reply whose status is "1" the
 * subclass pulls out the rows; otherwise the reply's remarks are shown, or a fallback text when
 * the body is null, and the list becomes null. Every outcome hides the progress bar, and a reply
 * that arrives also sets the empty view from the list and passes the list to updateAdapter.
 */
package com.android.b2b.billguru.retailer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.HistoryLayoutBinding;
import com.android.b2b.billguru.models.BaseReponse;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list screen (history_layout, no search) over one server call sent with the user's
 * credentials: the rows of a "1" reply, else its remarks and the empty state.
 */
public abstract class ServerListFragment<P extends BaseReponse, T> extends BaseFragment {
    protected HistoryLayoutBinding binding;
    /**
     * Holds the rows last passed to updateAdapter: null after a rejected reply, and left unchanged
     * by a network failure.
     */
    protected List<T> mList;

    protected abstract RecyclerView.Adapter<?> createAdapter();

    /**
     * Receives a fresh HashMap that already holds the credentials; the subclass may add keys to it
     * before building the call.
     */
    protected abstract Call<P> fetch(Map<String, String> params);

    /**
     * Called only for a status "1" reply; returning null shows the empty state just as an empty
     * list does.
     */
    protected abstract List<T> rows(P response);

    protected abstract void updateAdapter(List<T> list);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = HistoryLayoutBinding.inflate(inflater);
        binding.searchView.setVisibility(View.GONE);
        binding.recyclerView.setAdapter(createAdapter());
        // Runs only after binding is assigned, because the callbacks use it.
        fetchList();
        return binding.getRoot();
    }

    private void fetchList() {
        // Without an activity the preferences cannot be read, so nothing is requested and the
        // progress bar stays hidden.
        if (getActivity() == null) return;
        binding.progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        params.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        fetch(params).enqueue(new Callback<P>() {
            @Override
            public void onResponse(@NonNull Call<P> call, @NonNull Response<P> response) {
                binding.progressBar.setVisibility(View.GONE);
                P res = response.body();
                // The status must equal the string "1" exactly; "01" or " 1" counts as a
                // rejection.
                if (res != null && res.getResponseStatus().equals("1")) {
                    mList = rows(res);
                } else {
                    mList = null;
                    Utils.showMessage(getActivity(), res != null ? res.getRemarks() : "Could not fetch data");
                }
                // This covers null or empty, so a "1" reply with zero rows shows the no-data view
                // without any message.
                binding.tvNoData.setVisibility(mList == null || mList.isEmpty() ? View.VISIBLE : View.GONE);
                updateAdapter(mList);
            }

            @Override
            public void onFailure(@NonNull Call<P> call, @NonNull Throwable t) {
                binding.progressBar.setVisibility(View.GONE);
                // updateAdapter is not called here, so the adapter keeps whatever rows it showed
                // before.
                binding.tvNoData.setVisibility(View.VISIBLE);
                Utils.showMessage(getActivity(), t.getMessage());
            }
        });
    }
}
