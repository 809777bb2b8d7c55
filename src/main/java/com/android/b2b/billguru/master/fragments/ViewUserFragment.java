/*
 * Lists users of one chosen type below the logged-in user's own type, with a local text search.
 * The spinner's options come from the stored user type, and choosing one clears the current list
 * and calls getUsers. getUsers also runs on every resume and posts the credentials with
 * selectedUserType. Its callback stores the result in modelList and filteredList and refreshes the
 * view through updateAdapter. The isShown flag hides error messages for the first response and
 * shows them for later ones.
 */
package com.android.b2b.billguru.master.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.databinding.FragmentViewUserBinding;
import com.android.b2b.billguru.master.adapters.ViewUserAdapter;
import com.android.b2b.billguru.models.ViewUserModel;
import com.android.b2b.billguru.models.ViewUserResponse;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewUserFragment extends BaseFragment implements ViewUserAdapter.ItemSelectListener {
    private static final String TAG = "ViewUserFragment";


    private FragmentViewUserBinding binding;
    private ViewUserAdapter mAdapter;
    /**
     * False until the first response or failure arrives, so errors from the first request stay
     * silent and later ones are shown.
     */
    private boolean isShown = false;
    /**
     * Users of the selected type from the last successful response; filteredList holds what the
     * adapter currently shows.
     */
    private List<ViewUserModel> modelList;
    private List<ViewUserModel> filteredList;
    private List<String> userTypeList;
    /**
     * Sent as the UserType field; starts at the first spinner option.
     */
    private String selectedUserType;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentViewUserBinding.inflate(inflater);

        mAdapter = new ViewUserAdapter(this);
        binding.recyclerView.setAdapter(mAdapter);

        // The stored type decides which lower types can be listed: ZBP gets MD, AD and Retailer,
        // MD gets AD and Retailer, AD gets Retailer only.
        String userType = AppPreference.getInstance(getActivity()).getUserType();
        userTypeList = new ArrayList<>();
        if (userType.equals("ZBP")) {
            userTypeList.addAll(Arrays.asList("MD", "AD", "Retailer"));
        } else if (userType.equals("MD")) {
            userTypeList.addAll(Arrays.asList("AD", "Retailer"));
        } else if (userType.equals("AD")) {
            userTypeList.add("Retailer");
        }
        // Matches the spinner's initial position, which is the first entry of the same list.
        selectedUserType = userTypeList.get(0);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, userTypeList);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        binding.userTypeSpinner.setAdapter(adapter);

        binding.userTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner adapter was built from userTypeList, so the position indexes it
                // directly.
                selectedUserType = userTypeList.get(position);
                // The previous type's users are dropped, so a failed request shows none of them.
                modelList = filteredList = null;
                mAdapter.updateList(null);
                getUsers();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterList(newText);
                // Filtering has already run, whatever the return value.
                return false;
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen refreshes the list for the
        // current type.
        getUsers();
    }

    private void getUsers() {
        binding.progressBar.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("UserName", AppPreference.getInstance(getActivity()).getUserName());
        map.put("Password", AppPreference.getInstance(getActivity()).getPassword());
        // The server returns only users of this type.
        map.put("UserType", selectedUserType);
        RetrofitClient.getMasterService().getUsers(map).enqueue(new Callback<ViewUserResponse>() {
            @Override
            public void onResponse(@NonNull Call<ViewUserResponse> call, @NonNull Response<ViewUserResponse> response) {
                Log.d(TAG, "onResponse: Code" + response.code());
                Log.d(TAG, "onResponse: Message" + response.message());
                if (response.isSuccessful()) {
                    ViewUserResponse userResponse = response.body();
                    // "1" marks success; otherwise modelList keeps its previous value, which is
                    // null right after a spinner change.
                    if (userResponse.getResponseStatus().equals("1")) {
                        modelList = userResponse.getViewUser();
                        filteredList = modelList;
                    } else {
                        if (isShown) {
                            Utils.showPopUpMessage(getActivity(), null, userResponse.getRemarks());
                        }
                    }
                } else {
                    if (isShown) {
                        Utils.showPopUpMessage(getActivity(), null, "Something went wrong. Please try again.");
                    }
                }
                // Set after the checks above, so only the first response skips the pop-up.
                isShown = true;
                // Runs on every response path, hiding the progress bar and refreshing the no-data
                // text.
                updateAdapter();

            }

            @Override
            public void onFailure(@NonNull Call<ViewUserResponse> call, @NonNull Throwable t) {
                // The list and no-data text are not refreshed here, so they keep their previous
                // state.
                binding.progressBar.setVisibility(View.GONE);
                if (isShown) {
                    Utils.showMessage(getActivity(), "Something went wrong. Please try again.");
                }
                isShown = true;
            }
        });
    }

    @Override
    public void onItemSelected(ViewUserModel viewUserModel) {
        // A tap only shows the user's name as a message.
        Utils.showMessage(getActivity(), viewUserModel.getUserName());


    }

    private void filterList(String query) {
        binding.progressBar.setVisibility(View.VISIBLE);
        filteredList = new ArrayList<>();
        // An empty query or unloaded data shows the full list, with filteredList pointing at
        // modelList itself.
        if (TextUtils.isEmpty(query) || modelList == null) {
            filteredList = modelList;
        } else {
            // Query and fields are lower-cased with the same default locale, so "ram" matches a
            // firm named "RAM Traders".
            String lowerQuery = query.toLowerCase(Locale.getDefault());

            for (ViewUserModel userModel : modelList) {
                if (userModel.getUserName().toLowerCase(Locale.getDefault()).contains(lowerQuery)
                        || userModel.getFirmName().toLowerCase(Locale.getDefault()).contains(lowerQuery)
                        || userModel.getOwnerName().toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                    filteredList.add(userModel);
                }
            }

        }

        // The no-data text is not updated here, so it tracks modelList rather than the search
        // result.
        mAdapter.updateList(filteredList);
        binding.progressBar.setVisibility(View.GONE);
    }


    private void updateAdapter() {
        binding.progressBar.setVisibility(View.GONE);
        // Checks the full list, not filteredList, so the text means the server returned no users.
        if (modelList == null || modelList.size() == 0) {
            binding.tvNoData.setVisibility(View.VISIBLE);
        } else {
            binding.tvNoData.setVisibility(View.GONE);
        }
        // After a fetch filteredList is modelList itself, so the full list is shown until the
        // search text changes again.
        mAdapter.updateList(filteredList);
    }


}
