/*
 * Lets a retailer order UTI tokens. When the view is built it fetches the current token price and
 * PSA id, shows them, and seeds the total with the price of one token. A watcher on the token
 * count recomputes mTotalPrice as price times count. submit, once validate accepts a count of at
 * least five, sends the count with the stored price, PSA id and total. The price fetch must
 * succeed before the watcher can compute a total or submit has a price and id to send; both
 * requests use the shared progress dialog and report failures and server remarks through popups.
 */
package com.android.b2b.billguru.retailer.services;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.UtiRequestTokenBinding;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UTIRequestTokenFragment extends BaseFragment {

    private UtiRequestTokenBinding binding;
    /**
     * Both stay null until the price fetch returns status "1" with at least one data entry.
     */
    private String mPsaId;
    private String mTokenPrice;
    /**
     * Starts at zero and is replaced by the price fetch and by each parsable count; submit sends
     * whatever value it holds last.
     */
    private BigDecimal mTotalPrice = BigDecimal.ZERO;
    private AppPreference pref;
    private ProgressDialog progressDialog;

    /**
     * Takes no arguments; all data comes from the price request started in onCreateView.
     */
    public static UTIRequestTokenFragment newInstance() {
        return new UTIRequestTokenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UtiRequestTokenBinding.inflate(inflater);
        progressDialog = new ProgressDialog(getActivity());
        pref = AppPreference.getInstance(getActivity());
        registerTextWatcher();
        // Started after the watcher is registered; until it returns, the watcher has no price to
        // multiply.
        fetchPriceDetails();
        binding.submit.setOnClickListener((v) -> {
            submit();
        });
        return binding.getRoot();
    }

    private void submit() {
        if(validate() && getActivity() != null) {
            // Disabled for the length of the request so a second tap cannot send a duplicate
            // order; both callbacks turn it back on.
            binding.submit.setEnabled(false);

            progressDialog.setMessage("Processing...");
            progressDialog.show();

            Map<String, String> params = new HashMap<>();
            params.put("UserName", pref.getUserName());
            params.put("Password", pref.getPassword());
            params.put("PsaID", mPsaId);
            // The rate is sent as the exact text the price fetch received, not reformatted.
            params.put("tokenprice", mTokenPrice);
            params.put("tokenno", binding.tokenNoEt.getText().toString().trim());
            // String concatenation uses BigDecimal's toString, so a total of 63.00 is sent as
            // "63.00".
            params.put("tokenTotalprice", mTotalPrice + "");
            // A fixed site name sent with every order.
            params.put("sitename", "https://login.portal.example/");

            RetrofitClient.getRetroFitService().requestUtiToken(params)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                JsonObject jsonResponse = response.body();
                                // A null body or a reply without Remarks falls back to a generic
                                // retry message.
                                if (jsonResponse != null && jsonResponse.has("Remarks")) {
                                    String msg = jsonResponse.get("Remarks").getAsString();
                                    Utils.showPopUpMessage(getActivity(), null, msg);
                                } else {
                                    Utils.showPopUpMessage(getActivity(), null, "Something went wrong. Please try again.");
                                }
                            } else {
                                Utils.showPopUpMessage(getActivity(), null, "Could not fetch data");
                            }
                            binding.submit.setEnabled(true);

                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            progressDialog.dismiss();
                            binding.submit.setEnabled(true);
                            Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                        }
                    });
        }
    }

    private void fetchPriceDetails()
    {
        if (getActivity() == null) {
            return;
        }
        progressDialog.setMessage("Processing...");
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("UserName", pref.getUserName());
        params.put("Password", pref.getPassword());

        RetrofitClient.getRetroFitService().fetchTokenPrice(params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            JsonObject jsonResponse = response.body();
                            // Built before the status check but only shown in the else branch,
                            // when the status is not "1".
                            String msg = jsonResponse != null && jsonResponse.has("Remarks") ? jsonResponse.get("Remarks").getAsString() : "Could not fetch data";
                            // Status is compared ignoring case.
                            if (jsonResponse != null && jsonResponse.get("ResponseStatus").getAsString()
                                    .equalsIgnoreCase("1")) {
                                JsonArray dataArray = jsonResponse.get("Data").getAsJsonArray();
                                if(dataArray != null && dataArray.size() > 0) {
                                    // The last entry holds the current price details
                                    JsonObject jsonObject = dataArray.get(dataArray.size() - 1).getAsJsonObject();
                                    // Both values are read as strings from the entry chosen above.
                                    mPsaId = jsonObject.get("PsaID").getAsString();
                                    mTokenPrice = jsonObject.get("CouponRate").getAsString();

                                    if (!TextUtils.isEmpty(mTokenPrice)) {
                                        binding.perTokenPriceTv.setText(mTokenPrice);
                                        // CouponRate may have a decimal part (paise); BigDecimal
                                        // keeps it exact and throws only on text that is no number.
                                        // Total shows the price of a single token until a count is
                                        // typed.
                                        mTotalPrice = new BigDecimal(mTokenPrice);
                                        binding.totalPriceTv.setText(String.format("Total Price in Rupees = %s", mTotalPrice));
                                    }

                                    // The PSA id is displayed only when non-empty; mPsaId keeps
                                    // the value either way.
                                    if (!TextUtils.isEmpty(mPsaId)) {
                                        binding.psaIdTv.setText(mPsaId);
                                    }
                                }
                            } else {
                                Utils.showPopUpMessage(getActivity(), null, msg);

                            }
                        } else {
                            Utils.showPopUpMessage(getActivity(), null, "Could not fetch data");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        progressDialog.dismiss();
                        Utils.showPopUpMessage(getActivity(), null, t.getMessage());
                    }
                });
    }

    private boolean validate()
    {
        // Blank text, non-numeric text and numbers beyond int range all fail to parse and become
        // 0, so they are rejected. The minimum is five: "4" fails, "5" passes.
        int tokensCount;
        try {
            tokensCount = Integer.parseInt(binding.tokenNoEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            tokensCount = 0;
        }
        if (tokensCount < 5) {
            binding.tokenNoEt.setError("Please enter valid token no.");
            binding.tokenNoEt.requestFocus();
            return false;
        }
        return true;
    }

    private void registerTextWatcher() {
        binding.tokenNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Parses on every keystroke, so the total follows the typed count immediately.
                try {
                    int tokenCount  = Integer.parseInt(s.toString());
                    // Same threshold of five as validate, but this only changes the box style.
                    if(tokenCount < 5){
                        setErrorStyle(binding.tokenNoRoot);
                    }
                    else{
                        setNormalStyle(binding.tokenNoRoot);
                    }

                    // Multiplies the fetched rate by the count: a CouponRate of "10.50" and a
                    // count of 6 give 63.00, keeping the rate's two decimal places.
                    mTotalPrice = new BigDecimal(mTokenPrice).multiply(BigDecimal.valueOf(tokenCount));
                    binding.totalPriceTv.setText(String.format("Total Price in Rupees = %s", mTotalPrice));
                } catch (Exception e) {
                    e.printStackTrace();
                    setErrorStyle(binding.tokenNoRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The stroke colour is only set on API 23 and above, where getColor with a theme argument
     * exists; the hint style changes on every version.
     */
    private void setNormalStyle(final TextInputLayout textInputLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textInputLayout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        textInputLayout.setHintTextAppearance(R.style.normalTheme);
    }

    private void setErrorStyle(final TextInputLayout textInputLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textInputLayout.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        textInputLayout.setHintTextAppearance(R.style.errorTheme);
    }
}
